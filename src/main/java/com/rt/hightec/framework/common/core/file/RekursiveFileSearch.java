package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * A kind of search algorithm that search for a specific file or file ending
 * which the filter after in a folder.
 */
public class RekursiveFileSearch {

	private File folder = null;

	/**
	 * 
	 * @param folder
	 *            The folder in which to search for the exts.
	 */
	public RekursiveFileSearch(File folder) {
		this.folder = folder;
	}

	/**
	 * Search into the folder and all subfolders for the files with the given
	 * extension.
	 * @param fileFilter 
	 * @return Summary of all absolute paths for the files with fileNameExt in the
	 *         given folder and its subfolders.
	 */
	public File[] search(ExtFilenameFilter fileFilter) {
		final List<File> result = new ArrayList<File>();
		parseFolderForExt(folder, fileFilter, result);
		return result.toArray(new File[result.size()]);
	}
	
	/**
	 * Search into the folder and all subfolders for the files with the given
	 * extension.
	 * @param fileFilter 
	 * @return Summary of all absolute paths for the files with fileNameExt in the
	 *         given folder and its subfolders.
	 */
	public File[] search(NamedFileNameFilter fileFilter) {
		final List<File> result = new ArrayList<File>();
		parseFolderForExt(folder, fileFilter, result);
		return result.toArray(new File[result.size()]);
	}

	/**
	 * Search through all files and folders in the given folder.
	 * 
	 * @param folder
	 *            The current folder object.
	 * @param filter 
	 * @param result
	 *            A list that collects all files with the fileNameExt.
	 */
	private void parseFolderForExt(File folder, FileFilter filter, List<File> result) {
		// listFiles returns null for an unreadable directory or a file; such a folder adds nothing.
		final File[] files = folder.listFiles();
		if (files == null) {
			return;
		}

		// Directories are never passed to the filter; only regular files are tested.
		for (int i = 0; i < files.length; i++) {

			if (files[i].isDirectory()) {
				parseFolderForExt(files[i], filter, result);
			} else if (files[i].isFile()) {
				if (filter.accept(files[i])) {
					result.add(files[i]);
				}
			}
		}
	}
}
