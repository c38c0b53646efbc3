/*
 * Buttons built here show the ICON_ACTION_EMAIL image from HTResources in every state; the base
 * constructor sets it by calling getEnabledImage.
 */
package com.rt.hightec.framework.common.core.ui.components.buttons;

import com.rt.hightec.framework.common.core.resources.HTResources;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class HButtonMail extends AbstractHButton {

	public HButtonMail(Composite parent, String toolTip) {
		super(parent, toolTip);
	}

	@Override
	protected Image getDisabledImage() {
		// Same image as getEnabledImage, so setEnabled(false) puts back an identical icon.
		return HTResources.getGlobalSharedImage(HTResources.ICON_ACTION_EMAIL);
	}

	@Override
	protected Image getEnabledImage() {
		return HTResources.getGlobalSharedImage(HTResources.ICON_ACTION_EMAIL);
	}
	
}
