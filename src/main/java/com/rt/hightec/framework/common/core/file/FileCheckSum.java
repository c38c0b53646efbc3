package com.rt.hightec.framework.common.core.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * 
 * This class provides an interface to generate a CRC32 checksum for a given file.
 * A IResource object is also supported api uses IResource.getPersitentProperties to
 * save and load the checksum.
 *
 */
public class FileCheckSum {
	
	/**
	 * The class name serves as the qualifier, keeping these properties apart from other plugins'
	 * persistent properties.
	 */
	private final static String NAME_BASIS_BUILD = FileCheckSum.class.getCanonicalName();
	private final static String QUALI_BASIS = "checksum";
	
	/**
	 * Return true if the checksum of the given files are equal. To calculate the checksum is the
	 * CRC32 algorithm used.
	 * @param a A file with content
	 * @param b A second file with content 
	 * @return True is the checksum is equal otherwise false.
	 * @throws IOException If an error occurs to access the provided files.
	 */
	public static boolean isCheckSumEqual( final File a, final File b ) throws IOException {
		
		final Checksum checkSummA = getCheckSum(a);
		final Checksum checkSummB = getCheckSum(b);
		
		// Equal CRC32 values do not prove equal content; different files can collide.
		if( checkSummA.getValue() == checkSummB.getValue() )
			return true;
		
		return false;
	}
	
	
	/**
	 * Generate the CRC32 checksum for the given file.
	 * @param arg The file for which the checksum has to generate.
	 * @return The checksum for the given file.
	 * @throws IOException If an error occurs to access the provided files.
	 */
	public static Checksum getCheckSum( final File arg ) throws IOException {
		FileInputStream  fis = new FileInputStream( arg );
		CheckedInputStream checkStream = new CheckedInputStream(fis, new CRC32());
		
		BufferedInputStream bufferInputStream = new BufferedInputStream(checkStream);
		try {
			while ( bufferInputStream.read() != -1 );
		} finally {
			fis.close();
			checkStream.close();
			bufferInputStream.close();
		}
		
		// The checksum object stays readable after the streams are closed.
		return checkStream.getChecksum();
	}
	
	
	/**
	 * Return true if the checksum is okay, otherwise false. If the properties for the checksum not exists, return false.
	 * @param arg The resource for which the checksum has to be checked.
	 * @return True if the checksum is okay, otherwise false.
	 * @throws CoreException If the function IResource.getPersistentProperty throws an CoreException
	 * @throws IOException If the function {@link #getCheckSum(File)} throws an IOException
	 */
	public static boolean checkSummOkay( final IResource arg) throws CoreException, IOException {
		
		// The property is stored on the project, not on the resource, keyed by the resource's
		// path in the project.
		final String sourceChecksum = arg.getProject().getPersistentProperty( createQualifiedBuildNameFor(arg) );
		final String checksumStr = Long.toString(getCheckSum(arg.getLocation().toFile()).getValue());
		
		// A missing property is null and a cleared one is empty, so both compare unequal to a
		// computed checksum.
		if (checksumStr.equals(sourceChecksum)) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Store the checkssum as property for the given resource. 
	 * @param arg The resource for wicj the checkssum has to store.
	 * @throws IOException If the function {@link #getCheckSum(File)} throws an IOException
	 * @throws CoreException If the function IResource.getPersistentProperty throws an CoreException
	 */
	public static void saveCheckSum(final IResource arg) throws IOException, CoreException {
		String checksumStr = Long.toString(getCheckSum(arg.getLocation().toFile()).getValue());
		arg.getProject().setPersistentProperty( createQualifiedBuildNameFor(arg), checksumStr );
	}
	
	/**
	 * Clear the saved checkssum of the given resource.
	 * @param arg The resource for wicj the checkssum has to store.
	 * 
	 * @throws IOException Probably never.
	 * @throws CoreException If the process fails.
	 */
	public static void clearCheckSum(final IResource arg) throws IOException, CoreException {
		// An empty value is stored rather than removing the property; checkSummOkay treats it as
		// not okay.
		arg.getProject().setPersistentProperty( createQualifiedBuildNameFor(arg), "" );
	}
	
	
	
	/**
	 * Return the QualifiedName for the given resource to store every necessary 
	 * information for the last build for the given resource
	 * @param arg The resource for which the QualifiedName is used.
	 * @return The QualifiedName for the given resource.
	 */
	public static QualifiedName createQualifiedBuildNameFor(final IResource arg) {
		// The path in the project goes into the key, so files of the same name in different folders
		// keep their own checksum entries.
		String qName = QUALI_BASIS + "." + arg.getProject().getName() + "." + arg.getProjectRelativePath();
		return new QualifiedName(NAME_BASIS_BUILD, qName);
	}
	

	public static void main(String[] args) {
		File a = new File("C:/Development/workspace/com.rt.hightec.framework.common/src/com/rt/hightec/framework/common/file/CheckSumm.java");
		File b = new File("C:/Development/workspace/com.rt.hightec.framework.common/src/com/rt/hightec/framework/common/file/CheckSumm.java");
		
		try {
			FileCheckSum.isCheckSumEqual(a, b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
}
