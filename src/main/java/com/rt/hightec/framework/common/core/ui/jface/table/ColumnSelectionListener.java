package com.rt.hightec.framework.common.core.ui.jface.table;

import java.util.Comparator;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * A Column selection listener to directing the main viewer comparator to the current
 * viewer listener.<br>
 * A viewer comperator can contain many other Column comperator.<br>
 *
 */
public class ColumnSelectionListener implements SelectionListener {
    //===========================
    // ATTRIBUTES

    private final int               columnIndex;
    /**
     * Starts true, so the first click flips it and the first sort runs up (SWT.UP).
     */
    private boolean                 directionDown     = true;
    private final TableComperator   mainViewerComperator;
    private final Comparator<Object> columnComparator;
    private final TableViewer       viewer;

    //===========================
    // CONSTRUCTOR

    public ColumnSelectionListener(int columnIndex, TableViewer viewer,
            TableComperator mainViewerComperator, Comparator<Object> columnComperator) {
        this.columnIndex = columnIndex;
        this.mainViewerComperator = mainViewerComperator;
        this.columnComparator = columnComperator;
        this.viewer = viewer;
    }

    //===========================
    // GETTER | SETTER

    /**
     * Returns the column index that the selection listener is listen to.
     * @return
     */
    public int getColumnIndex() {
        return this.columnIndex;
    }

    /**
     * Return the main viewer comperator that is integrate in to the current viewer.
     * @return
     */
    public TableComperator getMainViewerComperator() {
        return this.mainViewerComperator;
    }

    /**
     * Returns the current sort direction.<br>
     * true = down or false = up.
     * @return
     */
    public boolean isDirectionDown() {
        return this.directionDown;
    }

    //===========================
    // METHODES

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent event) {
        // Each click on the same column toggles the direction; a click on another column toggles
        // that column's own flag, which is kept per listener.
        this.directionDown = !this.directionDown;

        // Configure the global viewer comparator.
        this.mainViewerComperator.setActiveComperator(this.columnComparator);
        // The shared comparator serves all columns, so both the active column comparator and the
        // direction are set before refresh, or the table would sort by the old column.
        this.mainViewerComperator.setDirection(this.directionDown);

        // access the sort table of the main viewer.
        this.viewer.getTable().setSortDirection(getDirection());
        // columnIndex must be a valid column index of the table, or getColumn throws.
        this.viewer.getTable().setSortColumn(this.viewer.getTable().getColumn(this.columnIndex));
        // Refresh re-sorts the rows with the comparator set above; the header arrow alone does not
        // reorder anything.
        this.viewer.refresh();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent event) {

    }

    /**
     * Returns the adequate direction of the current status.<br>
     * 
     * @return
     */
    private int getDirection() {
        // Maps the flag to the SWT header arrow: true gives SWT.DOWN, false gives SWT.UP.
        if (this.directionDown) {
            return SWT.DOWN;
        }
        return SWT.UP;
    }

}
