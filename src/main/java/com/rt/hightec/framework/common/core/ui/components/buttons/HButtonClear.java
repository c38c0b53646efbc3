package com.rt.hightec.framework.common.core.ui.components.buttons;

import com.rt.hightec.framework.common.core.resources.HTResources;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Button with the clear icon. Each getter calls createImage, so every setEnabled call makes new
 * Image objects.
 */
public class HButtonClear extends AbstractHButton {
	
	public HButtonClear(Composite parent, String toolTip) {
		super(parent, toolTip);
	}

	@Override
	protected Image getDisabledImage() {
		return HTResources.getGlobalImage("resources/icons/eclipse/icon_action_clear_disabled.gif").createImage();
	}

	@Override
	protected Image getEnabledImage() {
		return HTResources.getGlobalImage("resources/icons/eclipse/icon_action_clear_enabled.gif").createImage();
	}
	
}
