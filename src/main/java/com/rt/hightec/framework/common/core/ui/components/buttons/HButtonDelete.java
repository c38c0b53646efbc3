package com.rt.hightec.framework.common.core.ui.components.buttons;

import com.rt.hightec.framework.common.core.resources.HTResources;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Button with the delete icon. Both images are shared ones of the plugin's
 * image registry, so setEnabled makes no new Image objects.
 */
public class HButtonDelete extends AbstractHButton {
	
	public HButtonDelete(Composite parent, String toolTip) {
		super(parent, toolTip);
	}

	@Override
	protected Image getDisabledImage() {
		return HTResources.getGlobalSharedImage(HTResources.ICON_ACTION_DELETE_DISABLED);
	}

	@Override
	protected Image getEnabledImage() {
		return HTResources.getGlobalSharedImage(HTResources.ICON_ACTION_DELETE_ENABLED);
	}
	
}
