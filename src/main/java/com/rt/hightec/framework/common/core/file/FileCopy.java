package com.rt.hightec.framework.common.core.file;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Provides the interface to manipulate files and to copy them.
 */
public class FileCopy {

	/**
	 * Copy a existentend file into another file.
	 * 
	 * @param source
	 *            A callable file.
	 * @param target
	 *            The file which leads to the location where the given source
	 *            will be copied into.
	 * @throws IOException
	 *             If an access on the file fails.
	 */
	public static void copyFile(File source, File target) throws IOException {

		// The target is truncated or created by the output stream. Both streams are closed also
		// when opening the target or copying fails.
		try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source));
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target))) {
			// The overload closes both buffered streams itself; the resources close them again.
			copyFile(bis, bos);
		}
	}

	/**
	 * Copy a inputstream to into an file.
	 * 
	 * @param source
	 *            The inputstream.
	 * @param target
	 *            The file where to save the stream.
	 * @throws IOException
	 *             If an access on the file fails.
	 */
	public static void copyFile(InputStream source, File target) throws IOException {

		// The output stream would create the file anyway; this step is not needed for the copy.
		if (!target.exists()) {
			target.createNewFile();
		}

		BufferedInputStream bis = new BufferedInputStream(source);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
		// The caller's input stream is closed as well, through the buffered wrapper.
		copyFile(bis, bos);
	}

	/**
	 * Copy a existendet file into another file at the process the file will be
	 * closed.
	 * 
	 * @param source
	 *            A callable file.
	 * @param target
	 *            The file which leads to the location where the given source
	 *            will be copied into.
	 * @throws IOException
	 *             If an access on the file fails.
	 */
	public static void copyFile(BufferedInputStream source, BufferedOutputStream target) throws IOException {
		int next = 0;
		try {
			// Copies one byte per call; the buffered streams keep this from hitting the file per byte.
			while ((next = source.read()) != -1) {
				target.write(next);
			}
			target.flush();
		} finally {
			source.close();
			target.close();
		}
	}

	/**
	 * Copy all files from the source folder into the target folder. Folder and
	 * its subfolder will be not copied.
	 * 
	 * @param source
	 *            A callable folder.
	 * @param target
	 *            The folder that leads to the location where the given source
	 *            will be copied into.
	 * @throws IOException
	 */
	public static void copyFilesFromFolderToFolder(File source, File target) throws IOException {
		// Silently does nothing when either argument is not a directory.
		if (!source.isDirectory() || !target.isDirectory()) {
			return;
		}

		// listFiles returns null for an unreadable folder, which makes the loop throw.
		File[] files = source.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				File newFile = new File(target.getAbsolutePath() + File.separator + files[i].getName());
				newFile.createNewFile();
				copyFile(files[i], newFile);
			}
		}
	}

	/**
	 * Copy folder and its subfolder from the source folder recursiv into a
	 * other folder.
	 * 
	 * @param source
	 *            A existing folder that has subfolders
	 * @param target
	 *            The target folder where to save the folders and files.
	 * @throws IOException
	 */
	public static void copyFolderRecursiv(File source, File target) throws IOException {

		File[] files = source.listFiles();
		for (int i = 0; i < files.length; i++) {
			// The target directory must already exist; only subdirectories are created here.
			File newTarget = new File(target.getAbsolutePath() + File.separator + files[i].getName());
			if (files[i].isDirectory()) {
				newTarget.mkdir();
				copyFolderRecursiv(files[i], newTarget);
			} else if (files[i].isFile()) {
				newTarget.createNewFile();
				copyFile(files[i], newTarget);
			}
		}
	}

	/**
	 * Copy the source file into a destination folder. The source file will not
	 * be renamed, only copied into the other folder.
	 * 
	 * @param source
	 *            The file that has to be copied.
	 * @param targetFolder
	 *            The destination folder where to save the file.
	 * @param override
	 *            By this flag the algorithm is not interested in the exist of
	 *            the target file and will be the copy process overwrite a
	 *            existing file.
	 * @return The new file.
	 * @throws IOException
	 *             * If the given parameters are not valid.
	 */
	public static File copyFileToFolder(File source, File targetFolder, boolean override) throws IOException {
		if (source.isFile() && targetFolder.isDirectory()) {
			// Build the target file.
			File targetFile = new File(targetFolder.getAbsolutePath() + File.separator + source.getName());

			// Overwrite option.
			if (targetFile.exists() && override) {
				// Simple overwrite the target file.
				copyFile(source, targetFile);
			}

			// Copy only if the file not exists.
			if (!targetFile.exists()) {
				targetFile.createNewFile();
				copyFile(source, targetFile);
			}

			return targetFile;
		}

		// Thrown when the source is not a regular file or the target folder is not a directory.
		throw new IOException(CommonFrameworkPlugin.getDefault().getTranslation(
				"file.copy.exception.message.invalidparameter"));
	}

	/**
	 * Move the source file into a destination folder. The source file will not
	 * be renamed, only moved into the other folder.
	 * 
	 * @param source
	 *            The file that has to be moved.
	 * @param targetFolder
	 *            The destination folder where to save the file.
	 * @param override
	 *            By this flag the algorithm is not interested in the exist of
	 *            the target file and will be the copy process overwrite a
	 *            existing file.
	 * @return The new file.
	 * @throws IOException
	 *             * If the given parameters are not valid.
	 */
	public static File moveFileToFolder(File source, File targetFolder, boolean override) throws IOException {
		// Without override an existing target is kept, and so is the source, which was not copied.
		boolean kept = !override && new File(targetFolder.getAbsolutePath() + File.separator + source.getName()).exists();
		File nuFile = copyFileToFolder(source, targetFolder, override);
		if (!kept) {
			source.delete();
		}
		return nuFile;
	}

	/**
	 * Copy all files from a source folder into a target folder if the copy
	 * operation is not part of the black list.
	 * 
	 * @param source
	 *            The folder to copy.
	 * @param target
	 *            Target folder
	 * @param blackList
	 *            The list of file names that should be exclude at the copy
	 *            procedure.
	 * @throws IOException
	 *             If an access on the file fails.
	 */
	public static void copyFolderRecursivWithBlackList(File source, File target, List<String> blackList)
			throws IOException {

		File[] files = source.listFiles();
		for (int i = 0; i < files.length; i++) {
			// The black list is compared with plain names and only at the top level; subfolders
			// are copied in full through copyFolderRecursiv.
			if (!blackList.contains(files[i].getName())) {
				File newTarget = new File(target.getAbsolutePath() + File.separator + files[i].getName());
				if (files[i].isDirectory()) {
					newTarget.mkdir();
					copyFolderRecursiv(files[i], newTarget);
				} else if (files[i].isFile()) {
					newTarget.createNewFile();
					copyFile(files[i], newTarget);
				}
			}
		}
	}
}
