package com.rt.hightec.framework.common.core.ui.jface.combo;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This labelProvider can be use for a Combo viewer.<br>
 * The class that you want show in the combo should implement the {@link IComboViewerElement} interface
 *
 */
public class HTComboViewerLabelProvider extends LabelProvider{

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
     */
    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning true for any property of a combo element makes an update with properties
        // relabel the element.
        if(element instanceof IComboViewerElement){
            return true;
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element){
        if(element instanceof IComboViewerElement){
            // The name is passed through unchanged, so a null name reaches the combo as returned.
            return ((IComboViewerElement)element).getComboName();
        }
        return super.getText(element);
    }

}
