/*
 * Tests controls built by GUIFactory and the framework's own widgets. Each test works on a shell
 * with a two-column grid that is created before the test and disposed afterwards, which also
 * disposes every control the test added. The tests cover combo viewers filled from arrays and
 * lists, layout data set through control wrappers, and sortable table columns. They also cover
 * image buttons, a timed progress bar, a table tooltip, a listener that delays events, and the
 * save-dirty-files dialog. The widgets are driven by sending SWT events directly rather than
 * through real input.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.ui.DelayListenListener;
import com.rt.hightec.framework.common.core.ui.GUICouple;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.TimeProgressBar;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.components.buttons.AbstractHButton;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonAdd;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonClear;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonCopy;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonDelete;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonMail;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonNew;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonRefresh;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonRun;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonStop;
import com.rt.hightec.framework.common.core.ui.dialog.SaveDirtyFilesDialog;
import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.framework.common.core.ui.jface.combo.IComboViewerElement;
import com.rt.hightec.framework.common.core.ui.jface.table.TableViewerCollumn;
import com.rt.hightec.framework.common.core.ui.jface.table.TableViewerControl;
import com.rt.hightec.framework.common.core.ui.tooltip.AbstractTableViewerToolTip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12: widgets and viewers built by GUIFactory and the framework's own controls. */
public class WidgetsTest extends WorkbenchTestCase {

	/**
	 * Recreated for every test, so no control survives into the next one.
	 */
	private Shell shell;

	@BeforeEach
	public void openShell() {
		shell = new Shell(display());
		shell.setLayout(new org.eclipse.swt.layout.GridLayout(2, false));
	}

	@AfterEach
	public void closeShell() {
		shell.dispose();
	}

	/**
	 * The element is a lambda, so its single method supplies the text the combo shows for that
	 * item.
	 */
	private static IComboViewerElement element(String name) {
		return () -> name;
	}

	@Test
	public void comboShowsTheNamesOfArrayAndListInput() {
		HighTecControl<HTComboViewer> fromArray = GUIFactory.createComboViewer(shell, SWT.READ_ONLY,
				new IComboViewerElement[] { element("gcc"), element("clang") });
		List<IComboViewerElement> list = new ArrayList<>(List.of(element("tricore"), element("arm")));
		HighTecControl<HTComboViewer> fromList = GUIFactory.createComboViewer(shell, SWT.READ_ONLY, list);
		// For both array and list input the combo's items appear in input order.
		assertArrayEquals(new String[] { "gcc", "clang" }, fromArray.getOrginal().getCombo().getItems());
		assertArrayEquals(new String[] { "tricore", "arm" }, fromList.getOrginal().getCombo().getItems());

		// The left side of the pair holds the label and the right side holds the combo viewer.
		GUICouple<Label, HTComboViewer> labeled = GUIFactory.createLabeledCombo(GUIFactory.createContainer(shell, 2), "Tool:",
				new IComboViewerElement[] { element("gcc") }, SWT.READ_ONLY);
		assertEquals("Tool:", labeled.getLeftSite().getOrginal().getText());
		assertArrayEquals(new String[] { "gcc" }, labeled.getRightSite().getOrginal().getCombo().getItems());
	}

