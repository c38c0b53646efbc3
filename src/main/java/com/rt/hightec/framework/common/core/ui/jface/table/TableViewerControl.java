/*
 * Wraps a TableViewer and installs one shared TableComperator as its sorter.
 * createTableViewerColumns turns each TableViewerCollumn description into an SWT column, and gives
 * columns that have a comparator a header listener that swaps the shared comparator's active
 * column comparator and direction, then refreshes. setInput passes the input straight to the
 * viewer.
 */
package com.rt.hightec.framework.common.core.ui.jface.table;

import com.rt.hightec.framework.common.core.ui.HighTecControl;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.widgets.TableColumn;

/**
 * This Class is an enhancement of the Original TableViewer<br>
 * It manages the total viewers with one comperator <br>
 *
 */
public class TableViewerControl extends HighTecControl<TableViewer> {

    //===========================
    // ATTRIBUTES

    private final TableComperator mainComperator;
    private final TableViewer     tableViewer;

    //===========================
    // CONSTRUCTOR
    
    public TableViewerControl(TableViewer orginale) {
        super(orginale);
        this.tableViewer = getOrginal();
        // Every column shares this comparator; header listeners change its state instead of
        // replacing it.
        this.mainComperator = new TableComperator(this.tableViewer);
        this.tableViewer.setComparator(this.mainComperator);
    }
    
    //===========================
    // METHODES
    
    public void createTableViewerColumns(TableViewerCollumn[] ausgabeColumns) {

        TableViewerColumn tableViewerColumn = null;
        TableViewerCollumn column = null;
        TableColumn tableColumn = null;

        for (int i = 0; i < ausgabeColumns.length; i++) {
            column = ausgabeColumns[i];
            tableViewerColumn = new TableViewerColumn(this.tableViewer, column.getFlags());

            tableColumn = tableViewerColumn.getColumn();
            tableColumn.setText(column.getTitle());
            tableColumn.setWidth(column.getWidth());
            tableColumn.setResizable(column.isResizeable());
            tableColumn.setMoveable(column.isMoveable());

            /*
             * Configure comperator
             */
            if (column.getComparator() != null) {
                // Each sortable column overwrites the active comparator, so the last one wins,
                // sorted down. For example, with comparators on columns 0 and 2, column 2 starts
                // active, and clicking column 0 switches to it sorted up.
                this.mainComperator.setActiveComperator(column.getComparator());
                this.mainComperator.setDirection(true);

                // Index i is the position of the column created in this pass; the listener uses it
                // to mark the sort column.
                this.mainComperator.addColumnComperator(tableColumn, i, column.getComparator());
            }

            tableViewerColumn.setLabelProvider(column.getLabelProvider());
            tableViewerColumn.setEditingSupport(column.getEditSupport());

        }

    }
    
    public void setInput(Object obj){
        this.tableViewer.setInput(obj);
    }

}
