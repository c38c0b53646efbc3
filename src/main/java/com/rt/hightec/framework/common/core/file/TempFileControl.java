package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache for all created temp files. Files are stored as long the cache is not cleared.
 *
 */
public class TempFileControl {
	
	/** Contains all created temp files. */
	List<File> cache = new ArrayList<File>();
	private static TempFileControl THIS = null;
	
	/**
	 * Default 
	 */
	private TempFileControl(){
	}
	
	/**
	 * Only one instance of the TempFileControl cache should be used.
	 * @return The one and only instance of the cache.
	 */
	public static TempFileControl getInstance(){
		// Lazy creation is not synchronized, so concurrent first calls can create two instances.
		if( THIS == null){
			THIS = new TempFileControl();
		}
		
		return THIS;
	}
	
	
	/**
	 * Create a new temp file, which extension is provided by the method parameter.
	 * @param filePrefix Prefix of the new created file.
	 * @param extension Extension of the new created file.
	 * @return A new created file.
	 * @throws IOException If the file cannot be created.
	 */
	public File createNewTempFile(String filePrefix, String extension) throws IOException {
		// The file goes into the system temp directory; the prefix must have at least three
		// characters and a null extension gives ".tmp".
		File temp = File.createTempFile(filePrefix, extension);
		this.cache.add(temp);
		return temp;
	}
	
	
	/**
	 * Delete all created temp files.
	 */
	public void deleteCreatedSessionFiles(){
		// Deleted files stay in the cache, so a later call tries to delete them again.
		for (File tempFile : this.cache) {
			tempFile.delete();
		}
	}

}
