package com.rt.hightec.framework.common.core.ui.components.buttons;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Implements an button with a given disabled and enabled image.
 * If no disabled image was provided the enabled image will be used
 * 
 */
public class HButton extends AbstractHButton {

	private final Image img_enabled;
	private final Image img_disabled;

	/**
	 * Creates a new button with a custom enabled and disabled image.
	 * 
	 * @param parent
	 *            must not be <code>null</code>
	 * @param img_disabled
	 *            may be <code>null</code>
	 * @param img_enabled
	 *            may be <code>null</code>
	 */
	public HButton(Composite parent, Image img_enabled, Image img_disabled, String toolTip) {
		super(parent, toolTip);
		this.img_disabled = img_disabled;
		this.img_enabled = img_enabled;
		// The super constructor calls getEnabledImage before these fields are assigned, so it sees
		// null there. This call applies the real image once both are set.
		setEnabled(true);
	}

	public HButton(Composite parent, Image img_enabled) {
		this(parent, img_enabled, "");
	}

	public HButton(Composite parent, Image img_enabled, String toolTip) {
		// Passing the same image twice makes the disabled state look like the enabled state.
		this(parent, img_enabled, img_enabled, toolTip);
	}

	@Override
	protected Image getDisabledImage() {
		return img_disabled;
	}

	@Override
	protected Image getEnabledImage() {
		return img_enabled;
	}

}
