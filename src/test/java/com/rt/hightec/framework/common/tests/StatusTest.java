/*
 * Tests the status tree model and the dialog that shows it. The tests check how severity climbs
 * from leaves to the root, how a tree is flattened or reduced to one status, and which default
 * titles and messages blank arguments yield. They also check how the dialog decides by severity
 * whether to open and which children to list. Each test builds its tree through the tree helper,
 * so no test sees children that another test added.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.framework.common.core.ui.dialog.providers.HTStatusLabelProvider;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** Job 8: the status model and the status dialog. */
public class StatusTest extends WorkbenchTestCase {

	private static final String ID = CommonFrameworkPlugin.PLUGIN_ID;

	/**
	 * Builds a two-level tree whose worst leaf is a warning. The root holds a group with an info
	 * leaf and a warning leaf, then an OK leaf. Root and group both report WARNING, and the OK
	 * leaf comes last in flat order.
	 */
	private static HTStatus tree() {
		HTStatus root = HTStatus.createRootStatus("root");
		HTStatus group = HTStatus.createRootStatus("group");
		group.addChildren(HTStatus.createStatus(IStatus.INFO, "info leaf", "i"));
		group.addChildren(HTStatus.createStatus(IStatus.WARNING, "warning leaf", "w"));
		root.addChildren(group);
		root.addChildren(HTStatus.ok("ok leaf", "o"));
		return root;
	}

	@Test
	public void severityRisesWithChildrenAndStopsAtError() {
		HTStatus root = tree();
		assertEquals(IStatus.WARNING, root.getSeverity());
		assertEquals(IStatus.WARNING, root.getHTChildren().get(0).getSeverity());
		// An error added directly under the root lifts it from WARNING to ERROR.
		root.addChildren(HTStatus.error("broken", ID));
		assertEquals(IStatus.ERROR, root.getSeverity());
		// Cancel ranks below error here, so adding it after an error leaves the root at ERROR,
		// although on its own a cancel child does set CANCEL.
		root.addChildren(HTStatus.cancel("stopped"));
		assertEquals(IStatus.ERROR, root.getSeverity(), "nothing rises above an error");
		HTStatus cancelled = HTStatus.createRootStatus("c");
		cancelled.addChildren(HTStatus.cancel("stopped"));
		assertEquals(IStatus.CANCEL, cancelled.getSeverity());
		// The group is attached to top before it gets its error. The expected ERROR on top
		// therefore shows that severity follows the current children rather than being fixed when
		// the group was added.
		HTStatus group = HTStatus.createRootStatus("later");
		HTStatus top = HTStatus.createRootStatus("top");
		top.addChildren(group);
		group.addChildren(HTStatus.error("late", ID));
		assertEquals(IStatus.ERROR, top.getSeverity(), "a child added below raises the root");
	}

	@Test
	public void flatteningAndSingleStatusPickLeavesAndTheWorst() {
		HTStatus root = tree();
		// Flattening goes depth first and keeps only leaves, so the group itself drops out and its
		// two leaves come before the OK leaf that followed it.
		assertEquals(List.of("info leaf", "warning leaf", "ok leaf"), root.makeFlat().stream().map(HTStatus::getTitle).toList());
		// With INFO as the bound the info leaf is dropped as well: only leaves strictly above the
		// given severity remain, here just the warning leaf.
		assertEquals(List.of("warning leaf"), root.getChildren(IStatus.INFO).stream().map(HTStatus::getTitle).toList(),
				"only leaves above the given severity");
		HTStatus leaves = HTStatus.ok();
		leaves.addAllChildren(root.makeFlat());
		// The warning is the worst of the three flattened leaves, so the single status takes that
		// leaf's severity, title and message.
		HTStatus single = leaves.convertToSingleStatus();
		assertEquals(IStatus.WARNING, single.getSeverity());
		assertEquals("warning leaf", single.getTitle());
		assertEquals("w", single.getMessage());

		// A status built from an exception uses the exception's text as its message and a
		// description that begins with the class name and text.
		leaves.addChildren(new HTStatus(ID, new IllegalStateException("first error")));
		leaves.addChildren(HTStatus.error("second", "second error", ID));
		single = leaves.convertToSingleStatus();
		// Of two equal errors the one added first is chosen, so a later status of equal severity
		// does not replace an earlier pick.
		assertEquals("first error", single.getMessage(), "the first error wins");
		assertTrue(single.getOptionalDescription().startsWith("java.lang.IllegalStateException: first error"));
		// toString prints only the root's title and severity word plus a line separator, none of
		// the children.
		assertEquals("root: warning" + System.lineSeparator(), tree().toString());
	}

