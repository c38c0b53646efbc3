/*
 * Exercises the file helpers on a JUnit temporary folder and on workspace projects: recursive copy
 * with a black list, single-file copy and move with and without override, recursive search with
 * extension and name filters, checksums stored as project properties, resource search inside a
 * project, and unzipping, where entries that would land outside the target are refused. The
 * searches run over the whole temporary folder, so their expected counts include every copy that
 * earlier steps made.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.file.AccessControl;
import com.rt.hightec.framework.common.core.file.ExtFilenameFilter;
import com.rt.hightec.framework.common.core.file.FileCheckSum;
import com.rt.hightec.framework.common.core.file.FileCopy;
import com.rt.hightec.framework.common.core.file.NamedFileNameFilter;
import com.rt.hightec.framework.common.core.file.RekursiveFileSearch;
import com.rt.hightec.framework.common.core.file.RekursiveIFileSearch;
import com.rt.hightec.framework.common.core.project.ProjectManager;
import com.rt.hightec.framework.common.core.zip.UnZipper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 15: real files and workspace resources. */
public class FileUtilsTest extends WorkbenchTestCase {

	@TempDir
	Path dir;

	/**
	 * Creates any missing parent folders first, because writeString does not create them, and
	 * replaces an existing file.
	 */
	private File write(String relative, String content) throws IOException {
		File file = dir.resolve(relative).toFile();
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file;
	}

	/**
	 * The names are sorted so the assertions do not depend on the order in which the search
	 * returns files.
	 */
	private static List<String> names(File[] files) {
		return Arrays.stream(files).map(File::getName).sorted().toList();
	}

	@Test
	public void filesAreCopiedAndFound() throws Exception {
		File source = dir.resolve("src").toFile();
		write("src/main.c", "int main;");
		write("src/lib/util.C", "void util;");
		write("src/lib/Makefile", "all:");
		write("src/.git/skip.c", "x");
		File target = dir.resolve("copy").toFile();
		target.mkdirs();
		// ".git" is matched as a folder name, so src/.git and its skip.c are left out of the copy.
		FileCopy.copyFolderRecursivWithBlackList(source, target, List.of(".git"));
		assertEquals("void util;", Files.readString(target.toPath().resolve("lib/util.C")));
		assertFalse(new File(target, ".git").exists(), "black-listed folders stay behind");

		File folder = dir.resolve("flat").toFile();
		folder.mkdirs();
		File copied = FileCopy.copyFileToFolder(new File(source, "main.c"), folder, false);
		assertEquals("int main;", Files.readString(copied.toPath()));
		Files.writeString(copied.toPath(), "changed");
		// main.c already exists in folder, so a copy without override leaves the changed content
		// in place.
		FileCopy.copyFileToFolder(new File(source, "main.c"), folder, false);
		assertEquals("changed", Files.readString(copied.toPath()), "no override keeps the target");
		FileCopy.copyFileToFolder(new File(source, "main.c"), folder, true);
		assertEquals("int main;", Files.readString(copied.toPath()));
		// Passing a folder as the source is refused with an IOException.
		assertThrows(IOException.class, () -> FileCopy.copyFileToFolder(source, folder, true));
		File moved = write("moved/main.c", "kept");
		// main.c already exists in folder, so with override false nothing is copied and the source
		// stays. With true, the source replaces the target and is then removed.
		FileCopy.moveFileToFolder(moved, folder, false);
		assertEquals("kept", Files.readString(moved.toPath()), "a source that was not copied stays");
		FileCopy.moveFileToFolder(moved, folder, true);
		assertFalse(moved.exists());
		assertEquals("kept", Files.readString(copied.toPath()));
		// Searching from a file that no longer exists yields an empty array rather than an
		// exception.
		assertEquals(List.of(), names(new RekursiveFileSearch(moved).search(new ExtFilenameFilter(".c"))));

		// Three main.c files are found, in src, copy and flat; skip.c is found only under src/.git
		// because the copy skipped that folder; moved/ is empty by now.
		assertEquals(List.of("main.c", "main.c", "main.c", "skip.c"),
				names(new RekursiveFileSearch(dir.toFile()).search(new ExtFilenameFilter(".c"))));
		// With the flag true, the extension is given without its dot and case is ignored, so the
		// two util.C files, in src/lib and copy/lib, are found as well.
		assertEquals(List.of("main.c", "main.c", "main.c", "skip.c", "util.C", "util.C"),
				names(new RekursiveFileSearch(dir.toFile()).search(new ExtFilenameFilter("c", true))));
		// The one-argument filter matches the whole name ignoring case, as "UTIL.c" and "makefile"
		// show. The call with false is given the exact spelling and finds the same two files.
		assertEquals(List.of("util.C", "util.C"), names(new RekursiveFileSearch(dir.toFile()).search(new NamedFileNameFilter("UTIL.c"))));
		assertEquals(List.of("Makefile", "Makefile"), names(new RekursiveFileSearch(dir.toFile()).search(new NamedFileNameFilter("makefile"))));
		assertEquals(List.of("Makefile", "Makefile"),
				names(new RekursiveFileSearch(dir.toFile()).search(new NamedFileNameFilter("Makefile", false))));
		// A file that does not exist counts as read-only.
		assertFalse(AccessControl.isReadOnly(dir.toFile()));
		assertTrue(AccessControl.isReadOnly(dir.resolve("missing").toFile()));
	}