	@Test
	public void factoryControlsCarryTheirLayoutData() {
		HighTecControl<Label> label = GUIFactory.createLabel(shell, SWT.NONE, "Name:");
		// setHGrow(true) is expected both to grab excess width and to set FILL alignment;
		// setHSpan(2) spans both columns of the shell's grid.
		label.setHGrow(true);
		label.setHSpan(2);
		// The wrapper stores a GridData on the control, which is read back here.
		GridData data = (GridData) label.getOrginal().getLayoutData();
		assertTrue(data.grabExcessHorizontalSpace);
		assertEquals(SWT.FILL, data.horizontalAlignment);
		assertEquals(2, data.horizontalSpan);
		GUICouple<Label, TextViewer> text = GUIFactory.createLabeledText(shell, "Path:", SWT.BORDER);
		assertEquals("Path:", text.getLeftSite().getOrginal().getText());
		assertNotNull(text.getRightSite().getOrginal().getTextWidget());
		Image image = GUIFactory.getSystemImage(display(), SWT.ICON_INFORMATION);
		// The button keeps the exact image passed in, and the text argument becomes its tooltip.
		HighTecControl<Button> button = GUIFactory.createButton(shell, SWT.PUSH, image, "Information");
		assertSame(image, button.getOrginal().getImage());
		assertEquals("Information", button.getOrginal().getToolTipText());
		// The style is tested with a mask because it can carry other bits besides CHECK.
		assertTrue((GUIFactory.createButton(shell, SWT.CHECK, image, "Check").getOrginal().getStyle() & SWT.CHECK) != 0,
				"the requested button kind is kept");
	}

