package com.rt.hightec.framework.common.core.ui.components.buttons;

import com.rt.hightec.framework.common.core.resources.HTResources;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Button with the delete icon. Each getter calls createImage, so every setEnabled call makes new
 * Image objects.
 */
public class HButtonDelete extends AbstractHButton {
	
	public HButtonDelete(Composite parent, String toolTip) {
		super(parent, toolTip);
	}

	@Override
	protected Image getDisabledImage() {
		return HTResources.getGlobalImage("resources/icons/eclipse/icon_action_delete_disabled.gif").createImage();
	}

	@Override
	protected Image getEnabledImage() {
		return HTResources.getGlobalImage("resources/icons/eclipse/icon_action_delete_enabled.gif").createImage();
	}
	
}
