package com.rt.hightec.framework.common.core.ui.tooltip;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Defines a TreeViewerToolTip. The viewer must be of type 'TreeViewer' to be bound with this ToolTip.
 * Is the adaption of {@link AbstractViewerToolTip} an offer helper methodes.
 *
 */
public abstract class AbstractTreeViewerToolTip extends AbstractViewerToolTip{
    //===========================
    // ATTRIBUTES

    private final Tree tree;

    //===========================
    // CONSTRUCTOR
    
    public AbstractTreeViewerToolTip(TreeViewer viewer) {
        super(viewer);
        this.tree = viewer.getTree();
    }
    
    //===========================
    // METHODES
    
    /*
     * (non-Javadoc)
     * @see com.rt.hightec.framework.common.core.ui.tooltip.AbstractViewerToolTip#calculateToolTipPoint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected final Point calculateToolTipPoint(Event event) {
        // Event coordinates are relative to the tree, so the hit test below uses them directly.
        Point point = new Point(event.x, event.y);
        TreeItem treeItem = this.tree.getItem(point);
        if(treeItem != null){
            int columnCount = this.tree.getColumnCount();
            int i = 0;
            // The "i == 0" term still checks index 0 when the tree has no columns, since
            // getBounds(0) then covers the whole item.
            while( i < columnCount || i == 0){
                if(treeItem.getBounds(i).contains(point)){
                    Rectangle bounds = treeItem.getBounds(i);
                    // The tooltip is placed at the top-left corner of the hovered cell, converted
                    // to display coordinates.
                    return this.tree.toDisplay(bounds.x, bounds.y);
                }
                i++;
            }
            // With no hit the event point itself is converted to display coordinates.
            return this.tree.toDisplay(point);
        }else{
            return this.tree.toDisplay(point); 
        }
    }
}
