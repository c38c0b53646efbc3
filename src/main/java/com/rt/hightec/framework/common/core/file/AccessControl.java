package com.rt.hightec.framework.common.core.file;

import java.io.File;

/**
 * Checks for access privileges on folders.
 */
public class AccessControl {

	/**
	 * Check the file for a readonly attribute.
	 * 
	 * @param folder A folder to check for read only
	 * @return True if readonly otherwise false
	 */
	public static boolean isReadOnly(File folder) {

		boolean readOnly = false;

		// create a test file into the folder
		File testFile = null;
		boolean created = false;
		try {
			// Only a test file that this check created is deleted again; an existing one stays.
			testFile = new File(folder.getAbsolutePath() + File.separator + "testfile.temp");
			created = testFile.createNewFile();
		} catch (Exception ex) {
			readOnly = true;
		} finally {
			if(created){
				testFile.delete();
			}
		}

		return readOnly;
	}

}
