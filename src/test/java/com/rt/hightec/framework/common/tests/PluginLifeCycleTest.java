/*
 * Checks the activator. The first start has turned auto-build off and stored the first-start
 * preference as "false". Stopping the bundle clears the default instance, deletes the session's
 * temporary files, and logs a stop line followed by the session end. Starting again leaves
 * auto-build as it was set before.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.file.TempFileControl;
import com.rt.hightec.framework.common.services.provide.LogService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Job 1: the activator's start and stop. */
public class PluginLifeCycleTest extends WorkbenchTestCase {

	@Test
	public void firstStartSwitchesAutoBuildOffOnceAndStopCleansUp() throws Exception {
		CommonFrameworkPlugin plugin = CommonFrameworkPlugin.getDefault();
		assertNotNull(plugin);
		assertFalse(ResourcesPlugin.getWorkspace().isAutoBuilding(), "first start switches auto-build off");
		assertEquals("false", plugin.getPersistentPreference("com.rt.hightec.framework.common.services.first.start"));

		File temp = TempFileControl.getInstance().createNewTempFile("lifecycle", ".tmp");
		// Auto-build is switched on before the stop so that the restart can show that a later
		// start does not turn it off again.
		plugin.setAutoBuild(true);
		Bundle bundle = Platform.getBundle(CommonFrameworkPlugin.PLUGIN_ID);
		bundle.stop();
		// The bundle is restarted in finally, so that later tests find the plug-in running even
		// when an assertion here fails.
		try {
			assertNull(CommonFrameworkPlugin.getDefault());
			assertFalse(temp.exists(), "stop deletes the session's temp files");
			List<String> log = Files.readAllLines(new File(LogService.getINSTANCE().getActiveLogFilePath()).toPath());
			// The stop line is expected second to last and the session-end line last, so stop logs
			// before it ends the session.
			assertTrue(log.get(log.size() - 2).contains("Stop plugin: " + CommonFrameworkPlugin.PLUGIN_ID), log.toString());
			assertTrue(log.get(log.size() - 1).contains("Session end"), "stop ends the log session");
		} finally {
			bundle.start();
		}
		assertNotNull(CommonFrameworkPlugin.getDefault());
		assertTrue(ResourcesPlugin.getWorkspace().isAutoBuilding(), "a later start leaves auto-build as it is");
	}
}
