/*
 * Finds an open editor with unsaved changes whose input adapts to the given resource. It scans
 * every page of every workbench window and returns the first match, or null if none matches;
 * editors without unsaved changes are never returned.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EditStatics {

	public static IEditorPart getEditorFor(IResource rs){
		IWorkbenchWindow [] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < workbenchWindows.length; i++) {
			IWorkbenchPage[] pages = workbenchWindows[i].getPages();
			for (int j = 0; j < pages.length; j++) {

				IEditorPart [] dirtyEditors = pages[j].getDirtyEditors();
				for (int k = 0; k < dirtyEditors.length; k++) {
					// An input that does not adapt to IResource gives null and is skipped.
					IResource rsEd = dirtyEditors[k].getEditorInput().getAdapter(IResource.class);
					if(rsEd != null && rsEd.equals(rs)){
						return dirtyEditors[k];
					}
				}
			}
		}
		return null;
	}

}
