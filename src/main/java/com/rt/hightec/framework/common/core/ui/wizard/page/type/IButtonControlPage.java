/*
 * Lets a wizard page expose the WizardButtonControl it works with.
 */
package com.rt.hightec.framework.common.core.ui.wizard.page.type;

import com.rt.hightec.framework.common.core.ui.wizard.WizardButtonControl;

public interface IButtonControlPage {
	
	public WizardButtonControl getButtonControl();
	
}
