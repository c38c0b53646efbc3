/*
 * Tests transactions of prioritized actions under every execution type. It also covers the cases
 * that stop a transaction early: a policy veto, an error with interruption switched on, a cancel,
 * and an empty action list. Each action records its title in the shared ran list, which uses a
 * copy-on-write list because some executers may run actions outside the test thread. Further tests
 * cover running a single action, binding a transaction to a button, and a marker transaction that
 * writes to a workspace file.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractAction;
import com.rt.hightec.framework.common.core.transaction.AbstractTransaction;
import com.rt.hightec.framework.common.core.transaction.AbstractTransaction.TransactionType;
import com.rt.hightec.framework.common.core.transaction.MarkerTransaction;
import com.rt.hightec.framework.common.core.transaction.Transaction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Job 9: transactions through each executer, and the rules that stop them. */
public class TransactionTest extends WorkbenchTestCase {

	/**
	 * JUnit makes a new test instance for each test method, so this list starts empty in every
	 * test; the ordering test also clears it for each type.
	 */
	private final List<String> ran = new CopyOnWriteArrayList<>();

	/**
	 * Builds an action that records its title when executed and returns whatever the supplier
	 * yields, so each test chooses every action's result.
	 */
	private AbstractAction action(String title, int prio, Supplier<HTStatus> result) {
		return new AbstractAction(title, prio) {
			@Override
			protected HTStatus execute(IProgressMonitor monitor) {
				ran.add(title);
				return result.get();
			}
		};
	}

	/**
	 * The actions are listed out of order, so running them by priority 10, 20, 30 shows that order
	 * follows priority rather than array position.
	 */
	private AbstractAction[] threeActions() {
		return new AbstractAction[] { action("third", 30, HTStatus::ok), action("first", 10, HTStatus::ok),
				action("second", 20, HTStatus::ok) };
	}

	@Test
	public void actionsRunInPriorityOrderThroughEveryExecuter() {
		// A fresh transaction and action array for each type keeps one type's status from carrying
		// over into the next.
		for (TransactionType type : TransactionType.values()) {
			ran.clear();
			Transaction transaction = new Transaction(threeActions(), "ordered");
			HTStatus result = transaction.run(type);
			// Some types can return before their actions finish, so the assertions wait until all
			// three actions have run and the status holds three children.
			waitUntil(() -> ran.size() == 3 && transaction.getStatus() != null && transaction.getStatus().getChildren().length == 3);
			assertEquals(List.of("first", "second", "third"), ran, type.name());
			assertEquals(List.of("first", "second", "third"),
					transaction.getStatus().getHTChildren().stream().map(HTStatus::getTitle).toList(), type.name());
			assertEquals("ordered", transaction.getStatus().getTitle());
			// For DISPLAY_ASYNC and JOB the returned value is not compared with the transaction
			// status, because their actions may still be running when run returns.
			if (type != TransactionType.DISPLAY_ASYNC && type != TransactionType.JOB) {
				assertSame(transaction.getStatus(), result, type.name() + " returns the transaction status");
			}
			assertTrue(transaction.isTransactionComplete());
		}
	}

	@Test
	public void policyVetoStopsBeforeAnyAction() {
		Transaction transaction = new Transaction(threeActions(), "vetoed");
		// A policy returning false vetoes the run: the result is an error with the policy code and
		// the transaction title, and no action executes.
		transaction.setPolicy(() -> false);
		HTStatus result = transaction.run(TransactionType.DEFAULT);
		assertEquals(IStatus.ERROR, result.getSeverity());
		assertEquals(HTStatus.CODE_ERROR_POLICY, result.getCode());
		assertEquals("The transaction is not allowed.", result.getMessage());
		assertEquals("vetoed", result.getTitle());
		assertTrue(ran.isEmpty());
	}

	@Test
	public void anErrorInterruptsOnlyWhenAskedTo() {
		AbstractAction[] actions = { action("ok", 1, HTStatus::ok),
				action("fails", 2, () -> HTStatus.error("broken", CommonFrameworkPlugin.PLUGIN_ID)), action("after", 3, HTStatus::ok) };
		// With interruption on, the second action's error stops the run, so the third action never
		// executes.
		HTStatus interrupted = new Transaction(actions, "interrupt", true).run(TransactionType.DEFAULT);
		assertEquals(List.of("ok", "fails"), ran);
		assertEquals(IStatus.ERROR, interrupted.getSeverity());
		// Each action keeps the status it returned after the transaction ends.
		assertEquals("broken", actions[1].getStatus().getMessage(), "the action keeps its status");

		ran.clear();
		// The same action array is reused with interruption off: every action runs, all three
		// results become children, and the severity is still ERROR because of the failing action.
		HTStatus carriedOn = new Transaction(actions, "carry on", false).run(TransactionType.DEFAULT);
		assertEquals(List.of("ok", "fails", "after"), ran);
		assertEquals(3, carriedOn.getChildren().length);
		assertEquals(IStatus.ERROR, carriedOn.getSeverity());
	}

