/*
 * Checks the daily log file through the shared LogService, and a separate session built through
 * the private constructor. The tests cover the file's location and dated name, one header a day
 * that lists the installed bundles, entry order and time stamps, a ten-line buffer, pruning of the
 * oldest file, and the session-end line. Old files are backdated with setLastModified so pruning
 * can be observed.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.HighTecServices;
import com.rt.hightec.framework.common.services.provide.LogService;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 4: the log file under the workspace's metadata folder. */
public class LogServiceTest extends WorkbenchTestCase {

	@Test
	public void linesGoToTheDaysFileBehindOneHeader() throws Exception {
		// The unique id lets the test find its own entries among the lines of other tests in the
		// same daily file.
		String id = "job4-" + System.nanoTime();
		File source = File.createTempFile("logged", ".txt");
		Files.writeString(source.toPath(), id + "-file-line\n");
		HighTecServices.log(id + "-first");
		HighTecServices.log(HTStatus.warning(id + "-status", CommonFrameworkPlugin.PLUGIN_ID));
		HighTecServices.log(source);
		HighTecServices.log(new IllegalStateException(id + "-exception"));
		// Twenty padding lines fill the buffer, so the earlier entries reach the file before it is
		// read; the slice taken below ends at pad9.
		for (int i = 0; i < 20; i++) {
			HighTecServices.log(id + "-pad" + i);
		}

		File logFile = new File(LogService.getINSTANCE().getActiveLogFilePath());
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The file is named "hightec_log_" plus the date as yyyyMMdd, inside hightec_log under the
		// workspace metadata folder.
		assertEquals(new File(CommonFrameworkPlugin.getWorkspaceMetaDataFolder(), "hightec_log/hightec_log_" + day + ".txt"), logFile);
		String text = Files.readString(logFile.toPath());
		// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
		// exactly how many times the header appears.
		assertEquals(1, text.split("Log file of " + new SimpleDateFormat("yyyy/MM/dd").format(new Date()), -1).length - 1,
				"one file header a day");
		assertTrue(text.contains("Installed HighTec-Plugins:" + System.lineSeparator()), text);
		assertTrue(text.contains(System.lineSeparator() + CommonFrameworkPlugin.PLUGIN_ID + " - 1.0.0."), "file header lists the installed bundles");

		// Only this test's entries lie between its first line and pad9, so no session header may
		// appear inside that slice.
		String ours = text.substring(text.indexOf(id + "-first"), text.indexOf(id + "-pad9"));
		assertFalse(ours.contains("Session start"), "the session header is written once, not before every line");
		int status = ours.indexOf("Warning: warning");
		int fileLine = ours.indexOf(id + "-file-line");
		int exception = ours.indexOf("!!!!!!!!!Exception detected");
		// The entries appear in call order: the status, then the logged file's contents, then the
		// exception marker, before the exception's own message.
		assertTrue(0 < status && status < fileLine && fileLine < exception && exception < ours.indexOf(id + "-exception"), ours);
		assertTrue(ours.contains("]: " + id + "-pad0"), "lines carry their time stamp");
	}

	@Test
	public void aSessionBuffersItsLinesAndPrunesTheOldestFile() throws Exception {
		File folder = CommonFrameworkPlugin.getHTCLogDir();
		long now = System.currentTimeMillis();
		// Eleven files, aged from 20 days (old_0) down to 10 days (old_10), so old_0 is the least
		// recently modified.
		for (int i = 0; i < 11; i++) {
			File old = new File(folder, "old_" + i + ".txt");
			old.createNewFile();
			old.setLastModified(now - (20 - i) * 86_400_000L);
		}
		// The private constructor is called through reflection to get a second session with its
		// own buffer; creating it starts that session, which prunes.
		Constructor<LogService> constructor = LogService.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		LogService session = constructor.newInstance();
		String id = "buffered-" + System.nanoTime();
		session.log(id + "-0");

		// Exactly one file is pruned, the oldest, and old_1 to old_10 remain.
		assertFalse(new File(folder, "old_0.txt").exists(), "the least recently modified file is pruned");
		for (int i = 1; i < 11; i++) {
			assertTrue(new File(folder, "old_" + i + ".txt").exists(), "one file is pruned per session");
		}
		File logFile = new File(session.getActiveLogFilePath());
		// One line is not enough to fill the buffer, so nothing has reached the file yet.
		assertFalse(Files.readString(logFile.toPath()).contains(id), "lines wait in the buffer");
		for (int i = 1; i < 10; i++) {
			session.log(id + "-" + i);
		}
		assertTrue(Files.readString(logFile.toPath()).contains(id + "-9"), "a full buffer is written");
		session.log(id + "-last");
		session.stopLogSession();
		List<String> lines = Files.readAllLines(logFile.toPath());
		// Stopping writes the remaining buffered line first, then the session-end line as the last
		// line of the file.
		assertTrue(lines.get(lines.size() - 2).endsWith(id + "-last"), "stop writes the rest of the buffer");
		assertTrue(lines.get(lines.size() - 1).contains("Session end"));
		// The old files are deleted by hand because they live in the real log folder, not in a
		// temporary one.
		for (int i = 1; i < 11; i++) {
			new File(folder, "old_" + i + ".txt").delete();
		}
	}
}
