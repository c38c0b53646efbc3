/*
 * Declares a single revert operation for pages that implement it.
 */
package com.rt.hightec.framework.common.core.ui.wizard.page.type;

public interface IRevertablePage {
	
	public void revert();
	
}
