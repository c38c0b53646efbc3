package com.rt.hightec.framework.common;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.file.TempFileControl;
import com.rt.hightec.framework.common.core.plugin.AbstractPlugin;
import com.rt.hightec.framework.common.core.resources.HTProperty;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.services.bridge.IPLSBridgeServiceProviderProxy;
import com.rt.hightec.framework.common.services.provide.LogService;
import com.rt.hightec.framework.common.services.provide.events.creation.CreationEventService;
import com.rt.hightec.framework.common.services.provide.events.creation.iface.ICreationEventService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNatureDescriptor;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;

/**
 * 
 * Plugin Activator for this Plugin <br>
 * 
 */

public class CommonFrameworkPlugin extends AbstractPlugin {
	
	/**
	 * Id of the HighTEC Perspective
	 */
	private static final String HIGHTEC_PERS_ID = "com.rt.hightec.framework.buildsystem.perspective.hightec"; //$NON-NLS-1$

    /**
	 * System key for the presence of a start for the first time
	 */
	private static final String FIRST_START_KEY = "com.rt.hightec.framework.common.services.first.start"; //$NON-NLS-1$
	
	private static final String METAFOLDER_NAME = ".metadata"; //$NON-NLS-1$

	/** The plug-in ID */
	public static final String PLUGIN_ID = "com.rt.hightec.framework.common"; //$NON-NLS-1$

	// The shared instance
	private static CommonFrameworkPlugin plugin;
	
	private ICreationEventService   creationEventService = null;
	private TempFileControl         tempFileControl; 
	private static final boolean     is_free_version = false;
	
	private IPLSBridgeServiceProviderProxy plsBridge;
	