	@Test
	public void defaultsComeFromTheLanguageFile() {
		// A null or empty title or message falls back to language-file text, so these expected
		// strings must change along with that file.
		assertEquals("Warning", HTStatus.warning(null, ID).getTitle());
		assertEquals("The operation finished with warnings.", HTStatus.warning("", ID).getMessage());
		assertEquals("Error", HTStatus.error(null, ID).getTitle());
		assertEquals("The operation failed.", HTStatus.error(null, ID).getMessage());
		assertEquals("Information", HTStatus.info(null, ID).getTitle());
		assertEquals("Information available.", HTStatus.info(null, ID).getMessage());
		assertEquals("", HTStatus.ok().getTitle());
		// A cancel created without a message is expected to carry the success text.
		assertEquals("The operation finished successfully.", HTStatus.cancel().getMessage());
		assertEquals("No further description available.", HTStatus.ok().getOptionalDescription());
	}

	@Test
	public void dialogOpensAtItsFilterAndShowsTheFilteredChildren() {
		// With ERROR as the filter and WARNING as the worst in the tree, open returns 0 at once
		// and never creates a shell.
		HTStatusDialog quiet = new HTStatusDialog(UI.getShell(), tree(), IStatus.ERROR);
		// Non-blocking open keeps the test from waiting on the dialog's event loop if it did open.
		quiet.setBlockOnOpen(false);
		assertEquals(0, quiet.open());
		assertNull(quiet.getShell(), "below the filter nothing opens");

		StringBuilder seen = new StringBuilder();
		// The dialog is opened inside withDialogs, and the second lambda receives its shell.
		// Everything observed goes into one string, which is checked after the dialog has closed.
		withDialogs(() -> new HTStatusDialog(UI.getShell(), "My title", tree(), IStatus.WARNING).open(), shell -> {
			seen.append(shell.getText()).append('|').append(texts(shell));
			// The standard details label carries a mnemonic ampersand, which is removed before the
			// button is matched by its text.
			Button details = button(shell, IDialogConstants.SHOW_DETAILS_LABEL.replace("&", ""));
			press(details);
			// After the first press the details tree exists, and its top-level items are logged so
			// the child filter can be checked.
			Tree tree = find(shell, Tree.class).get(0);
			for (TreeItem item : tree.getItems()) {
				seen.append("[item ").append(item.getText()).append("]");
			}
			// A second press hides the details, and the number of trees then found becomes the
			// last character of the log.
			press(details);
			seen.append(find(shell, Tree.class).size());
			shell.close();
		});
		String text = seen.toString();
		assertTrue(text.startsWith("My title|"), text);
		// The root was created without a message, so the default warning text appears under its
		// title.
		assertTrue(text.contains("Title:\nroot\nMessage:\nThe operation finished with warnings.\n"), text);
		// At a WARNING filter the group, itself at WARNING, is listed while the OK leaf is left
		// out.
		assertTrue(text.contains("[item group]") && !text.contains("[item ok leaf]"), "the tree shows the children at or above the filter");
		assertTrue(text.endsWith("0"), "hiding the details removes the tree");
		HTStatus warning = HTStatus.warning("w", ID);
		// Two separate label providers return the very same image object for one status.
		assertSame(new HTStatusLabelProvider().getImage(warning), new HTStatusLabelProvider().getImage(warning), "rows share one image");
	}
}
