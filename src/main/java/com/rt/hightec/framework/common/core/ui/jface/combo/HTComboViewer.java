package com.rt.hightec.framework.common.core.ui.jface.combo;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is a enhancement to the viewer<br>
 * Its integrate a simple label provider and content provider.<br> 
 * Please be sure that you class implement the {@link IComboViewerElement}!<br>
 * 
 *
 */
public class HTComboViewer extends ComboViewer {
    //===========================
    // CONSTRUCTOR
    
    /**
     * Create a new instance of the viewer.
     * @param parent
     * @param style
     */
    public HTComboViewer(Composite parent, int style) {
        // The providers are set after the super constructor so every instance starts with the
        // label and content provider of this package; later setters replace them.
        super(parent, style);
        init();
    }

    /**
     * Create a new instance of the viewer.
     * @param parent
     */
    public HTComboViewer(Composite parent) {
        // SWT.NONE gives the platform default combo style.
        this(parent, SWT.NONE);
    }

    /**
     * Initial this viewer. Set the local label provider and content provider.
     */
    private void init(){
        // Elements implementing IComboViewerElement show their combo name; any other element falls
        // back to the default label text.
        setLabelProvider(new HTComboViewerLabelProvider());
        setContentProvider(new HTComboContentProvider());
        
    }

    
}
