package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.databinding.validation.IValidator;

/**
 * Generates a error if the given <code>String</code> is empty or a warning, depending on the configured result severity
 *
 */
public class EmptyFieldValidator extends AbstractValidator implements IValidator {
	private final String fieldName;
	/**
	 * Any value other than ERROR yields a warning.
	 */
	private int resultSeverity = HTStatus.ERROR;
	
	/**
	 * Constructs a <code>EmptyFieldValidator</code> which creates a error status if the check fails.
	 * @param pluginID the ID of the plugin
	 * @param fieldName a UI visible name to identify the field to check
	 */
	public EmptyFieldValidator(String pluginID, String fieldName) {
		super(pluginID);
		this.fieldName = fieldName;
	}
	
	/**
	 * Constructs a <code>EmptyFieldValidator</code> which create the result based on the parameter <code>resultSeverity</code> for the status.
	 * @param pluginID the ID of the plugin
	 * @param fieldName a UI visible name to identify the field to check
	 * @param resultSeverity the resultSeverity which will be used to construct the result if the check fails. It must be either {@link HTStatus#ERROR} (Default) or {@link HTStatus#WARNING}.
	 */
	public EmptyFieldValidator(String pluginID, String fieldName, int resultSeverity) {
		this(pluginID, fieldName);
		this.resultSeverity = resultSeverity;
	}

	@Override
	public HTStatus validate(Object value) {
		StringFormat fieldFormat = new StringFormat("%field%", fieldName);
		// Only an empty String fails. null, non-String values and whitespace-only strings pass as
		// OK.
		if (value instanceof String && ((String) value).isEmpty()) {
			if (resultSeverity == HTStatus.ERROR) {
				return HTStatus.error(getTranslation("validator.check.empty", fieldFormat), pluginID);
			} 
			return HTStatus.warning(getTranslation("validator.check.empty", fieldFormat), pluginID);
		}
		return HTStatus.ok();
	}

}
