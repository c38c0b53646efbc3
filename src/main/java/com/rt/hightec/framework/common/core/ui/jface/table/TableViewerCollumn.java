package com.rt.hightec.framework.common.core.ui.jface.table;

import java.util.Comparator;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;

/**
 * This class can hold all essential information to build a column in a Table-Viewer. It is possible
 * to activie or diactive the sorting function.
 */
public class TableViewerCollumn {

    //===========================
    // ATTRIBUTES 
    
    private final ColumnLabelProvider labelProvider;
    /**
     * May be null when the column is not editable.
     */
    private final EditingSupport      editSupport;
    private final String              title;
    private final int                 width;
    private final boolean             resizeable;
    private final boolean             moveable;
    /**
     * SWT style bits passed to the TableViewerColumn constructor.
     */
    private final int                 flags;
    /**
     * Null means the column header does not sort.
     */
    private final Comparator<Object>  columnComparator;

    //===========================
    // CONSTRUCTOR
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param editSupport
     * @param title
     * @param width
     * @param resizeable
     * @param moveable
     * @param flags
     * @param comperator
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider,
            EditingSupport editSupport, String title, int width,
            boolean resizeable, boolean moveable,
            int flags, Comparator<Object> comperator) {
        this.labelProvider = labelProvider;
        this.title = title;
        this.width = width;
        this.resizeable = resizeable;
        this.moveable = moveable;
        this.flags = flags;
        this.editSupport = editSupport;
        this.columnComparator = comperator;
    }
    
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param editSupport
     * @param title
     * @param width
     * @param resizeable
     * @param moveable
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider,
            EditingSupport editSupport, String title, int width,
            boolean resizeable, boolean moveable) {
       // Uses SWT.NONE style and no comparator, so this column is not sortable.
       this(labelProvider, editSupport, title, width,
               resizeable, moveable, SWT.NONE, null);
    }
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param editSupport
     * @param title
     * @param width
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider, EditingSupport editSupport, String title, int width) {
       // Resizable and movable by default, with no sorting.
       this(labelProvider, editSupport, title, width,
               true, true, SWT.NONE, null);
    }
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param editSupport
     * @param title
     * @param width
     * @param comperator
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider, EditingSupport editSupport, String title, int width, Comparator<Object> comperator) {
       // Resizable and movable by default; a non-null comparator makes the header sortable.
       this(labelProvider, editSupport, title, width,
               true, true, SWT.NONE, comperator);
    }
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param title
     * @param width
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider, String title, int width) {
       // No editing support and no sorting.
       this(labelProvider, null, title, width,
               true, true, SWT.NONE, null);
    }
    
    
    /**
     * Create a new instance of TableViewerCollumn
     * @param labelProvider must implement by your own
     * @param title
     * @param width
     * @param comperator
     */
    public TableViewerCollumn(ColumnLabelProvider labelProvider, String title, int width, Comparator<Object> comperator) {
       // No editing support; sortable when comparator is non-null.
       this(labelProvider, null, title, width,
               true, true, SWT.NONE,comperator);
    }
    
    //===========================
    // GETTER | SETTER
    
    public int getFlags() {
        return this.flags;
    }
    
    public ColumnLabelProvider getLabelProvider(){
        return this.labelProvider;
    }

    public int getWidth() {
        return this.width;
    }

    public String getTitle() {
        return this.title;
    }
    
    public boolean isMoveable() {
        return this.moveable;
    }
      public boolean isResizeable() {
        return this.resizeable;
    }
      
      public EditingSupport getEditSupport() {
        return this.editSupport;
    }
      
      public Comparator<Object> getComparator(){
          return this.columnComparator;
      }
}