	/**
	 * Standart Plug-in start process
	 * 
	 * @param context
	 * @throws Exception
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Kept so stop() can delete the files created in this session; stop() assumes start() ran
		// and this field is set.
		tempFileControl = TempFileControl.getInstance();
		
        // first start task
        if (isFirstStart()) {
            // Auto-build is switched off only on the very first start of the workspace; later
            // starts leave the user's setting untouched.
            setAutoBuild(false);
        }
	}
	
	/**
     * Standart Plug-in stop process
     * 
     * @param context
     * @throws Exception
     */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before super.stop, so getDefault() returns null while
		// shutdown is still in progress.
		plugin = null;
		super.stop(context);
		LogService.getINSTANCE().stopLogSession();
		tempFileControl.deleteCreatedSessionFiles();	
	}
	
	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static CommonFrameworkPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the ClassLoader from this plugin
	 */
	@Override
	protected ClassLoader getClassLoader() {
		return CommonFrameworkPlugin.class.getClassLoader();
	}

	/**
	 * Returns the ID of this Plugin
	 */
	@Override
	protected String getPluginID() {
		return PLUGIN_ID;
	}
	
	public static boolean isReleaseVersion() {
	    // Throws a NullPointerException if called before start() or after stop(), because
	    // getDefault() is then null. A missing or unparsable config value gives false.
	    return Boolean.parseBoolean(getDefault().getConfigElement("is.this.a.release.version")); //$NON-NLS-1$
	}
	
	public static boolean isFreeVersion() {
	    return is_free_version;
	}

	public ICreationEventService getCreationEventService() {
		
		// No creation event service available, create an instance
		if (creationEventService == null) {
			// Created lazily on first use. There is no synchronization, so two threads calling at
			// once may each create an instance.
			creationEventService = new CreationEventService();
		}
		
		return creationEventService;

	}
	
    /**
     * Set the HighTEC Perspective
     * 
     * @param window
     */
    public static void setHighTecPerspective(IWorkbenchWindow window) {
        setPerspective(window, HIGHTEC_PERS_ID);
    }
    
    public static void setPerspective(IWorkbenchWindow window, final String perspectiveId) {
        // A null window falls back to the first workbench window. If no window is open, window
        // stays null and the next call throws.
        if (window == null) {
            IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
            if (windows != null && windows.length > 0) {
                // take the first workbench window
                window = windows[0];
            }
        }
        
        final IWorkbenchWindow windowFinal = window;
                
        // syncExec runs the change on the UI thread and blocks the caller until it is done, so
        // this may be called from a background thread.
        windowFinal.getShell().getDisplay().syncExec(new Runnable() {
            
            public void run() {
                IPerspectiveRegistry perspectiveRegistry = windowFinal.getWorkbench().getPerspectiveRegistry();
                IPerspectiveDescriptor perspectiveDesc = perspectiveRegistry.findPerspectiveWithId(perspectiveId);
                // findPerspectiveWithId returns null for an unknown id, and that null is passed
                // straight to setPerspective.
                windowFinal.getActivePage().setPerspective(perspectiveDesc);

                
            }
        });
    }
    
    /**
     * Sets the Build Automatic. 
     * @param autoBuilding
     * @throws CoreException 
     */
    public final void setAutoBuild(boolean autoBuilding) throws CoreException {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
                
        IWorkspaceDescription description = workspace.getDescription();
        
        description.setAutoBuilding(autoBuilding);
        
        workspace.setDescription(description);
    }
    
    /**
     * Checks if the plugin is started for the first time.
     * If its the first time, a special system key is written to the persistent preferences
     * @return
     */
    public boolean isFirstStart() {
        // Any non-empty stored value means the plugin has started before. The check also writes
        // the marker, so only the first call ever returns true.
        String isFirstStart = getPersistentPreference(FIRST_START_KEY);
        if (isFirstStart != null && !isFirstStart.isEmpty()) {
            // not the first start
            return false;
        } else {
            // set that its not a first start anymore
            setPersistentPreference(FIRST_START_KEY, "false"); //$NON-NLS-1$
            return true;
        }
    }

    /**
     * Returns the {@link IProjectNatureDescriptor} of the specified nature id.
     * Returns <code>null</code> if the specified nature id does not exist in the workspace.
     * 
     * @param natureId
     * @return
     */
    public static IProjectNatureDescriptor getNatureDescriptor(String natureId) {
        return ResourcesPlugin.getWorkspace().getNatureDescriptor(natureId);
    }
    
    public String[] getProjectNatures(IProject proj) throws CoreException {
    	IProjectDescription desc = proj.getDescription();
    	return desc.getNatureIds();
    }
    
    public IProjectNatureDescriptor[] getProjectNatureDescriptors(IProject proj) throws CoreException {
    	String[] natureIds = getProjectNatures(proj);
    	// Keeps the order of the project's nature ids. An entry is null where that nature is not
    	// installed in the workspace.
    	IProjectNatureDescriptor[] descriptors = new IProjectNatureDescriptor[natureIds.length];
    	IWorkspace ws = ResourcesPlugin.getWorkspace();
    	for (int i = 0; i < natureIds.length; i++) {
			descriptors[i] = ws.getNatureDescriptor(natureIds[i]);
		}
    	return descriptors;
    }
    
    public static List<IEditorPart> getAllEditorsFor(IResource resource) {
		
    	List<IEditorPart> editorsList = new ArrayList<IEditorPart>();
    	
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		try {
			for (int i = 0; i < windows.length; i++) {				
				IWorkbenchPage[] pages = windows[i].getPages();
				for (int j = 0; j < pages.length; j++) {
					IEditorReference[] references = pages[j].getEditorReferences();
					for (int k = 0; k < references.length; k++) {
						IEditorInput input = references[k].getEditorInput();
						// Inputs that do not adapt to an IResource, such as external files, are
						// skipped.
						IResource foundResource = input.getAdapter(IResource.class);
						if (foundResource != null && (resource.equals(foundResource))) {
							// getEditor(true) restores editors that have not been loaded yet,
							// which can throw PartInitException.
							editorsList.add(references[k].getEditor(true));
						}
					}
				}	
			}
			return editorsList;
		} catch (PartInitException pe) {
			// A PartInitException stops the whole scan. The editors collected up to that point are
			// still returned.
			ExceptionHandler.handle(pe);
		}
		return editorsList;
	}
    
    /**
     * Return a list containing all open editors
     *
     * @return
     */
    public static List<IEditorPart> getAllOpenEditors() {

        final List<IEditorPart> editorsList = new ArrayList<IEditorPart>();

        final IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();

        for (int i = 0; i < windows.length; i++) {
            final IWorkbenchPage[] pages = windows[i].getPages();

            for (int j = 0; j < pages.length; j++) {
                final IEditorReference[] references = pages[j].getEditorReferences();

                for (int k = 0; k < references.length; k++) {
                	// Restores every lazily loaded editor. Entries may be null if an editor fails
                	// to restore.
                	editorsList.add(references[k].getEditor(true));
                }
            }
        }

        return editorsList;
    }
    
    /**
     * Returns the default {@link Display}.
     */

    public static Display getDefaultDisplay() {
        // Prefers the display of the calling thread. Outside the UI thread it falls back to the
        // default display, creating it if none exists.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }
    
    public static File getWorkspaceMetaDataFolder()  {
        StringBuilder path = new StringBuilder();
        // Gives <workspace root>/.metadata built from the root's file system location. The folder
        // is not checked for existence here.
        path.append(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString());
        path.append(File.separator);
        path.append(METAFOLDER_NAME);
        return new File(path.toString());
    }
    
    /**
     * Returns the absolute path of the folder where logging configurations will be stored
     * If the folder does not exists it will be created
     * @return the absolute path of the log configuration folder
     */
    public static File getHTCLogDir() {
        return createMetadataDir("log.configuration.folder"); //$NON-NLS-1$
    }
    
    /**
     * Returns the absolute path of the folder where toolchain informations will be stored
     * If the folder does not exists it will be created
     * @return the absolute path of the toolchain information folder in the metadata
     */
    public static File getHTCWorkDir() {
        return createMetadataDir("htc.workdir"); //$NON-NLS-1$
    }
    
    private static File createMetadataDir(String configkey) {
        StringBuilder path = new StringBuilder();
        File metafolder = getWorkspaceMetaDataFolder();
        path.append(metafolder.getAbsolutePath());
        path.append(File.separator);
        // The subfolder name comes from the CONFIGURATION property file. If the key is missing,
        // the path ends in the literal "null".
        String value = HTResources.getHTProperty(HTProperty.CONFIGURATION, CommonFrameworkPlugin.class.getClassLoader()).getProperty(configkey);
        path.append(value);
        File htcDir = new File(path.toString());
        if (!htcDir.exists()) {
            // The mkdirs result is ignored, so the returned directory may still not exist.
            htcDir.mkdirs();
        }
        return htcDir;
    }

	public IPLSBridgeServiceProviderProxy getPlsBridge() {
		return plsBridge;
	}

	public void setPlsBridge(IPLSBridgeServiceProviderProxy bridge) {
		plsBridge = bridge;
	}

}
