/*
 * Tests small utilities through their public calls. They cover placeholder properties and the
 * language file, string splitting and joining, date parsing, and version parsing and ordering.
 * They also cover hex and unsigned arithmetic past the signed long range, a number generator that
 * never repeats, rewriting script templates, starting external processes, and OS and workbench
 * queries. The generator test clears the generator's shared state before and after it runs, and
 * the system test restores the os.name property it changes. Several expectations hold only on a
 * Linux host with echo and pwd available.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.executable.Executable;
import com.rt.hightec.framework.common.core.numberingsystem.Hex;
import com.rt.hightec.framework.common.core.numberingsystem.NumberGenerator;
import com.rt.hightec.framework.common.core.numberingsystem.UnsignedLong;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.scriptparser.ScriptParser;
import com.rt.hightec.framework.common.core.string.AlphaComperator;
import com.rt.hightec.framework.common.core.string.HTString;
import com.rt.hightec.framework.common.core.system.EclipseSystemInfo;
import com.rt.hightec.framework.common.core.system.HTDate;
import com.rt.hightec.framework.common.core.system.SystemAnalizier;
import com.rt.hightec.framework.common.core.version.VersionInfo;
import com.rt.hightec.framework.common.core.version.VersionInfoException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/** Job 16: text, number and system utilities. */
public class TextUtilsTest extends WorkbenchTestCase {

	private static final String NL = System.lineSeparator();

	@TempDir
	Path dir;

