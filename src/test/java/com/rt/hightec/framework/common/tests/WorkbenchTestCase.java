/*
 * Holds static helpers for the workbench tests and, while the class loads, registers two
 * validation domains with the extension registry. One names a class that does not exist and the
 * other names FailingValidationDomain. The other helpers create workspace files, pump the SWT
 * event loop, find controls by type or label, and answer modal dialogs from a timer while the code
 * under test is blocked in them. All helpers assume they run on the UI thread, since display()
 * returns the current thread's Display.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Shared helpers of the workbench tests. Loading it contributes, the way another plug-in would,
 * the validation domains of the start-up check, before anything builds RuleValidationService.
 */
public abstract class WorkbenchTestCase {

	/**
	 * The extension point id under which the test domains are contributed.
	 */
	static final String VALIDATION_POINT = "com.rt.hightec.framework.common.services.validation.service";

	static {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?eclipse version=\"3.4\"?><plugin>"
				+ "<extension point=\"" + VALIDATION_POINT + "\">"
				+ "<validationService id=\"tests.missing\" name=\"Missing class\" class=\"com.rt.hightec.framework.common.tests.NoSuchDomain\"/>"
				+ "<validationService id=\"tests.failing\" name=\"Failing checks\" class=\"" + FailingValidationDomain.class.getName() + "\"/>"
				+ "</extension></plugin>";
		// Registers the contribution in memory on behalf of the framework plug-in's own bundle
		// (persist is false). A false return fails the assertion that follows, so the class fails
		// to load.
		boolean added = Platform.getExtensionRegistry().addContribution(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				ContributorFactoryOSGi.createContributor(CommonFrameworkPlugin.getDefault().getBundle()), false,
				"test validation domains", null, null);
		assertTrue(added, "validation domains contributed");
	}

	/** A file of an open workspace project, created with the content when missing. */
	protected static IFile workspaceFile(String project, String path, String content) throws CoreException {
		IProject container = ResourcesPlugin.getWorkspace().getRoot().getProject(project);
		if (!container.exists()) {
			container.create(null);
		}
		container.open(null);
		IFile file = container.getFile(path);
		if (!file.exists()) {
			file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		}
		return file;
	}

	protected static Display display() {
		return Display.getCurrent();
	}

	/** Runs the UI event loop until the condition holds, at most 20 seconds. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Fixed deadline of 20 000 ms from the first check.
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// When no event is waiting, sleeps until one arrives instead of spinning the CPU.
			if (!display().readAndDispatch()) {
				display().sleep();
			}
		}
		// Checks the condition once more, so a timeout ends in an assertion failure rather than a
		// silent return.
		assertTrue(condition.getAsBoolean(), "condition reached in time");
	}

	protected static void spin() {
		// Dispatches only what is already queued and never sleeps, so it returns as soon as the
		// queue is empty.
		while (display().readAndDispatch()) {
			// run what is queued
		}
	}

	/**
	 * Runs an action that opens modal shells; each new shell is handed to the next handler (which
	 * closes it) from a timer that also runs inside the nested modal loops.
	 */
	@SafeVarargs
	protected static void withDialogs(Runnable action, Consumer<Shell>... handlers) {
		// Shells open before the action are never handed to a handler.
		Set<Shell> before = Set.of(display().getShells());
		List<Consumer<Shell>> pending = new ArrayList<>(List.of(handlers));
		List<Shell> handled = new ArrayList<>();
		// A one-element array lets the lambda refer to itself when it reschedules.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display().getShells()) {
				if (!before.contains(shell) && !handled.contains(shell) && shell.isVisible() && !pending.isEmpty()) {
					handled.add(shell);
					Consumer<Shell> handler = pending.remove(0);
					// Schedules the next poll before calling the handler, so polling continues
					// even if the handler blocks in a modal loop.
					if (!pending.isEmpty()) {
						display().timerExec(100, poll[0]);
					}
					handler.accept(shell);
					return;
				}
			}
			// No new visible shell has appeared yet, so polling resumes 100 ms later while
			// handlers remain.
			if (!pending.isEmpty()) {
				display().timerExec(100, poll[0]);
			}
		};
		// The timer is armed before the action runs, because the action may block inside a modal
		// loop.
		display().timerExec(100, poll[0]);
		action.run();
		// Returns once every handler has been used, or fails after 20 seconds.
		waitUntil(pending::isEmpty);
	}

	/**
	 * Searches depth first and includes controls nested at any depth, with parents listed before
	 * their children.
	 */
	protected static <T extends Control> List<T> find(Composite root, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Control child : root.getChildren()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Composite) {
				result.addAll(find((Composite) child, type));
			}
		}
		return result;
	}

	/**
	 * Each label's text is followed by a newline, and an empty string is returned when the shell
	 * has no labels.
	 */
	protected static String texts(Shell shell) {
		StringBuilder sb = new StringBuilder();
		for (Label label : find(shell, Label.class)) {
			sb.append(label.getText()).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Returns the first button in depth-first order whose text, with ampersands removed, equals
	 * the given text.
	 */
	protected static Button button(Shell shell, String text) {
		for (Button b : find(shell, Button.class)) {
			if (b.getText().replace("&", "").equals(text)) {
				return b;
			}
		}
		// fail throws, so the null return only satisfies the compiler.
		fail("no button " + text + " in " + shell.getText());
		return null;
	}

	protected static void press(Button button) {
		// Sends a bare Selection event to the button's listeners.
		button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}
}