	@Test
	public void checksumIsStoredAsProjectProperty() throws Exception {
		IFile file = workspaceFile("checksums", "app.c", "int a;");
		IProject project = file.getProject();
		// The checksum is stored as a persistent project property under
		// createQualifiedBuildNameFor(file), and its value is the decimal string of the checksum,
		// as the next assertion checks.
		FileCheckSum.saveCheckSum(file);
		assertTrue(FileCheckSum.checkSummOkay(file));
		assertEquals(Long.toString(FileCheckSum.getCheckSum(file.getLocation().toFile()).getValue()),
				project.getPersistentProperty(FileCheckSum.createQualifiedBuildNameFor(file)));
		// New content changes the checksum, so the stored value no longer matches.
		file.setContents(new ByteArrayInputStream("int b;".getBytes()), true, false, null);
		assertFalse(FileCheckSum.checkSummOkay(file), "a changed file no longer matches");
		assertTrue(FileCheckSum.isCheckSumEqual(write("one.txt", "same"), write("two.txt", "same")));
		assertFalse(FileCheckSum.isCheckSumEqual(write("three.txt", "same"), write("four.txt", "other")));
		// The folders and the header are created only when they are missing, so the test can run
		// again on a workspace where they already exist.
		if (!project.getFolder("lib").exists()) {
			project.getFolder("lib").create(true, true, null);
		}
		// lib/app.c has the same file name as app.c. Saving its checksum after app.c's must not
		// overwrite app.c's property, so the qualified name has to depend on more than the file
		// name.
		IFile twin = workspaceFile("checksums", "lib/app.c", "int lib;");
		FileCheckSum.saveCheckSum(file);
		FileCheckSum.saveCheckSum(twin);
		assertTrue(FileCheckSum.checkSummOkay(file), "a file of the same name elsewhere keeps its own checksum");

		IFile header = project.getFile("inc/app.h");
		if (!header.getParent().exists()) {
			project.getFolder("inc").create(true, true, null);
			header.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		// inc/app.h is the only .h resource in the project, so exactly that one is found.
		List<IResource> found = new RekursiveIFileSearch(project).search(new ExtFilenameFilter(".h"));
		assertEquals(List.of(header), found);
		ProjectManager manager = new ProjectManager(file);
		assertEquals(project, manager.getProject());
		// detectIFileWithExt is given the extension without its dot.
		assertEquals(List.of(header), Arrays.asList(manager.detectIFileWithExt("h")));
	}

	@Test
	public void unzipWritesEntriesAndRefusesOnesOutsideTheTarget() throws Exception {
		File target = dir.resolve("unzipped").toFile();
		target.mkdirs();
		// The "docs/" entry has null content, so it is written as an empty directory entry;
		// readme.txt follows it inside that folder.
		UnZipper.unzip(zip("docs/", null, "docs/readme.txt", "hello"), target.getPath());
		assertEquals("hello", Files.readString(target.toPath().resolve("docs/readme.txt")));

		// "../evil.txt" would resolve outside the target, so unzip throws an IOException that
		// names the entry, and nothing is written to the parent folder.
		IOException refused = assertThrows(IOException.class, () -> UnZipper.unzip(zip("../evil.txt", "bad"), target.getPath()));
		assertTrue(refused.getMessage().contains("../evil.txt"));
		assertFalse(dir.resolve("evil.txt").toFile().exists());
	}

	/**
	 * Takes pairs of entry name and content; a null content writes an empty entry, as used for
	 * folders.
	 */
	private static ZipInputStream zip(String... namesAndContents) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndContents.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndContents[i]));
				if (namesAndContents[i + 1] != null) {
					out.write(namesAndContents[i + 1].getBytes());
				}
				out.closeEntry();
			}
		}
		// try-with-resources has already closed the ZipOutputStream, which writes the zip's
		// closing records, so the bytes taken here form a complete archive.
		return new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}
}
