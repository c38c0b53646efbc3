package com.rt.hightec.framework.common.core.ui.tooltip;

import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Prototype of a general ToolTip-behavior for an aggregated Control. 
 * Concrete viewer-types have to adapt this class and apply the ToolTip
 * to their internal items or components.
 *
 */
public abstract class AbstractViewerToolTip {
    //===========================
    // ATTRIBUTES
    
    private final StructuredViewer viewer;
    private final Control control;

    /**
     * Both fields are null while no tooltip is shown; the listeners use toolTipShell == null to
     * test for that.
     */
    protected Shell toolTipShell = null;
    protected Control toolTip = null;
  
    //===========================
    // CONSTRUCTOR
    
    public AbstractViewerToolTip(StructuredViewer viewer) {
        super();

        this.viewer = viewer;
        this.control = this.viewer.getControl();

        // Listeners are added during construction, so subclass overrides can run on events before
        // the subclass constructor has finished.
        init();
    }
    
    //===========================
    // METHODES
    
    /**
     * Prepare ToolTip by evaluating the relevant Mouse-Events.
     */
    private void init(){

        /*
         * Close ToolTip by DoubleClicking
         */
        IDoubleClickListener doubleClickListener = new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // With no tooltip shown there is nothing to close.
                if (doDoubleClickAction(event) && toolTip != null) {
                    // Both tooltip fields are disposed and cleared together so the next hover
                    // starts from a clean state.
                    toolTip.dispose();
                    toolTip = null;
                    toolTipShell.dispose();
                    toolTipShell = null;
    
                }
            }
        };
        
        Listener toolTipListener = new Listener(){
            @Override
            public void handleEvent(Event event){
                ((Control)event.widget).getShell().dispose();
                // Returns focus to the viewer control after the tooltip's shell closes, whether on
                // mouse exit or mouse down.
                control.setFocus();
            }
        };

        /*
         * For MouseHover and MouseMove
         */
        Listener toolTipEventListener = new Listener() {
            
            @Override
            public void handleEvent(Event event) {
                switch (event.type) {
                case SWT.MouseMove:
                    // Any move with no tooltip open is ignored.
                    if (toolTipShell == null) // no tooltip shown
                        return;
    
                    // mouse moved, close the ToolTip
                    toolTipShell.dispose();
                    // The shell is disposed first; its child toolTip goes with it, so only the
                    // reference is cleared.
                    toolTip = null;
                    toolTipShell = null;
    
                    break;
    
                case SWT.MouseHover:
    
                    // Each hover creates a new shell; NO_FOCUS keeps keyboard focus on the viewer
                    // and ON_TOP keeps the tooltip above it.
                    HighTecControl<Shell> shellContainer = GUIFactory.createShell(control
                            .getShell(), SWT.NO_FOCUS | SWT.ON_TOP | SWT.TOOL);
                    
                    toolTipShell = shellContainer.getOrginal();
                    shellContainer.setBackgroundColor(SWT.COLOR_INFO_BACKGROUND);
    
                    // Subclasses return null to show no tooltip for this hover point.
                    toolTip = createToolTip(event, toolTipShell);
                    if (toolTip != null) {
                        // register listeners:
                        toolTip.addListener(SWT.MouseExit, toolTipListener);
                        toolTip.addListener(SWT.MouseDown, toolTipListener);
                        // set Shell propeties:
                        bindDoubleClickListener(doubleClickListener);
                        // compute boundaries
                        Point size = toolTipShell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                        Point loc = calculateToolTipPoint(event);
                        toolTipShell.setBounds(loc.x, loc.y, size.x, size.y);
                        toolTipShell.setVisible(true);
                    }else{
                        // Disposes the empty shell and drops the reference, so a later mouse move
                        // sees no tooltip.
                        toolTipShell.dispose();
                        toolTipShell = null;
                    }
                    break;
                }
    
            }
        };
        // Both events share one listener; the switch separates them by event type.
        this.control.addListener(SWT.MouseMove, toolTipEventListener);
        this.control.addListener(SWT.MouseHover, toolTipEventListener);

    }
    
    //===========================
    // OWN METHODES
    
    /**
     * Implement here, what should happen after double-clicking the ToolTip.
     * By default the tooltip is not disposed.
     *
     * @param event The DoubleClickEvent,
     * @return <code>true</code> to dispose the tooltip, <code>false</code> otherwise.
     */
    public boolean doDoubleClickAction(DoubleClickEvent event) {
        // The default returns false, so double-clicking leaves the tooltip open.
        return false;
    }
    
    /**
     * Implement here the Listener for the Viewer. For TableViewer,
     * TreeViewer this could be another than to StructuredViewers!
     * @param doubleClickListener
     */
    public void bindDoubleClickListener(IDoubleClickListener doubleClickListener){
        // do nothing per default
    }

    /**
     * Returns the Positon of the event.
     * 
     * @param event .
     * 
     * @return Point The position the mouse cursor.
     */
    public Point getPoint(Event event) {
        return new Point(event.x, event.y);
    }

    //===========================
    // NEEDED METHODES

    /**
     * Implement here a calculation how the ToolTip's position should be.
     * The calculation is until the viewer-type concrete.
     * 
     * @param event
     * @return
     */
    protected abstract Point calculateToolTipPoint(Event event);

    /**
     * This should implement here the ToolTip. Some plausibilaty tests may do here to.
     * The type or viewer providing the top of the ToolTip (Shell) or the ToolTip itself
     * if the block has disposed ToolTip and toolTipShell, too!
     * 
     * @param event
     * @param parent
     * @return Returns always the resulted tooltip. If this is null, the Shellparent will have none.
     */
    protected abstract Control createToolTip(Event event, Shell parent);

}