	@Test
	public void cancelStopsWithoutTheAfterStep() {
		List<String> after = new CopyOnWriteArrayList<>();
		Transaction transaction = new Transaction(new AbstractAction[] { action("cancels", 1, () -> HTStatus.cancel("stop")),
				action("never", 2, HTStatus::ok) }, "cancelled", false) {
			@Override
			protected HTStatus doAfterTransaction(IProgressMonitor monitor) {
				after.add("after");
				return null;
			}
		};
		// A cancel result stops the run even though interruption is off, skips the remaining
		// action and the after step, and leaves the transaction incomplete.
		HTStatus result = transaction.run(TransactionType.DEFAULT);
		assertEquals(List.of("cancels"), ran);
		assertTrue(after.isEmpty());
		assertEquals(IStatus.CANCEL, result.getSeverity());
		assertFalse(transaction.isTransactionComplete());
	}

	@Test
	public void emptyTransactionAndSingleAction() {
		// An empty action array still yields a status carrying a message instead of failing.
		HTStatus empty = new Transaction(new AbstractAction[0], "empty").run(TransactionType.DEFAULT);
		assertEquals("The transaction contains no actions.", empty.getMessage());
		// The last argument becomes the title of the result, which takes its severity from the one
		// action's warning.
		HTStatus single = AbstractTransaction.executeSingleAction(action("alone", 5,
				() -> HTStatus.warning("careful", CommonFrameworkPlugin.PLUGIN_ID)), TransactionType.DISPLAY_SYNC, "single");
		assertEquals(List.of("alone"), ran);
		assertEquals("single", single.getTitle());
		assertEquals(IStatus.WARNING, single.getSeverity());

		ran.clear();
		Shell shell = new Shell(display());
		Button button = new Button(shell, SWT.PUSH);
		// bindButton ties the transaction to the button, so a simulated press runs it.
		new Transaction(new AbstractAction[] { action("clicked", 1, HTStatus::ok) }, "bound").bindButton(button);
		press(button);
		shell.dispose();
		assertEquals(List.of("clicked"), ran, "a click runs a bound transaction");
	}

	@Test
	public void markerTransactionPutsAMarkerWithItsAttributes() throws Exception {
		IFile file = workspaceFile("markers", "source.c", "int x;");
		MarkerTransaction transaction = new MarkerTransaction(file, IMarker.PROBLEM, "check this", IMarker.SEVERITY_WARNING);
		// put accepts int, boolean and object attributes; the cast selects the object overload for
		// the custom attribute.
		transaction.put(IMarker.LINE_NUMBER, 3);
		transaction.put(IMarker.TRANSIENT, true);
		transaction.put("origin", (Object) "tests");
		HTStatus result = transaction.run(TransactionType.WORKSPACE_MODIFY);
		assertTrue(result.isOK(), result.getMessage());
		assertEquals("Create marker", result.getTitle());

		// Searching this file alone, without subtypes, finds only the marker created here, so
		// exactly one is expected.
		IMarker[] markers = file.findMarkers(IMarker.PROBLEM, false, 0);
		assertEquals(1, markers.length);
		assertEquals("check this", markers[0].getAttribute(IMarker.MESSAGE));
		// −1 is returned when an attribute is absent, so a missing severity or line number fails
		// the check.
		assertEquals(IMarker.SEVERITY_WARNING, markers[0].getAttribute(IMarker.SEVERITY, -1));
		assertEquals(3, markers[0].getAttribute(IMarker.LINE_NUMBER, -1));
		assertTrue(markers[0].getAttribute(IMarker.TRANSIENT, false));
		assertEquals("tests", markers[0].getAttribute("origin"));
		// The problem markers are deleted so the workspace file does not keep them for later
		// tests.
		file.deleteMarkers(IMarker.PROBLEM, false, 0);
	}
}
