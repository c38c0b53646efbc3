/*
 * Shows a domain model's validation status in this wizard page's message area and decides whether
 * the page is valid. Subclasses supply the model; validatePage asks it for an HTStatus, shows the
 * message at the matching level, and treats only OK or INFO as valid.
 */
package com.rt.hightec.framework.common.core.ui.wizard.page;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.wizard.model.IDomainModel;

public abstract class AbstractWizardDomainModelPage extends AbstractWizardPage {
	
	@Override
	public final boolean validatePage() {
		
		IDomainModel actualDomainModel = getActualDomainModel();
		HTStatus status = actualDomainModel.validateModel();
		
		// A new status replaces the messages of the one before.
		if (status.isOK()) {
			setErrorMessage(null);
			setMessage(null);
		} else {
			// Clears any earlier error first, so an info or warning message is not hidden behind
			// it; an error status sets it again below.
			setErrorMessage(null);
			if (status.getSeverity() == HTStatus.INFO) {
				setInfoMessage(status.getMessage());
			} else if (status.getSeverity() == HTStatus.WARNING) {
				setWarningMessage(status.getMessage());
			} else if (status.getSeverity() == HTStatus.ERROR || status.getSeverity() == HTStatus.CANCEL) {
				setErrorMessage(status.getMessage());
			}
		}
		
		// an info status still counts as a valid page
		if (status.isOK() || status.getSeverity() == HTStatus.INFO) {
			return true;
		}
		return false;
	}
	
	/**
	 * Called on every validatePage call; a null result makes validation throw.
	 */
	protected abstract IDomainModel getActualDomainModel();
	

}
