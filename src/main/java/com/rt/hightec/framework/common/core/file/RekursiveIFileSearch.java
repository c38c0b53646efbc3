package com.rt.hightec.framework.common.core.file;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * A kind of search algorithm that search for a specific file or file ending
 * which the filter after in a container.
 */
public class RekursiveIFileSearch {
	
	private final IContainer container;
	
	/**
	 * 
	 * @param container The container in which to search for the exts.
	 */
	public RekursiveIFileSearch(IContainer container) {
		this.container = container;
	}
	
	/**
	 * Search into the container and all subcontainers for the files with the given
	 * extension.
	 *
	 * @param fileFilter
	 * @return Summary of all absolute paths for the files with fileNameExt in the
	 *         given container and its subcontainers.
	 * @throws CoreException The exception is thrown if an internal error occurs.
	 */
	public List<IResource> search(ExtFilenameFilter fileFilter) throws CoreException {
		final List<IResource> result = new ArrayList<IResource>();
		parseFolderForExt(container, fileFilter, result);
		return result;
	}

	/**
	 * Search into the container and all subcontainers for the files with the given
	 * extension.
	 *
	 * @param fileFilter
	 * @return Summary of all absolute paths for the files with fileNameExt in the
	 *         given container and its subcontainers.
	 * @throws CoreException The exception is thrown if an internal error occurs.
	 */
	public List<IResource> search(NamedFileNameFilter fileFilter) throws CoreException {
		final List<IResource> result = new ArrayList<IResource>();
		parseFolderForExt(container, fileFilter, result);
		return result;
	}
	
	/**
	 * Search through all files and folders in the given container.
	 * 
	 * @param container
	 * @param filter 
	 * @param result
	 *            A list that collects all files with the fileNameExt.
	 * @throws CoreException The exception is thrown if an internal error occurs.
	 */
	private void parseFolderForExt(IContainer container, FileFilter filter, List<IResource> result) throws CoreException {
		
		// members() excludes resources that are not in the workspace tree or that are phantoms.
		final IResource[] resources =  container.members();

		for (int i = 0; i < resources.length; i++) {

			if (resources[i] instanceof IContainer) {
				parseFolderForExt( (IContainer)resources[i], filter, result);
			} else if (resources[i] instanceof IFile) {
				// The filter sees the local file system location; a linked or virtual resource
				// without a location is skipped.
				IPath location = ((IFile)resources[i]).getLocation();
				if (location != null && filter.accept( location.toFile() )) {
					// The workspace resource is collected, not the java.io.File passed to the
					// filter.
					result.add(resources[i]);
				}
			}
		}
	}

}
