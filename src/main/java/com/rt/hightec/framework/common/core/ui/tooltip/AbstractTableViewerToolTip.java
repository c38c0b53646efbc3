package com.rt.hightec.framework.common.core.ui.tooltip;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Defines a TableViewerToolTip. The viewer must be of type 'TableViewer' to be bound with this ToolTip.
 * Is the adaption of {@link AbstractViewerToolTip} an offer helper methodes.
 *
 */
public abstract class AbstractTableViewerToolTip extends AbstractViewerToolTip{
    //===========================
    // ATTRIBUTES

    private final Table table;

    //===========================
    // CONSTRUCTOR
    
    public AbstractTableViewerToolTip(TableViewer viewer) {
        super(viewer);
        this.table = viewer.getTable();
    }
    
    //===========================
    // METHODES
    
    /*
     * (non-Javadoc)
     * @see com.rt.hightec.framework.common.core.ui.tooltip.AbstractViewerToolTip#calculateToolTipPoint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected final Point calculateToolTipPoint(Event event) {
        // Event coordinates are relative to the table, so the hit test below uses them directly.
        Point point = new Point(event.x, event.y);
        TableItem tableItem = this.table.getItem(point);
        if(tableItem != null){
            int columnCount = this.table.getColumnCount();
            int i = 0;
            // The "i == 0" term still checks index 0 when the table has no columns, since
            // getBounds(0) then covers the whole item.
            while( i < columnCount || i == 0){
                if(tableItem.getBounds(i).contains(point)){
                    Rectangle bounds = tableItem.getBounds(i);
                    // The tooltip is placed at the top-left corner of the hovered cell, converted
                    // to display coordinates.
                    return this.table.toDisplay(bounds.x, bounds.y);
                }
                i++;
            }
            // When the point hits no cell, the event point itself is converted to display
            // coordinates.
            return this.table.toDisplay(point);
        }else{
            return this.table.toDisplay(point); 
        }
    }
}
