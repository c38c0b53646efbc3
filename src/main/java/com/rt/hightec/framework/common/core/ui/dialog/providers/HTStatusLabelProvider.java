package com.rt.hightec.framework.common.core.ui.dialog.providers;

import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider showing an HTStatus by its title and a severity icon.
 */
public class HTStatusLabelProvider implements ILabelProvider {

    /**
     * Listeners are stored but never notified, since labels do not change here.
     */
    private final List<ILabelProviderListener> labelProviderListeners = new ArrayList<ILabelProviderListener>();

    
    @Override
    public Image getImage(Object element) {
        return getStatusImage(element);
    }

    @Override
    public String getText(Object element) {
        // A non-HTStatus element gives null here and the call throws.
        return getHTStatus(element).getTitle();
    }
    
    public HTStatus getHTStatus(Object target) {
        if (target instanceof HTStatus) {
            return (HTStatus) target;
        }
        
        return null;
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
        labelProviderListeners.add(listener);
    }


    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // No property change ever requires relabelling.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        labelProviderListeners.remove(listener);
    }

    
    /**
     * @param element a element
     * @return a <code>Image</code> which represent the status of the given element, or <code>null</code>
     * if the severity of the status has no image
     */
    public Image getStatusImage(Object element) {
        return getStatusImage(getHTStatus(element));
    }
    
    
    /**
     * @param status the status
     * @return a <code>Image</code> which represent the given status, or <code>null</code> if the severity has no image
     */
    public static Image getStatusImage(HTStatus status) {
        // The images are shared ones of the plugin's image registry; callers must not dispose them.
        // Severities with no case, OK included, give null.
        switch (status.getSeverity()) {
        case HTStatus.OK: {
            return null;
        }
        case HTStatus.INFO: {
            return HTResources.getGlobalSharedImage(HTResources.ICON_STATE_INFO);
        }
        case HTStatus.WARNING: {
            return HTResources.getGlobalSharedImage(HTResources.ICON_STATE_WARNING_16);
        }
        case HTStatus.ERROR: {
            return HTResources.getGlobalSharedImage(HTResources.ICON_STATE_ERROR);
        }
        }
        
        return null;
    }

}
