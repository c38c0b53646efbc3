package com.rt.hightec.framework.common.core.ui.wizard.page;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.wizard.model.IDomainModel;

/**
 * A wizard page whose validity comes only from its domain model, so subclasses supply the model
 * instead of overriding validation.
 */
public abstract class AbstractWizardDomainModelPage extends AbstractWizardPage {
	
	@Override
	public final boolean validatePage() {
		
		IDomainModel actualDomainModel = getActualDomainModel();
		// The model must not be null here; a null model throws before any message is set.
		HTStatus status = actualDomainModel.validateModel();
		
		// severities: 1 = info, 2 = warning, 4 = error, 8 = cancel
		// A new status replaces the messages of the one before.
		if (status.isOK()) {
			setErrorMessage(null);
			setMessage(null);
		} else {
			setErrorMessage(null);
			// Severity values follow the scheme noted below; any other non-OK severity sets no
			// message at all.
			if (status.getSeverity() == 1) {
				setInfoMessage(status.getMessage());
			} else if (status.getSeverity() == 2) {
				setWarningMessage(status.getMessage());
			} else if (status.getSeverity() == 4 || status.getSeverity() == 8) {
				setErrorMessage(status.getMessage());
			}
		}
		
		// an info status still counts as a valid page
		if (status.isOK() || status.getSeverity() == 1) {
			return true;
		}
		return false;
	}
	
	protected abstract IDomainModel getActualDomainModel();
	

}
