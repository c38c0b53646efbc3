/*
 * Toggles Project Explorer navigator filters by their descriptor id. The constructor finds the
 * Project Explorer in the workbench and caches its window, navigator, viewer and the content and
 * filter services. Each public call first rebuilds filterMap from the visible filter descriptors.
 * It then switches to the UI thread, rewrites the filter service's full list of active ids with
 * the given id added or removed, persists that list, and adds or removes the matching ViewerFilter
 * on the viewer. The public method relies on the services found during construction, so a Project
 * Explorer view must already exist in some window's active page.
 */
package com.rt.hightec.framework.common.core.ui;

import java.util.HashMap;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonFilterDescriptor;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.INavigatorFilterService;

public class CustomizeViewSupport {
	
	/*
	 * these are here for allowing customizing of the of view using the filter service
	 * see {@link ICommonFilterDescriptor}
	 */
		
	//Project Explorer filters
	public static final String PROJECT_EXPLORER_VIEW_ID = "org.eclipse.ui.navigator.ProjectExplorer";
	
	/**
	 * Each constant is a filter descriptor id to pass to enableViewFilterOption. An id is only
	 * acted on when it appears among the filter service's visible descriptors, so ids contributed
	 * by plug-ins that are not installed are ignored.
	 */
	public static final String NON_C_ELE_FILTER_ID = "org.eclipse.cdt.ui.navigator.filters.NonCElementFilter";
	public static final String LOCAL_TYPES = "org.eclipse.jdt.java.ui.filters.HideLocalTypes";
	public static final String NON_JAVA_PROJECTS = "org.eclipse.jdt.java.ui.filters.HideNonJavaProjects";
	public static final String FIELDS = "org.eclipse.jdt.java.ui.filters.HideFields";
	public static final String SHARED_OBJECT_FILES = "org.eclipse.cdt.ui.navigator.filters.SharedFilter";
	
	public static final String EXECUTABLE_FILES = "org.eclipse.cdt.ui.navigator.filters.ExecutableFilter";
	public static final String NON_C_PROJECTS = "org.eclipse.cdt.ui.navigator.filters.NonCProjectsFilter";
	public static final String EMPTY_PARENT_PACKAGES = "org.eclipse.jdt.java.ui.filters.HideEmptyInnerPackages";
	public static final String IMPORT_DECLARATIONS = "org.eclipse.jdt.java.ui.filters.HideImportDeclaration";
	public static final String NON_JAVA_ELEMENTS = "org.eclipse.jdt.java.ui.filters.HideNonJavaElements";
	public static final String STATIC_FIELDS_AND_METHODS = "org.eclipse.jdt.java.ui.filters.HideStatics";
	public static final String TASK_LIST_ELEMENTS = "org.eclipse.mylyn.tasks.ui.navigator.filters.tasks";
	public static final String SYNTHETIC_MEMBERS = "org.eclipse.jdt.java.ui.filters.HideSyntheticMembers";
	public static final String DOT_CLASS_RESOURCES = "org.eclipse.ui.navigator.resources.filters.endsWithClass";
	public static final String ENUMS = "org.eclipse.jdt.java.ui.filters.HideAnnotations";
	public static final String DOT_RESOURCES = "org.eclipse.ui.navigator.resources.filters.startsWithDot";
	public static final String JAVA_OUTPUT_FOLDERS = "org.eclipse.jdt.java.ui.filters.HideOutputFolder";
	public static final String OBJECT_FILES = "org.eclipse.cdt.ui.navigator.filters.ObjectFilter";
	public static final String PACKAGE_DECLARATIONS = "org.eclipse.jdt.java.ui.filters.HidePackageDeclaration";
	public static final String ANNOTATIONS = "org.eclipse.jdt.java.ui.filters.HideAnnotations";
	public static final String EMPTY_PACKAGES = "org.eclipse.jdt.java.ui.filters.HideEmptyPackages";
	public static final String LIBRARIES_FROM_EXTERNAL = "org.eclipse.jdt.java.ui.filters.HideReferencedLibraries";
	public static final String JAVA_FILES = "org.eclipse.jdt.java.ui.filters.HideJavaFiles";
	public static final String NON_SHARED_PROJECTS = "org.eclipse.jdt.java.ui.filters.HideNonSharedProjects";
	public static final String NON_PUBLIC_MEMBERS = "org.eclipse.jdt.java.ui.filters.HideNonPublic";
	public static final String CLOSED_PROJECTS = "org.eclipse.ui.navigator.resources.filters.closedProject";
	public static final String INTERFACES = "org.eclipse.jdt.java.ui.filters.HideInterface";
	public static final String ARCHIVE_FILES = "org.eclipse.cdt.ui.navigator.filters.ArchiveFilter";
	public static final String INNER_CLASS_FILES = "org.eclipse.jdt.java.ui.filters.HideInnerClassFiles";
	
	/**
	 * These five fields are set only by init and all come from the same Project Explorer view.
	 */
	private INavigatorContentService nvContentService;
	private INavigatorFilterService nvFilterService;
	private CommonNavigator commonNav;
	private IWorkbenchWindow workbenchWindow;
	private CommonViewer commViewer;
	//map of filters used to know which filter is enabled/disabled
	private HashMap <String, FilterWrapper> filterMap = new HashMap<String, FilterWrapper>(); 
	