	@Test
	public void sortableHeaderSortsAndFlips() {
		TableViewerControl control = GUIFactory.createTableViewer(shell, SWT.BORDER);
		// Rows are strings, so comparing by toString sorts them alphabetically.
		Comparator<Object> byName = Comparator.comparing(Object::toString);
		ColumnLabelProvider labels = new ColumnLabelProvider();
		// Only the first column gets a comparator; the second is built without one.
		control.createTableViewerColumns(new TableViewerCollumn[] { new TableViewerCollumn(labels, "Name", 100, byName),
				new TableViewerCollumn(labels, "Plain", 50) });
		control.setInput(List.of("beta", "alpha", "gamma"));
		Table table = control.getOrginal().getTable();
		// Before any click the sortable column already orders the rows descending.
		assertEquals(List.of("gamma", "beta", "alpha"), rows(table), "a sortable column sorts from the start");
		TableColumn name = table.getColumn(0);
		// A Selection event on the column simulates a header click: the first click sorts
		// ascending with direction UP and marks the column, and the second click sorts back to
		// DOWN.
		name.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("alpha", "beta", "gamma"), rows(table));
		assertEquals(SWT.UP, table.getSortDirection());
		assertSame(name, table.getSortColumn());
		name.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("gamma", "beta", "alpha"), rows(table));
		assertEquals(SWT.DOWN, table.getSortDirection());
	}

	private static List<String> rows(Table table) {
		// Collects the first-column text of each row in displayed order.
		return Arrays.stream(table.getItems()).map(item -> item.getText(0)).toList();
	}

	@Test
	public void buttonsSwapTheirEnabledAndDisabledImages() {
		// Nine columns give each of the nine buttons a cell of its own.
		Composite parent = GUIFactory.createContainer(shell, 9).getOrginal();
		AbstractHButton[] buttons = { new HButtonAdd(parent, "add"), new HButtonClear(parent, "clear"), new HButtonCopy(parent, "copy"),
				new HButtonDelete(parent, "delete"), new HButtonMail(parent, "mail"), new HButtonNew(parent, "new"),
				new HButtonRefresh(parent, "refresh"), new HButtonRun(parent, "run"), new HButtonStop(parent, "stop") };
		for (AbstractHButton button : buttons) {
			Image enabled = button.getImage();
			assertNotNull(enabled, button.getToolTipText());
			assertEquals(16, enabled.getBounds().width);
			button.setEnabled(false);
			assertFalse(button.isEnabled());
			// The mail button is left out of the swap check; every other button must show a
			// different image while disabled.
			if (!(button instanceof HButtonMail)) {
				assertNotSame(enabled, button.getImage(), "the disabled image replaces the enabled one");
			}
			button.setEnabled(true);
			// Re-enabling must return the identical image object, so the images are shared rather
			// than rebuilt on each toggle.
			assertSame(enabled, button.getImage(), "toggling reuses the shared images");
		}
	}

	@Test
	public void progressBarRunsToTheEnd() {
		long start = System.nanoTime();
		// start returns only once the bar is full, so the selection is 100 and at least 200 ms,
		// that is 200,000,000 ns, have passed.
		new TimeProgressBar(shell, SWT.HORIZONTAL, 200).start();
		assertEquals(100, find(shell, ProgressBar.class).get(0).getSelection());
		assertTrue(System.nanoTime() - start >= 200_000_000L, "the bar takes the given time");
	}

	@Test
	public void toolTipShowsOnHoverAndClosesCleanly() {
		TableViewer viewer = new TableViewer(shell);
		// One-element arrays let the anonymous tooltip read the switch and hand back the bound
		// listener, since captured locals must be effectively final.
		boolean[] show = { true };
		IDoubleClickListener[] bound = new IDoubleClickListener[1];
		new AbstractTableViewerToolTip(viewer) {
			@Override
			protected Control createToolTip(Event event, Shell parent) {
				return show[0] ? new Label(parent, SWT.NONE) : null;
			}

			@Override
			public boolean doDoubleClickAction(DoubleClickEvent event) {
				return true;
			}

			@Override
			public void bindDoubleClickListener(IDoubleClickListener listener) {
				bound[0] = listener;
			}
		};
		// A tooltip opens as an extra shell on the display, so the shell count shows whether one
		// is open.
		int shells = display().getShells().length;
		viewer.getTable().notifyListeners(SWT.MouseHover, new Event());
		assertEquals(shells + 1, display().getShells().length, "a hover opens the tooltip");
		viewer.getTable().notifyListeners(SWT.MouseMove, new Event());
		assertEquals(shells, display().getShells().length, "a move closes it");
		// The listener captured from bindDoubleClickListener is called directly to exercise the
		// double-click path.
		bound[0].doubleClick(new DoubleClickEvent(viewer, StructuredSelection.EMPTY));
		// With the switch off, createToolTip returns null, and a hover must then open no shell.
		show[0] = false;
		viewer.getTable().notifyListeners(SWT.MouseHover, new Event());
		assertEquals(shells, display().getShells().length, "a hover without tooltip leaves no shell");
	}

	@Test
	public void delayListenerPassesOnlyTheLastOfQuickEvents() throws InterruptedException {
		List<Event> received = new ArrayList<>();
		// Modify events go on only after 60 ms without a newer one, so three edits 10 ms apart
		// arrive as a single event.
		DelayListenListener delayed = new DelayListenListener(received::add, new int[] { SWT.Modify }, 60, display());
		Text text = new Text(shell, SWT.BORDER);
		delayed.addWidget(text);
		text.setText("a");
		Thread.sleep(10);
		text.setText("ab");
		Thread.sleep(10);
		text.setText("abc");
		waitUntil(() -> !received.isEmpty());
		// After the first delivery the event loop keeps running for 300 ms, well past the delay,
		// so a late second event would still be counted.
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			spin();
		}
		assertEquals(1, received.size());
		assertEquals("abc", ((Text) received.get(0).widget).getText());
		// Once the widget is removed, a further edit must deliver nothing.
		delayed.removeWidget(text);
		text.setText("abcd");
		spin();
		assertEquals(1, received.size());
	}

	@Test
	public void saveDirtyFilesDialogListsFilesAndTheAlwaysOption() throws Exception {
		// The workspace file gives the dialog a resource to list.
		IFile file = workspaceFile("dirty", "main.c", "");
		SaveDirtyFilesDialog dialog = new SaveDirtyFilesDialog(UI.getShell(), List.<IResource>of(file));
		// A non-blocking open lets the test inspect the dialog, and the finally block closes it
		// even when an assertion fails.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			Button always = button(dialog.getShell(), "Always save modified files");
			assertTrue(texts(dialog.getShell()).contains("Save the modified files before continuing."));
			assertEquals("main.c", find(dialog.getShell(), Table.class).get(0).getItem(0).getText());
			// Setting the selection in code sends no selection event, so the button is also
			// pressed for the dialog to register the choice.
			always.setSelection(true);
			press(always);
			assertTrue(dialog.isAlwaysSaveSelected());
		} finally {
			dialog.close();
		}
	}
}
