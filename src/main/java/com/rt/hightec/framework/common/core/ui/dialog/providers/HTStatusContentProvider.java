/*
 * Supplies a JFace tree viewer with the contents of an HTStatus tree. The viewer input is a
 * status, and its direct children become the root elements, but only those whose severity is at or
 * above a threshold. Deeper levels come from getChildren without that filter. The threshold is
 * fixed at construction, so dispose and inputChanged have no state to handle. Elements that are
 * not HTStatus instances get a null parent, null children and no expansion arrow.
 */
package com.rt.hightec.framework.common.core.ui.dialog.providers;

import com.rt.hightec.framework.common.core.system.HTStatus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class HTStatusContentProvider implements ITreeContentProvider {
    
    /**
     * Minimum severity a top-level child needs in order to appear; it is compared with
     * getSeverity() in filter.
     */
    private final int filter;
    
    /**
     * Constructs a <code>HTStatusContentProvider</code>
     * @param filter a filter value {@link HTStatus} 
     */
    public HTStatusContentProvider(int filter) {
        this.filter = filter;
    }
    
    /**
     * Uses HTStatus.OK as the threshold.
     */
    public HTStatusContentProvider() {
        this(HTStatus.OK);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        
    }
    
    /**
     * Public counterpart of extractHTStatus: returns the argument cast to HTStatus, or null for
     * any other object, including null.
     */
    public HTStatus getHTStatus(Object target) {
        if (target instanceof HTStatus) {
            return (HTStatus) target;
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
     */
    @Override
    public Object[] getElements(Object inputElement) {
        HTStatus status = getHTStatus(inputElement);
        // Counts children through getChildren() but filters the typed list from getHTChildren(); a
        // status with no children gives an empty array rather than null.
        if (status.getChildren().length >= 1) {
            return filter(filter, status.getHTChildren()).toArray();
        }
        
        return new Object[0];
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    @Override
    public Object[] getChildren(Object parentElement) {
        // Children below the root level are returned as they are, without the severity filter.
        HTStatus status = extractHTStatus(parentElement);
        if (status == null) {
            return null;
        }

        return status.getChildren();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    @Override
    public Object getParent(Object element) {
        HTStatus status = extractHTStatus(element);
        if (status == null) {
            return null;
        }
        
        return status.getParent();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    @Override
    public boolean hasChildren(Object element) {
        HTStatus status = extractHTStatus(element);
        if (status == null) {
            return false;
        }
        
        // True only for an HTStatus with at least one child, so leaves show no expansion arrow.
        if (status.getChildren().length > 0) {
            return true;
        }
        
        return false;
    }
    
    private HTStatus extractHTStatus(Object object) {
        if (object instanceof HTStatus) {
            return (HTStatus) object;
        }
        
        return null;
    }

    
    /**
     * Returns a new list holding, in their original order, the statuses whose severity is not
     * below the threshold; the input list is left unchanged. The test is <=, so with the default
     * OK threshold a child whose severity equals OK passes.
     */
    private List<HTStatus> filter(int filter, List<HTStatus> statusList) {
        List<HTStatus> filtered = new ArrayList<HTStatus>();
        for (HTStatus status : statusList) {
            if (filter <= status.getSeverity()) {
                filtered.add(status);
            }
        }
        
        return filtered;
    }
}
