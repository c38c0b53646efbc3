/*
 * Checks plug-in helpers against the live workbench: switching perspective, finding open and dirty
 * editors, nature lookups, the work directory and Project Explorer filters. Editors opened by the
 * test are closed in a finally block without saving, so the edit made to dirty them is never
 * written.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.ui.CustomizeViewSupport;
import com.rt.hightec.framework.common.core.ui.EditStatics;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.INavigatorFilterService;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Job 14: helpers acting on the running workbench and workspace. */
public class WorkbenchHelpersTest extends WorkbenchTestCase {

	/**
	 * Assumes an active workbench window with an active page, as the test run provides.
	 */
	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	@Test
	public void perspectiveEditorsAndNatures() throws Exception {
		CommonFrameworkPlugin.setPerspective(null, "org.eclipse.ui.resourcePerspective");
		assertEquals("org.eclipse.ui.resourcePerspective", page().getPerspective().getId());

		IFile file = workspaceFile("editors", "notes.txt", "text");
		IFile other = workspaceFile("editors", "other.txt", "other");
		IProject project = file.getProject();
		IEditorPart editor = IDE.openEditor(page(), file, "org.eclipse.ui.DefaultTextEditor");
		IEditorPart otherEditor = IDE.openEditor(page(), other, "org.eclipse.ui.DefaultTextEditor");
		try {
			assertEquals(java.util.List.of(editor), CommonFrameworkPlugin.getAllEditorsFor(file));
			assertTrue(CommonFrameworkPlugin.getAllOpenEditors().containsAll(java.util.List.of(editor, otherEditor)));
			// The editor is open but not yet modified. The test expects getEditorFor to return
			// only an editor with unsaved changes.
			assertNull(EditStatics.getEditorFor(file), "only dirty editors count");
			// The text editor interfaces are loaded through that bundle's class loader and called
			// by reflection instead of being referenced in the code.
			Bundle textEditors = Platform.getBundle("org.eclipse.ui.workbench.texteditor");
			Object provider = textEditors.loadClass("org.eclipse.ui.texteditor.ITextEditor").getMethod("getDocumentProvider").invoke(editor);
			((IDocument) textEditors.loadClass("org.eclipse.ui.texteditor.IDocumentProvider").getMethod("getDocument", Object.class)
					.invoke(provider, editor.getEditorInput())).set("changed");
			assertSame(editor, EditStatics.getEditorFor(file));
		} finally {
			page().closeEditor(editor, false);
			page().closeEditor(otherEditor, false);
		}

		assertNull(CommonFrameworkPlugin.getNatureDescriptor("no.such.nature"));
		// The project was created with no natures, so no descriptors are expected.
		assertEquals(0, CommonFrameworkPlugin.getDefault().getProjectNatureDescriptors(project).length);
		File workDir = CommonFrameworkPlugin.getHTCWorkDir();
		// Expected under the workspace's .metadata folder, and the helper must also have created
		// it as a directory.
		assertEquals(new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(), ".metadata/hightec_work"), workDir);
		assertTrue(workDir.isDirectory());
	}

	@Test
	public void projectExplorerFiltersAreSwitched() throws Exception {
		CommonNavigator navigator = (CommonNavigator) page().showView(CustomizeViewSupport.PROJECT_EXPLORER_VIEW_ID);
		INavigatorFilterService filters = navigator.getNavigatorContentService().getFilterService();
		CustomizeViewSupport support = new CustomizeViewSupport();
		// Turning the dot-resource filter off and then on checks that both directions reach the
		// navigator's filter service.
		support.enableViewFilterOption(CustomizeViewSupport.DOT_RESOURCES, false);
		assertFalse(filters.isActive(CustomizeViewSupport.DOT_RESOURCES));
		support.enableViewFilterOption(CustomizeViewSupport.DOT_RESOURCES, true);
		assertTrue(filters.isActive(CustomizeViewSupport.DOT_RESOURCES));
		support.enableViewFilterOption(CustomizeViewSupport.JAVA_FILES, true);
		// JAVA_FILES is expected to stay inactive even after it is enabled.
		assertFalse(filters.isActive(CustomizeViewSupport.JAVA_FILES), "a filter that no plug-in contributes is left alone");
	}
}