	/**
	 * The view is looked up once, here, so a Project Explorer opened later is not seen by this
	 * instance.
	 */
	public CustomizeViewSupport() {
		init();
	}
	
	/**
	 * 
	 * @param entryID filter id, see the constants of {@link CustomizeViewSupport}
	 * @param setVal true to activate the filter, false to deactivate it
	 */
	public void enableViewFilterOption(final String entryID, final boolean setVal){
		// The map is rebuilt on every call so that each wrapper's enabled flag matches the filter
		// service's current state, not the state at an earlier call.
		updateFilters();
		// syncExec runs the change on the UI thread and blocks the caller until it has been
		// applied.
		workbenchWindow.getShell().getDisplay().syncExec(new Runnable() {
			
			@Override
			public void run() {
				if(setVal)
					enableViewFilterOption(entryID);
				else
					disableViewFilterOption(entryID);
			}
		});
		
	}
	
	private void enableViewFilterOption(String filterId) {
		FilterWrapper wrapper = filterMap.get(filterId);
		
		// Does nothing if the filter is already active, so the id is never added twice, or if no
		// installed plug-in contributes it.
		if(wrapper != null && !wrapper.isEnable()){
			// The array is sized to the active visible filters plus one slot for the new id. For
			// example, with 3 active filters the length is 4: the loop fills indices 0 to 2 and
			// filterId goes into index 3.
			String [] activeFilterIds = new String[nvFilterService.getVisibleFilters(true).length + 1];
			ICommonFilterDescriptor [] visibleFilterDescriptors = nvFilterService.getVisibleFilterDescriptors();
			int i = 0;
			for (int j = 0; j < visibleFilterDescriptors.length; j++) {
				if(nvFilterService.isActive(visibleFilterDescriptors[j].getId())){
					activeFilterIds[i] = visibleFilterDescriptors[j].getId();
					++i;
				}
			}
			
			// After the loop, i equals the number of active descriptors copied, which is the one
			// free slot left.
			activeFilterIds[i] = filterId;
			// setActiveFilterIds replaces the whole active set, which is why every filter that is
			// already active is copied in first.
			nvFilterService.setActiveFilterIds(activeFilterIds);
			// This stores the new active set in the navigator's persisted filter state.
			nvFilterService.persistFilterActivationState();
			// The ViewerFilter is added to the viewer directly so that the tree reflects the
			// change at once.
			commonNav.getCommonViewer().addFilter(wrapper.getFilter());
			
		}
		
	}

	private void disableViewFilterOption(String filterId) {
		FilterWrapper wrapper = filterMap.get(filterId);
		
		if(wrapper != null && wrapper.isEnable()){
			// The array is one slot shorter because filterId is active and is left out. For
			// example, with 4 active filters the length is 3.
			String [] activeFilterIds = new String[nvFilterService.getVisibleFilters(true).length -1];
			ICommonFilterDescriptor [] visibleFilterDescriptors = nvFilterService.getVisibleFilterDescriptors();
			int i = 0;
			for (int j = 0; j < visibleFilterDescriptors.length; j++) {
				// This copies every active id except the one being disabled.
				if(nvFilterService.isActive(visibleFilterDescriptors[j].getId()) && !visibleFilterDescriptors[j].getId().equals(filterId)){
					activeFilterIds[i] = visibleFilterDescriptors[j].getId();
					++i;
				}
			}
			nvFilterService.setActiveFilterIds(activeFilterIds);
			nvFilterService.persistFilterActivationState();
			// The filter is removed from the viewer so the hidden elements show again.
			commViewer.removeFilter(wrapper.getFilter());

		}
	}

	/**
	 * If several windows show the Project Explorer, the last one found wins. getPart(true) restores
	 * a view that is not yet created.
	 */
	private void init() {
		IWorkbenchWindow [] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < workbenchWindows.length; i++) {
			
			// Only the active page of each window is searched for the view.
			IViewReference [] viewReferences = workbenchWindows[i].getActivePage().getViewReferences();
			for (int j = 0; j < viewReferences.length; j++) {
				if(viewReferences[j].getId().equals(PROJECT_EXPLORER_VIEW_ID)){
					workbenchWindow = workbenchWindows[i];
					// The cast assumes the Project Explorer part is a CommonNavigator.
					commonNav = (CommonNavigator) viewReferences[j].getPart(true);
					commViewer = commonNav.getCommonViewer();
					nvContentService =  commonNav.getNavigatorContentService();
					nvFilterService =  nvContentService.getFilterService();
				}
			}
		}
	}
	
	/**
	 * update the LocalMap 
	 */
	private void updateFilters() {
		// The map is cleared first so that ids which are no longer visible drop out.
		filterMap.clear();
		ICommonFilterDescriptor[] visibleFilterDescriptors = nvFilterService.getVisibleFilterDescriptors();
		for (int i = 0; i < visibleFilterDescriptors.length; i++) {
			ViewerFilter viewerFilter = nvFilterService.getViewerFilter(visibleFilterDescriptors[i]);
			// The enabled flag is a snapshot of isActive taken at rebuild time, keyed by the
			// descriptor id.
			filterMap.put(visibleFilterDescriptors[i].getId(), new FilterWrapper(visibleFilterDescriptors[i].getId(), viewerFilter, nvFilterService.isActive(visibleFilterDescriptors[i].getId())));
		}
	}
	
}
