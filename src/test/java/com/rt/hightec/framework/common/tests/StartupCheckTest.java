/*
 * Finds this plug-in's org.eclipse.ui.startup contribution, creates its class, runs earlyStartup,
 * and reads the status dialog that follows. It expands the details and selects each top-level tree
 * item in turn, collecting the item text and the dialog texts shown for it. The assertions need a
 * failed check from FailingValidationDomain and the notice about a domain that could not be
 * loaded.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.util.Arrays;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IStartup;
import org.junit.jupiter.api.Test;

/**
 * Job 2: the registered start-up class checks every contributed validation domain and shows the
 * failures. The workbench's own early start-up is switched off in the test runtime, so the test
 * runs the registered class the way the workbench does.
 */
public class StartupCheckTest extends WorkbenchTestCase {

	@Test
	public void startupShowsFailedChecksAndTheDomainThatDidNotLoad() throws Exception {
		// The contribution is chosen by contributor name, because other plug-ins may register
		// start-up classes too.
		IConfigurationElement startup = Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.startup"))
				.filter(e -> CommonFrameworkPlugin.PLUGIN_ID.equals(e.getContributor().getName())).findFirst()
				.orElseThrow(() -> new AssertionError("no org.eclipse.ui.startup registration"));
		IStartup earlyStartup = (IStartup) startup.createExecutableExtension("class");

		StringBuilder seen = new StringBuilder();
		withDialogs(earlyStartup::earlyStartup, shell -> {
			assertEquals("Status", shell.getText());
			press(button(shell, IDialogConstants.SHOW_DETAILS_LABEL.replace("&", "")));
			Tree tree = find(shell, Tree.class).get(0);
			for (TreeItem item : tree.getItems()) {
				seen.append(item.getText()).append('|');
				tree.setSelection(item);
				// setSelection sends no Selection event, so one is sent by hand; the detail texts
				// for the item can then be read.
				Event event = new Event();
				event.item = item;
				tree.notifyListeners(SWT.Selection, event);
				seen.append(texts(shell));
			}
			shell.close();
		});
		String shown = seen.toString();
		// tests.missing, whose class cannot be created, comes before the failing domain in the
		// registry, so "Tool variable" appearing shows that loading continued past the failure.
		assertTrue(shown.contains("Tool variable|"), "a domain after the one that did not load still runs: " + shown);
		assertTrue(shown.contains("HT_NO_SUCH_VARIABLE is not set"), shown);
		assertTrue(shown.contains("A validation domain could not be loaded, some checks were not run."), shown);
	}
}
