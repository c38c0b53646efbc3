package com.rt.hightec.framework.common.core.ui.components.buttons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Button that swaps between an enabled and a disabled image supplied by subclasses. The image is
 * set before the enabled state is passed on to Button.
 */
public abstract class AbstractHButton extends Button {

	/**
	 * Create a new Button
	 * 
	 * @param parent
	 *            must not be <code>null</code>
	 */
	public AbstractHButton(Composite parent, String toolTip) {
		// SWT.NONE is passed, so subclasses get a plain push button with no extra style bits.
		super(parent, SWT.NONE);
		this.setImage(getEnabledImage());
		this.setToolTipText(toolTip);
	}
	
	public AbstractHButton(Composite parent, String toolTip, Image image) {
		this(parent, toolTip);
		if (image != null) {
			this.setImage(image);
		}
	}
	

	/**
	 * Get the Image that the button has normaly.
	 */
	protected abstract Image getEnabledImage();

	/**
	 * Get the Image when the button is disabled.
	 */
	protected abstract Image getDisabledImage();
	
	// Overridden to allow subclassing of Button
	protected void checkSubclass() { }

	@Override
	public void setEnabled(boolean enabled) {
		final Image disabled = getDisabledImage();
		final Image enabledImage = getEnabledImage();
		
		
		// When enabling with no enabled image, the disabled image is used instead. If both getters
		// return null, the current image stays as it is.
		if(enabled && enabledImage != null) {
			this.setImage(enabledImage);
		} else if (disabled != null){
			this.setImage(disabled);
		}
		super.setEnabled(enabled);
	}
}
