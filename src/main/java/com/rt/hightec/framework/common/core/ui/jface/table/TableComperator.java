package com.rt.hightec.framework.common.core.ui.jface.table;

import java.util.Comparator;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.widgets.TableColumn;

/**
 * One comparator per viewer that delegates to whichever column comparator is active and applies
 * the sort direction.
 */
public class TableComperator extends ViewerComparator {
    //===========================
    // ATTRIBUTES
    private Comparator<Object> aktiveComparator;
    /**
     * Defaults to false, so a comparator set without setDirection sorts in the column comparator's
     * own order.
     */
    private boolean            directionDown;
    private final TableViewer  viewer;

    //===========================
    // CONSTRUCTOR

    public TableComperator(TableViewer viewer) {
        this.viewer = viewer;
    }

    //===========================
    // GETTER | SETTER

    /**
     * Sets the current active column comperator.<br>
     * 
     * @param aktiveComparator
     */
    public void setActiveComperator(Comparator<Object> aktiveComparator) {
        this.aktiveComparator = aktiveComparator;
    }

    /**
     * Sets the direction of the comperator.<br>
     * 
     * @param directionDown
     */
    public void setDirection(boolean directionDown) {
        this.directionDown = directionDown;
    }

    //===========================
    // METHODES

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer,
     * java.lang.Object, java.lang.Object)
     */
    public int compare(Viewer viewer, Object element1, Object element2) {
        // With no active column comparator every pair is equal, so the viewer keeps input order.
        if (this.aktiveComparator == null) {
            return 0;
        }

        int compare = this.aktiveComparator.compare(element1, element2);
        if (this.directionDown) {
            // Down reverses the column order: a column result of 3 becomes -3.
            compare = -compare;
        }

        return compare;

    }

    /**
     * Creates from all the arguments a ColumnSelectioListener that handle the interaction between
     * the local comperator and the main viewer comperator wich adds to the table column.<br>
     * 
     * @param column
     * @param columnIndex
     * @param localComparator
     */
    public void addColumnComperator(TableColumn column, int columnIndex,
            Comparator<Object> localComparator) {
        // Each call adds one more listener to the column, so calling twice for one column makes a
        // click toggle direction twice.
        column.addSelectionListener(new ColumnSelectionListener(columnIndex, this.viewer, this,
                localComparator));

    }
}
