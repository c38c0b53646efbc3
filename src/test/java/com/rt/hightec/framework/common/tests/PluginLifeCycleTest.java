package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.file.TempFileControl;

import java.io.File;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Job 1: the activator's start and stop. */
public class PluginLifeCycleTest {

	@Test
	public void firstStartSwitchesAutoBuildOffOnceAndStopCleansUp() throws Exception {
		CommonFrameworkPlugin plugin = CommonFrameworkPlugin.getDefault();
		assertNotNull(plugin);
		assertFalse(ResourcesPlugin.getWorkspace().isAutoBuilding(), "first start switches auto-build off");
		assertFalse(plugin.getPersistentPreference("com.rt.hightec.framework.common.services.first.start").isEmpty());

		File temp = TempFileControl.getInstance().createNewTempFile("lifecycle", ".tmp");
		CommonFrameworkPlugin.getDefault().setAutoBuild(true);
		Bundle bundle = Platform.getBundle(CommonFrameworkPlugin.PLUGIN_ID);
		bundle.stop();
		assertNull(CommonFrameworkPlugin.getDefault());
		assertFalse(temp.exists(), "stop deletes the session's temp files");

		bundle.start();
		assertNotNull(CommonFrameworkPlugin.getDefault());
		assertTrue(ResourcesPlugin.getWorkspace().isAutoBuilding(), "a later start leaves auto-build as it is");
	}
}
