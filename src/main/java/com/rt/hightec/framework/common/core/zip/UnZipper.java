/*
 * Extracts each entry of a zip stream under a destination folder, checking each entry's canonical
 * path against the prefix from canonicalPrefix and throwing IOException for one that would land
 * outside. The stream is read to its end but not closed here.
 */
package com.rt.hightec.framework.common.core.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A Class to unzip Zip-Archives
 */
public class UnZipper {
	
	/**
	 * Unpack a Stream of a Zip-Archive at the given location.
	 * @param	zipStream	InputStream to unpack
	 * @param	destinationFolder	The location to unpack the Zip-Stream
	 * @throws IOException
	 */
	
	
	public static void unzip(ZipInputStream zipStream, String destinationFolder) throws IOException{
        ZipEntry zipEntry = null;
        String destinationPrefix = canonicalPrefix(destinationFolder);
          while ((zipEntry = zipStream.getNextEntry()) != null) {
        	  StringBuffer strBuffFile = new StringBuffer(destinationFolder);
        	  strBuffFile.append(File.separator).append(zipEntry.getName());
        	  String targetPath = new File(strBuffFile.toString()).getCanonicalPath();
        	  // Example: with prefix /data/out/, entry ../x resolves to /data/x and is rejected,
        	  // while a/b.txt resolves inside the folder and passes.
        	  if (!targetPath.startsWith(destinationPrefix)) {
        		  throw new IOException("Zip entry is outside of the destination folder: " + zipEntry.getName());
        	  }
      
               if (zipEntry.isDirectory())
                   new File(strBuffFile.toString()).mkdir();
               else
               {
                 
                    FileOutputStream os = new FileOutputStream(strBuffFile.toString());
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    try {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file receives only its own bytes.
                    while ((length = zipStream.read(buffer, 0, buffer.length)) != -1)
                         os.write(buffer, 0, length);
                    } finally {
                    os.close();
                    }
              }
          }
     }

	private static String canonicalPrefix(String destinationFolder) throws IOException {
		String path = new File(destinationFolder + File.separator).getCanonicalPath();
		// The trailing separator stops /data/out from matching /data/outside; it is added only
		// when the canonical path lacks one.
		return path.endsWith(File.separator) ? path : path + File.separator;
	}
	

}
