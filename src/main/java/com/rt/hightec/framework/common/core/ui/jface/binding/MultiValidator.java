/*
 * Runs every child validator on the same value and gathers the results under an OK root status.
 * convertToSingleStatus then collapses that tree into the single status returned.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;

/**
 * Provides a validator which is based on several other {@link IValidator}s
 *
 */
public class MultiValidator implements IValidator {
	private final IValidator[] childValidators;
	
	public MultiValidator(IValidator[] childValidators) {
		this.childValidators = childValidators;
	}

	@Override
	public IStatus validate(Object value) {
		HTStatus status = HTStatus.ok();
		for (IValidator validator : childValidators) {
			// Wraps each result in a new HTStatus, so the plain IStatus that any IValidator
			// returns can join the tree. Later validators still run after one fails.
			status.addChildren(new HTStatus(validator.validate(value)));
		}
		return status.convertToSingleStatus();
	}

}
