/*
 * Accepts a file when its name, only the last path segment, equals one of the given names;
 * matching ignores case unless a constructor is given ignoreCases false, so the one-argument
 * constructors are case-insensitive. RekursiveFileSearch and RekursiveIFileSearch use it to
 * collect files by exact name.
 */
package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.FileFilter;

/**
 * A simple file name filter to select the named files.
 */
public class NamedFileNameFilter implements FileFilter {

	private final String[] match;
	private final boolean ignoreCases;

	public NamedFileNameFilter(String match) {
		this(match, true);
	}

	public NamedFileNameFilter(String[] match) {
		this(match, true);
	}

	public NamedFileNameFilter(String match, boolean ignoreCases) {
		this(new String[] { match }, ignoreCases);
	}

	public NamedFileNameFilter(String[] match, boolean ignoreCases) {
		super();
		this.match = match;
		this.ignoreCases = ignoreCases;
	}

	@Override
	public boolean accept(File pathname) {
		for (String name : this.match) {
			if (this.ignoreCases) {
				if (name.toLowerCase().equals(pathname.getName().toLowerCase())) {
					return true;
				}
			} else {
				if (name.equals(pathname.getName())) {
					return true;
				}
			}
		}

		return false;
	}

}
