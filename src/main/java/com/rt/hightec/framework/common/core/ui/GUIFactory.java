/*
 * Builds SWT widgets and JFace viewers under a parent and returns them wrapped in HighTecControl,
 * TableViewerControl or GUICouple, so the caller can tune grid layout data through the wrapper.
 * Most factories come in pairs: one overload takes a wrapped parent, unwraps it with getOrginal
 * and delegates to the overload taking a plain Composite, which does the work. Containers, groups
 * and shells get a GridLayout. The HighTecControl constructor gives any wrapped control without
 * layout data an empty GridData, so its GridData setters work on those results. Colors and fonts
 * are created anew on each call rather than shared.
 */
package com.rt.hightec.framework.common.core.ui;

import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.framework.common.core.ui.jface.combo.IComboViewerElement;
import com.rt.hightec.framework.common.core.ui.jface.table.TableViewerControl;

import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class GUIFactory{

  public static HighTecControl<SashForm> createSash(final HighTecControl<? extends Composite> parent, final int style){
    return createSash(parent.getOrginal(), style);
  }

  /**
   * The orientation of the panes comes from style, for example SWT.HORIZONTAL or SWT.VERTICAL, and
   * the wrapper gives the new sash an empty GridData.
   */
  public static HighTecControl<SashForm> createSash(final Composite parent, final int style){
    final SashForm sashform = new SashForm(parent, style);
    return new HighTecControl<SashForm>(sashform);
  }

  /**
   * Children of the container are placed in a grid of columns columns and so should carry
   * GridData. The container itself starts without layout data, so the wrapper gives it an empty
   * GridData inside its own parent.
   */
  public static HighTecControl<Composite> createContainer(final Composite parent, final int style, final int columns){
    final Composite container = new Composite(parent, style);

    final GridLayout layout = new GridLayout();
    layout.numColumns = columns;

    container.setLayout(layout);
    return new HighTecControl<Composite>(container);
  }
  
  public static HighTecControl<Shell> createShell(final Shell parent){
    final Shell shell = new Shell(parent);
    shell.setLayout(new GridLayout());
    return new HighTecControl<Shell>(shell);
  }
  
  /**
   * SWT.RESIZE is always added to the caller's style, so a shell from this overload can be resized
   * whatever is passed; SWT.DIALOG_TRIM, for example, becomes SWT.DIALOG_TRIM | SWT.RESIZE.
   */
  public static HighTecControl<Shell> createShell(final Shell parent, final int style){
    final Shell shell = new Shell(parent, style | SWT.RESIZE);
    shell.setLayout(new GridLayout());
    return new HighTecControl<Shell>(shell);
  }

  public static HighTecControl<Composite> createContainer(final Composite parent, final int columns){
    return createContainer(parent, SWT.NONE, columns);
  }

  public static HighTecControl<Composite> createContainer(final HighTecControl<? extends Composite> parent, final int style, final int columns){
    return createContainer(parent.getOrginal(), style, columns);
  }

  public static HighTecControl<Composite> createContainer(final HighTecControl<? extends Composite> parent, final int columns){
    return createContainer(parent.getOrginal(), SWT.NONE, columns);
  }

  /**
   * A null or empty name leaves the group untitled, and columns sets its GridLayout column count
   * as in createContainer.
   */
  public static HighTecControl<Group> createGroup(final Composite parent, final int columns, final int style, final String name){
    final Group group = new Group(parent, style);

    if(name != null && !name.isEmpty()){
      group.setText(name);
    }
    final GridLayout layout = new GridLayout();
    layout.numColumns = columns;

    group.setLayout(layout);
    return new HighTecControl<Group>(group);
  }

  public static HighTecControl<Group> createGroup(final HighTecControl<? extends Composite> parent, final int columns, final int style, final String name){
    return createGroup(parent.getOrginal(), columns, style, name);
  }

  /**
   * Overloads without a style fall back to SWT.BORDER | SWT.READ_ONLY; to get any other style, use
   * an overload that takes one.
   */
  public static HighTecControl<HTComboViewer> createComboViewer(final HighTecControl<? extends Composite> parent, final List<IComboViewerElement> list){
    return createComboViewer(parent, SWT.BORDER | SWT.READ_ONLY, list);
  }

  public static HighTecControl<HTComboViewer> createComboViewer(final HighTecControl<? extends Composite> parent, final IComboViewerElement[] list){
    return createComboViewer(parent, SWT.BORDER | SWT.READ_ONLY, list);
  }
  
  public static HighTecControl<HTComboViewer> createComboViewer(final Composite parent, final List<IComboViewerElement> list){
    return createComboViewer(parent, SWT.BORDER | SWT.READ_ONLY, list);
  }


  public static HighTecControl<HTComboViewer> createComboViewer(final HighTecControl<? extends Composite> parent, final int style, final List<IComboViewerElement> list){
    return createComboViewer(parent.getOrginal(), style, list);
  }

  public static HighTecControl<HTComboViewer> createComboViewer(final HighTecControl<? extends Composite> parent, final int style, final IComboViewerElement[] list){
    return createComboViewer(parent.getOrginal(), style, list);
  }

  /**
   * The list goes to setInput before the viewer is wrapped, so the caller gets the combo back with
   * its input already set.
   */
  public static HighTecControl<HTComboViewer> createComboViewer(final Composite parent, final int style, final List<IComboViewerElement> list){
    final HTComboViewer comboViewer = new HTComboViewer(parent, style);
    comboViewer.setInput(list);
    return new HighTecControl<HTComboViewer>(comboViewer);
  }

  /**
   * Leaves the viewer without input; the caller sets it later through getOrginal().setInput(...).
   */
  public static HighTecControl<HTComboViewer> createComboViewer(final Composite parent, final int style){
    final HTComboViewer comboViewer = new HTComboViewer(parent, style);
    return new HighTecControl<HTComboViewer>(comboViewer);
  }

  public static HighTecControl<HTComboViewer> createComboViewer(final Composite parent, final int style, final IComboViewerElement[] input){
    final HTComboViewer comboViewer = new HTComboViewer(parent, style);
    comboViewer.setInput(input);

    return new HighTecControl<HTComboViewer>(comboViewer);
  }

  public static HighTecControl<Button> createButton(final Composite parent, final int style, final String text){
    final Button button = new Button(parent, style);
    if(text != null && text.length() != 0){
      button.setText(text);
    }
    return new HighTecControl<Button>(button);
  }

  /**
   * This overload, like the wrapped-parent forms of createLabel, createRawLabel, createText,
   * createImageLabel, createListViewer, createTableViewer, createLabeledLabel, createLabeledText
   * and createLabeledCombo, takes exactly HighTecControl<Composite>. A wrapped Group or Shell is
   * therefore rejected at compile time.
   */
  public static HighTecControl<Button> createButton(final HighTecControl<Composite> parent, final int style, final String text){
    return createButton(parent.getOrginal(), style, text);
  }

  public static HighTecControl<Button> createButton(final Composite parent, final int style, final Image image, final String toolTip){
    // A null image or an empty tooltip leaves that property unset.
    final Button button = new Button(parent, style);
    if(toolTip != null && toolTip.length() != 0){
      button.setToolTipText(toolTip);
    }

    if(image != null){
      button.setImage(image);
    }

    return new HighTecControl<Button>(button);
  }

  public static HighTecControl<Button> createButton(final HighTecControl<Composite> parent, final int style, final Image image, final String toolTip){
    return createButton(parent.getOrginal(), style, image, toolTip);
  }

  /**
   * Labels get an explicit empty GridData before wrapping, so the wrapper's null check finds it
   * set and keeps it. A null or empty text leaves the label blank.
   */
  public static HighTecControl<Label> createLabel(final Composite parent, final int style, final String text){
    final Label label = new Label(parent, style);
    if(text != null && text.length() != 0){
      label.setText(text);
    }
    
    label.setLayoutData(new GridData());
    return new HighTecControl<Label>(label);
  }

  public static HighTecControl<Label> createLabel(final HighTecControl<Composite> parent, final int style, final String text){
    return createLabel(parent.getOrginal(), style, text);
  }

  /**
   * The empty text fails the length check, so the label stays blank but still fills one cell of
   * the parent's grid and pushes the next control along by one cell.
   */
  public static HighTecControl<Label> createRawLabel(final Composite parent){
    return createLabel(parent, SWT.NONE, "");
  }

  public static HighTecControl<Label> createRawLabel(final HighTecControl<Composite> parent){
    return createLabel(parent, SWT.NONE, "");
  }

  public static HighTecControl<Text> createText(final HighTecControl<Composite> parent, final int style){
    return createText(parent.getOrginal(), style);
  }

  /**
   * Style decides the kind of field, for example SWT.BORDER | SWT.SINGLE or SWT.MULTI | SWT.WRAP.
   * The default GridData means the field neither fills nor grabs space until the wrapper's setters
   * change it.
   */
  public static HighTecControl<Text> createText(final Composite parent, final int style){
    final Text text = new Text(parent, style);
    text.setLayoutData(new GridData());
    return new HighTecControl<Text>(text);
  }

  /**
   * The label carries only the image and has a default GridData.
   */
  public static HighTecControl<Label> createImageLabel(final Composite parent, final Image image){
    final Label label = new Label(parent, SWT.NONE);
    label.setLayoutData(new GridData());

    label.setImage(image);
    return new HighTecControl<Label>(label);
  }

  public static HighTecControl<Label> createImageLabel(final HighTecControl<Composite> parent, final Image image){
    return createImageLabel(parent.getOrginal(), image);
  }

  public static HighTecControl<ListViewer> createListViewer(final HighTecControl<Composite> parent, final int style){
    return createListViewer(parent.getOrginal(), style);
  }
  
  /**
   * With ArrayContentProvider the input must be an array or a Collection, and each element becomes
   * one row. The layout data spans two grid columns and fills and grabs space in both directions.
   * It is set before wrapping, so the wrapper keeps it.
   */
  public static HighTecControl<ListViewer> createListViewer(final Composite parent, final int style){
    final ListViewer listViewer = new ListViewer(parent, style);
    listViewer.setContentProvider(new ArrayContentProvider());
    
    final GridData data = new GridData();
    data.verticalAlignment = SWT.FILL;
    data.horizontalSpan = 2;
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.horizontalAlignment = GridData.FILL;
    listViewer.getControl().setLayoutData(data);

    return new HighTecControl<ListViewer>(listViewer);
  }


  public static TableViewerControl createTableViewer(final HighTecControl<Composite> parent, final int style){
    return createTableViewer(parent.getOrginal(), style);
  }

  /**
   * Uses the same content provider and the same two-column fill-and-grab layout data as
   * createListViewer, and also shows header and grid lines.
   */
  public static TableViewerControl createTableViewer(final Composite parent, final int style){
    final TableViewer tableViewer = new TableViewer(parent, style);

    final Table table = tableViewer.getTable();
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    tableViewer.setContentProvider(new ArrayContentProvider());

    final GridData data = new GridData();
    data.verticalAlignment = SWT.FILL;
    data.horizontalSpan = 2;
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.horizontalAlignment = GridData.FILL;
    tableViewer.getControl().setLayoutData(data);

    return new TableViewerControl(tableViewer);
  }

  /**
   * Builds the table through the overload without widths, then replaces the packed widths by
   * index. columnWidth needs at least one entry per column, or the loop throws
   * ArrayIndexOutOfBoundsException; extra entries are ignored. For example, names {"Name",
   * "Value"} with widths {120, 80} give columns 120 and 80 pixels wide.
   */
  public static HighTecControl<Table> createTable(final Composite parent, final String[] columnNames, final int[] columnWidth, final int itemCount, final int style){
    final HighTecControl<Table> htTable = GUIFactory.createTable(parent, columnNames, itemCount, style);
    final TableColumn[] columns = htTable.getOrginal().getColumns();

    for(int i = 0; i < columns.length; ++i){
      columns[i].setWidth(columnWidth[i]);
    }
    return htTable;
  }

  /**
   * setItemCount creates itemCount empty rows up front. Each column is left-aligned and resizable,
   * and pack sizes it while no row has content yet. The table gets no GridData here, so the
   * wrapper adds an empty one.
   */
  public static HighTecControl<Table> createTable(final Composite parent, final String[] columnNames, final int itemCount, final int style){
    final Table table = new Table(parent, style);
    table.setItemCount(itemCount);
    for(int i = 0; i < columnNames.length; ++i){
      final TableColumn column = new TableColumn(table, SWT.LEFT);
      column.setText(columnNames[i]);
      column.setAlignment(SWT.LEFT);
      column.setResizable(true);
      column.pack();
    }

    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    return new HighTecControl<Table>(table);
  }

  public static HighTecControl<Table> createTable(final HighTecControl<? extends Composite> parent, final String[] columnNames, final int[] columnWidth, final int itemCount, final int style){
    return createTable(parent.getOrginal(), columnNames, columnWidth, itemCount, style);
  }

  public static HighTecControl<Table> createTable(final HighTecControl<? extends Composite> parent, final String[] columnNames, final int itemCount, final int style){
    return createTable(parent.getOrginal(), columnNames, itemCount, style);
  }

  /**
   * TextViewer is a JFace Viewer, so the wrapper takes its getControl() and gives that control an
   * empty GridData.
   */
  public static HighTecControl<TextViewer> createTextViewer(final Composite parent, final int style){
    final TextViewer viewer = new TextViewer(parent, style);
    return new HighTecControl<TextViewer>(viewer);
  }

  public static HighTecControl<TextViewer> createTextViewer(final HighTecControl<? extends Composite> parent, final int style){
    return createTextViewer(parent.getOrginal(), style);
  }


  /**
   * Both labels wrap their text. The left one holds the caption, and the right one starts empty
   * and also takes style. They fill two consecutive cells of the parent's grid, left first.
   */
  public static GUICouple<Label, Label> createLabeledLabel(final Composite parent, final String text, final int style){
    final HighTecControl<Label> left = createLabel(parent, SWT.WRAP, text);
    final HighTecControl<Label> right = createLabel(parent, SWT.WRAP | style, "");
    return new GUICouple<Label, Label>(left, right);
  }

  public static GUICouple<Label, Label> createLabeledLabel(final HighTecControl<Composite> parent, final String text, final int style){
    return createLabeledLabel(parent.getOrginal(), text, style);
  }



  /**
   * The text viewer is built directly with only the caller's style, which is what createTextViewer
   * would do. Unlike in createLabeledLabel, the label here does not wrap.
   */
  public static GUICouple<Label, TextViewer> createLabeledText(final Composite parent, final String text, final int style){
    final HighTecControl<Label> left = createLabel(parent, SWT.NONE, text);
    final HighTecControl<TextViewer> right = new HighTecControl<TextViewer>(new TextViewer(parent, style));
    return new GUICouple<Label, TextViewer>(left, right);
  }

  public static GUICouple<Label, TextViewer> createLabeledText(final HighTecControl<Composite> parent, final String text, final int style){
    return createLabeledText(parent.getOrginal(), text, style);
  }


  /**
   * Offered only for a wrapped parent. The combo gets exactly the style passed, with no read-only
   * default, and the label wraps.
   */
  public static GUICouple<Label, HTComboViewer> createLabeledCombo(final HighTecControl<Composite> parent, final String labelText, final IComboViewerElement[] elements, final int style){
    final HighTecControl<Label> left = GUIFactory.createLabel(parent, SWT.WRAP, labelText);
    final HighTecControl<HTComboViewer> right = GUIFactory.createComboViewer(parent, style, elements);
    return new GUICouple<Label, HTComboViewer>(left, right);
  }

  /**
   * Each call makes a new Color on the composite's display. Each component must lie in 0..255, or
   * RGB throws IllegalArgumentException.
   */
  public static Color createColor(final Composite composite, final int red, final int green, final int blue){
    return new Color(composite.getDisplay(), new RGB(red, green, blue));
  }

  /**
   * Takes the name and height of the first FontData of the JFace default font and applies
   * fontstyle, such as SWT.BOLD or SWT.BOLD | SWT.ITALIC. It returns a new Font on each call.
   */
  public static Font createFont(final int fontstyle, final Display display){
    final FontData[] fd = JFaceResources.getDefaultFont().getFontData();
    final FontData fontdata = new FontData(fd[0].getName(), fd[0].getHeight(), fontstyle);
    return new Font(display, fontdata);
  }

  /**
   * Works like the overload above, except that height is given in points instead of copied.
   */
  public static Font createFont(final int fontstyle, final int height, final Display display){
    final FontData[] fd = JFaceResources.getDefaultFont().getFontData();
    final FontData fontdata = new FontData(fd[0].getName(), height, fontstyle);
    return new Font(display, fontdata);
  }

  /**
   * id is an SWT icon constant such as SWT.ICON_WARNING; the display owns the returned image, so
   * callers should not dispose it.
   */
  public static Image getSystemImage(final Display display, final int id){
    return display.getSystemImage(id);
  }
}