	/**
	 * Passes the text through the stream constructor so each test can state its properties inline;
	 * the ISO-8859-1 bytes match the plain ASCII text used here.
	 */
	private static HTProperties properties(String text) throws Exception {
		return new HTProperties(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void propertiesResolvePlaceholdersLinesListsAndPaths() throws Exception {
		// A placeholder between <! and !> names another key: gcc refers to bin, which refers to
		// root, so resolving gcc takes two levels and yields the full path twice.
		HTProperties p = properties("root=/opt/htc\nbin=<!root!>/bin\ngcc=<!bin!>/gcc and <!bin!>/as\n"
				+ "text=first lineNEWLsecond\nlist=a, b,,c\npath=bin::gcc\nbroken=<!nothing!>\n");
		assertEquals("/opt/htc/bin/gcc and /opt/htc/bin/as", p.getProperty("gcc"), "nested placeholders resolve");
		// NEWL inside a value becomes the system line separator.
		assertEquals("first line" + NL + "second", p.getProperty("text"));
		// List values split on commas; the space before b is trimmed and the empty entry between
		// the two commas is dropped.
		assertArrayEquals(new String[] { "a", "b", "c" }, p.getInfoArray("list"));
		// A double colon in a path value becomes the platform file separator.
		assertEquals("bin" + File.separator + "gcc", p.getPath("path"));
		// A missing key yields an error text naming the key, not null, so callers cannot detect it
		// with a null check.
		assertEquals("ERROR_NOTFOUND: missing", p.getProperty("missing"));
		// A placeholder whose key is undefined is left in the value unchanged.
		assertEquals("<!nothing!>", p.getProperty("broken"), "an undefined placeholder stays");

		HTProperties language = CommonFrameworkPlugin.getDefault().getLanguageProperties();
		// Each StringFormat pairs a placeholder with the text put in its place, and both are
		// filled in one call.
		assertEquals("Please describe the error." + NL + "Eclipse log file: /a.log" + NL + "HighTec log file: /b.txt",
				language.getFormatedProperty("htexception.dialog.mail.body", new StringFormat("%logfile%", "/a.log"),
						new StringFormat("%htlogfile%", "/b.txt")), "the mail body gets both placeholders filled");
		// Without any StringFormat the placeholder stays in the returned text.
		assertEquals("The field %field% must not be empty.", language.getFormatedProperty("validator.check.empty"));
		// Configuration values come back as strings; with this flag set to "false" the release
		// check also reports false.
		assertEquals("false", CommonFrameworkPlugin.getDefault().getConfigElement("is.this.a.release.version"));
		assertFalse(CommonFrameworkPlugin.isReleaseVersion());
	}

	@Test
	public void stringsDatesAndComparison() throws Exception {
		// Splitting trims every part and drops the empty part between two separators, just as list
		// properties do.
		assertArrayEquals(new String[] { "a", "b", "c" }, HTString.convertToStringArray(" a; b ;;c", ";"));
		assertEquals("a|b|c", HTString.convertArrayToString(new String[] { "a", "b", "c" }, HTString.PIPE));
		// An empty array joins to an empty string rather than null.
		assertEquals("", HTString.convertArrayToString(new String[0], ","));
		List<String> names = new ArrayList<>(List.of("gcc", "Ar", "as"));
		names.sort(new AlphaComperator());
		assertEquals(List.of("Ar", "as", "gcc"), names);
		// Calendar months count from zero, hence the DECEMBER constant instead of the number
		// twelve.
		Calendar date = HTDate.convertStringToDate("24.12.2026", "dd.MM.yyyy");
		assertEquals(2026, date.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, date.get(Calendar.MONTH));
		assertEquals(24, date.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void versionsParseQualifiersAndCompare() throws Exception {
		// The text holds three version numbers, then a revision and, after the underscore, a build
		// date in yyyyMMdd form, which convertDate writes back in that form.
		VersionInfo release = new VersionInfo("4.6.2.1234_20261224");
		assertTrue(release.isValid());
		assertEquals(4, release.getMajor_release());
		assertEquals(Long.valueOf(1234), release.getRevision());
		assertEquals("20261224", VersionInfo.convertDate(release.getBuilddate()));
		assertEquals("4.6.2.1234_20261224", release.getVersionText());

		VersionInfo plainQualifier = new VersionInfo("4.6.2.qualifier");
		// A bare qualifier is kept by getQualifier but left out of the version text.
		assertEquals("4.6.2", plainQualifier.getVersionText(), "a qualifier without revision and date is dropped");
		assertEquals("qualifier", plainQualifier.getQualifier());
		// Two numbers are not enough for a valid version.
		assertFalse(new VersionInfo("4.6").isValid());
		assertEquals("10.0.0", new VersionInfo(VersionInfo.MAIN_BUILD_DATE_KEY).getVersionText());

		// Equality and hashing use only the three numbers, so the release with revision and date
		// equals the plain triple.
		assertEquals(new VersionInfo(4, 6, 2), release);
		assertEquals(new VersionInfo(4, 6, 2).hashCode(), release.hashCode(), "equal versions hash alike");
		VersionInfo older = new VersionInfo(4, 5, 9);
		assertTrue(older.isSmalerThan(release));
		assertTrue(release.isGreaterThen(older));
		assertFalse(release.isGreaterThen(plainQualifier));
		assertEquals(release, plainQualifier, "the qualifier is not compared");
		assertEquals(0, release.compareTo(plainQualifier));
		// Parts compare as numbers, not text: minor 10 beats minor 9, although "10" sorts before
		// "9" as a string.
		assertTrue(new VersionInfo(4, 10, 0).compareTo(new VersionInfo(4, 9, 99)) > 0);
		assertEquals(new VersionInfo(1000, 0, 0), older, "major release 1000 equals every version");
		assertEquals("4.6.2.77_20260101", new VersionInfo(4, 6, 2, 77L, VersionInfo.convertStringToDate("20260101")).getVersionText());
		// A four-digit year alone is rejected, and the exception message begins with the rejected
		// input.
		VersionInfoException e = assertThrows(VersionInfoException.class, () -> VersionInfo.convertStringToDate("2026"));
		assertEquals("2026 The date of the version has no valid format.", e.getMessage());
	}

	@Test
	public void hexAndUnsignedLongCalculate() {
		// Hex accepts input with or without the 0x prefix, and getHexString returns lower case
		// with the prefix.
		Hex hex = new Hex("0xff");
		assertEquals(255, hex.getDecimal());
		assertEquals("0xff", hex.getHexString());
		// 0xff plus one gives 0x100, so results may use more digits than the input.
		assertEquals("0x100", hex.addBytes(UnsignedLong.parseValue(1)).getHexString());
		// The operand "10" is read as hex: 0xff minus 0x10 gives 0xf0.
		assertEquals("0xf0", hex.subtractHex(new Hex("10")).getHexString());
		assertTrue(new Hex("0x10").smalerThan(new Hex("0x11")));
		assertTrue(new Hex("0x10").smalerEqThan(new Hex("0x10")));
		assertTrue(new Hex("0x12").graeterThan(new Hex("0x11")));
		assertFalse(new Hex("0x10").graeterEqThan(new Hex("0x11")));
		// 0xffffffff plus 1 is 0x1_0000_0000, which exceeds the int range, so the sum is read back
		// through longValue.
		assertEquals(0x1_0000_0000L, new Hex("0xffffffff").add(new Hex("1")).longValue());
		assertEquals(new Hex("0x10"), new Hex("10"), "equal values are equal");
		assertEquals(new Hex("0x10").hashCode(), new Hex("10").hashCode());
		// With all 64 bits set the unsigned value is 2^64 − 1, the bit pattern a signed long shows
		// as −1.
		assertEquals("18446744073709551615", new Hex("0xffffffffffffffff").getULong().toString());

		// parseValue(-1L) reads those same 64 set bits as unsigned, giving the same value as the
		// hex test above.
		UnsignedLong max = UnsignedLong.parseValue(-1L);
		assertEquals("18446744073709551615", max.toString(), "the bits of a long read as unsigned");
		// add changes max in place, and the sum 2^64 prints in full, so the result is not held to
		// 64 bits.
		max.add(UnsignedLong.parseValue(1));
		assertEquals("18446744073709551616", max.toString());
		UnsignedLong five = UnsignedLong.parseValue(5);
		// subtract also works in place: 5 − 3 leaves 2 in five.
		five.subtract(UnsignedLong.parseValue(3));
		assertEquals(2, five.intValue());
	}

	@Test
	public void numberGeneratorNeverRepeats() {
		// Handed-out numbers persist between calls, so the generator is cleared before the test
		// and again at its end to keep other tests unaffected.
		NumberGenerator.clearGenerated();
		Set<Integer> seen = new HashSet<>();
		// generate(20) covers 0 to 20 inclusive, 21 values, so 21 calls must take each value
		// exactly once.
		for (int i = 0; i <= 20; i++) {
			int n = NumberGenerator.generate(20);
			assertTrue(n >= 0 && n <= 20);
			assertTrue(seen.add(n), "no number twice");
		}
		// A 22nd call finds every value taken and throws.
		assertThrows(IllegalStateException.class, () -> NumberGenerator.generate(20), "every number is taken");
		NumberGenerator.clearGenerated();
	}

	@Test
	public void scriptParserRewritesTheTemplate() throws Exception {
		File script = dir.resolve("build.sh").toFile();
		Files.writeString(script.toPath(), "cd [DIR]\nmake [TARGET] [TARGET]\n");
		ScriptParser parser = new ScriptParser(script);
		parser.addKeyReplacementCouple("[DIR]", "/work");
		parser.addKeyReplacementCouple("[TARGET]", "all");
		// replaceTags without a destination rewrites the script in place, replaces both [TARGET]
		// tags on one line, and leaves no file with the template extension behind.
		parser.replaceTags();
		assertEquals("cd /work" + NL + "make all all" + NL, Files.readString(script.toPath()));
		assertFalse(new File(script.getPath() + ScriptParser.TEMPLATE_EXT).exists(), "the renamed template is removed");

		File dest = dir.resolve("copy.sh").toFile();
		Vector<String> tags = new Vector<>(List.of("/work"));
		// This constructor pairs tags and replacements by position in two vectors. The script
		// already reads /work after the first pass, which is why /work is the tag here. Writing to
		// dest leaves the source file in place.
		new ScriptParser(tags, new Vector<>(List.of("/tmp")), script).replaceTags(dest, false);
		assertEquals("cd /tmp" + NL + "make all all" + NL, Files.readString(dest.toPath()));
		assertTrue(script.exists());
	}

	@Test
	public void executableRunsARealProcess() throws Exception {
		Executable echo = new Executable("echo", "echo");
		echo.addArgument("Program Files");
		echo.addArguments(List.of("x"));
		echo.setRedirectErrorStream(true);
		// The command joins program and arguments with single spaces and does not quote the
		// argument that contains a space.
		assertEquals("echo Program Files x", echo.getCommand(), "paths are only rewritten on Windows");
		Process process = echo.run(dir.toFile());
		// trim removes the trailing newline that echo prints.
		assertEquals("Program Files x", new String(process.getInputStream().readAllBytes()).trim());
		assertEquals(0, process.waitFor());

		Executable pwd = new Executable("pwd", "pwd");
		// pwd prints the directory the process was started in, so the directory passed to run is
		// expected back.
		assertEquals(dir.toFile().getCanonicalPath(), new String(pwd.run(dir.toFile()).getInputStream().readAllBytes()).trim());
	}

	@Test
	public void systemAndEclipseInformation() {
		// These two checks hold only when the tests run on Linux.
		assertTrue(SystemAnalizier.isLinux());
		assertFalse(SystemAnalizier.isWindows());
		String os = System.getProperty("os.name");
		// The finally block restores the real os.name so that later checks and tests see the
		// actual system again.
		try {
			System.setProperty("os.name", "Windows 11");
			// The check reads os.name at call time, so the changed property takes effect
			// immediately.
			assertTrue(SystemAnalizier.isWindows(), "later Windows names count");
		} finally {
			System.setProperty("os.name", os);
		}
		assertFalse(SystemAnalizier.isMacOS());
		assertEquals(System.getProperty("java.io.tmpdir"), SystemAnalizier.getTempDir());
		// With true the result includes this plugin; with false the list is expected to be longer.
		List<Bundle> ours = EclipseSystemInfo.getHighTecPlugins(true);
		assertTrue(ours.stream().anyMatch(b -> b.getSymbolicName().equals(CommonFrameworkPlugin.PLUGIN_ID)));
		assertTrue(EclipseSystemInfo.getHighTecPlugins(false).size() > ours.size());
		// The log file is expected inside the workspace's .metadata folder.
		assertTrue(EclipseSystemInfo.getLogFile().getPath().endsWith(".metadata/.log"));
		assertTrue(EclipseSystemInfo.formatFeaturesToString().startsWith("Installed HighTec features:" + NL));
	}
}
