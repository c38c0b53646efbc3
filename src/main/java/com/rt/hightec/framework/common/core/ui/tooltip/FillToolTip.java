package com.rt.hightec.framework.common.core.ui.tooltip;

import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * This class is an enhancement to the {@link ToolTip} class<br>
 * Its integrate the default behavior for a tooltip and 
 * direct the method to a another one<br>
 *
 */
 public abstract class FillToolTip extends ToolTip {
    /**
     * Initialize a new instance of FillToolTip.<br>
     * 
     * @param control .
     */
    public FillToolTip(Control control) {
        // The JFace ToolTip attaches itself to this control's hover handling.
        super(control);
    }
    
    //===========================
    //   ABSTRACT METHODES
    
    /**
     * For each hover event this method is used in order to know if a new tooltip needs
     * to be created or if the previous tooltip is still valid.
     * 
     * @param event .
     * 
     * @return boolean set <code>true</code> if a new tooltip should be created, <code>false</code> otherwise.
     */
    protected abstract boolean shouldCreateToolTip(final Event event);
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.window.ToolTip#createToolTipContentArea(org.eclipse.swt.widgets.Event, org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected abstract Composite createToolTipContentArea(final Event event, final Composite parent);
}
