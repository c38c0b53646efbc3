/*
 * Accepts a file when its name ends with one of the given match strings, or, with ignoreCases set,
 * when its extension equals one of them in any case. RekursiveFileSearch and RekursiveIFileSearch
 * pass it in to collect matching files from a folder tree.
 */
package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.FileFilter;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A simple file name filter to select the define extensions.
 */
public class ExtFilenameFilter implements FileFilter {
	
	
	private final String[] matchs;
	private boolean ignoreCases = false;
	
	
	public ExtFilenameFilter(String match) {
		this.matchs = new String[1];
		this.matchs[0] = match;
	}
	
	public ExtFilenameFilter(String match, boolean ignoreCases) {
		this(match);
		this.ignoreCases = ignoreCases;
	}
	
	public ExtFilenameFilter(String[] matchs) {
		this.matchs = matchs;
	}
	
	public ExtFilenameFilter(String[] matchs, boolean ignoreCases) {
		this(matchs);
		this.ignoreCases = ignoreCases;
	}
	

	@Override
	public boolean accept(File pathname) {
		for (String match : matchs) {
			
			if( this.ignoreCases) {
				IPath path = new Path(pathname.getAbsolutePath());
				String extension = path.getFileExtension();
				if(extension == null){
					return false;
				}
				
				// In this mode the match is compared with the bare extension after the last dot,
				// so "a.TXT" gives "TXT", which equals "txt"; a file without an extension is
				// rejected outright.
				if( extension.toLowerCase().equals(match.toLowerCase()) ){
					return true;
				}
			} else {
				if( pathname.getName().endsWith(match) ){
					return true;
				}
			}
		}
		
		return false;
	}

}
