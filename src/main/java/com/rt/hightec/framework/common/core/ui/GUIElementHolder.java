package com.rt.hightec.framework.common.core.ui;

import org.eclipse.swt.widgets.Control;

/**
 * Links a domain element of type T to the SWT control that shows it and the HighTecControl that
 * wraps it.
 */
public interface GUIElementHolder <T> {
	
	//get the element represented by the Control
	public T getTarget();

	//get the Control in the GUI, which represents the target element
	public Control getControl();
	
	//get the HighTecControl wrapping the Control
	public HighTecControl<Control> getHightecControl();
	
}
