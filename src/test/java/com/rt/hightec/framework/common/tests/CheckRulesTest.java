/*
 * Tests that check rules parsed from XML keep the order and severities the loader gives them, and
 * that RuleValidationService turns them into one child status per check under a "System check"
 * root. Further tests cover malformed XML, variable expansion in path rules, and property-file
 * rules that need both the file and each listed key. The temporary folder supplies a path that
 * exists and one that does not.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.validation.CheckRuleLoader;
import com.rt.hightec.framework.common.services.provide.validation.RuleValidationService;
import com.rt.hightec.framework.common.services.provide.validation.rules.Check;
import com.rt.hightec.framework.common.services.provide.validation.rules.PathCheckRule;
import com.rt.hightec.framework.common.services.provide.validation.rules.PropertyFileCheckRule;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.WorkbenchException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: check rules loaded from XML and run on real paths, variables and property files. */
public class CheckRulesTest extends WorkbenchTestCase {

	/**
	 * JUnit creates a fresh folder for each test, so the "home" rule points at a folder that
	 * exists and "no-tool" at one that does not.
	 */
	@TempDir
	Path dir;

	@Test
	public void loadedRulesPassAndFailWithTheirSeverity() throws Exception {
		// The severities are spelled "warning" and "Warning" on purpose: only the lowercase
		// spelling maps to WARNING, and "Warning" falls back to ERROR, as the severity assertion
		// below expects.
		String xml = "<checkrules>"
				+ "<sysenvcheck name=\"path variable\" severity=\"warning\" message=\"PATH missing\" description=\"d\" value=\"PATH\"/>"
				+ "<filecheck name=\"tool\" severity=\"error\" message=\"tool missing\" description=\"d\" value=\"" + dir + "/no-tool\"/>"
				+ "<filecheck name=\"home\" severity=\"Warning\" message=\"home missing\" description=\"d\" value=\"" + dir + "\"/>"
				+ "</checkrules>";
		List<Check> checks = CheckRuleLoader.loadRules(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		// The loader is expected to put filecheck rules before the sysenvcheck rule, even though
		// the XML lists the sysenvcheck first.
		assertEquals(List.of("tool", "home", "path variable"), checks.stream().map(Check::getTitle).toList(), "file checks first");
		assertEquals(List.of(IStatus.ERROR, IStatus.ERROR, IStatus.WARNING), checks.stream().map(Check::getSeverity).toList(),
				"only the exact 'warning' gives WARNING");

		// With force true every check runs. Children follow the list order, so "tool" is the only
		// ERROR child and its message becomes the child's message, and the root takes the worst
		// child severity.
		HTStatus result = RuleValidationService.validateChecks(checks, true);
		assertEquals(List.of(IStatus.ERROR, IStatus.OK, IStatus.OK),
				result.getHTChildren().stream().map(HTStatus::getSeverity).toList());
		assertEquals("tool missing", result.getHTChildren().get(0).getMessage());
		assertEquals(IStatus.ERROR, result.getSeverity());
		assertEquals("System check", result.getTitle());
		// A second, freshly loaded list is used because the checks in the first list have already
		// run; checks that never ran are expected to run even with force false.
		List<Check> fresh = CheckRuleLoader.loadRules(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(List.of(IStatus.ERROR, IStatus.OK, IStatus.OK),
				RuleValidationService.validateChecks(fresh, false).getHTChildren().stream().map(HTStatus::getSeverity).toList(),
				"a rule that never ran runs once without force");
	}

	@Test
	public void brokenXmlIsRefused() {
		assertThrows(WorkbenchException.class,
				() -> CheckRuleLoader.loadRules(new ByteArrayInputStream("<checkrules>".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void pathRuleExpandsOneVariableAndAnUnsetOneToNothing() {
		String home = System.getenv("HOME");
		// HOME is passed as the failure message so that a failure shows which folder was checked.
		assertTrue(new PathCheckRule("${HOME}").checkRule(), home);
		// An unset variable expands to the empty string, which leaves only the temporary folder
		// path, and that folder exists.
		assertTrue(new PathCheckRule("${HT_UNSET_VARIABLE}" + dir).checkRule());
		assertFalse(new PathCheckRule("${HOME}/ht-no-such-file").checkRule());
	}

	@Test
	public void propertyFileRuleNeedsFileAndEveryKey() throws Exception {
		File props = dir.resolve("tool.properties").toFile();
		Files.writeString(props.toPath(), "a=1\nb=\n");
		// The file holds a=1 and an empty b. getValue is expected to join the keys, each followed
		// by one space, which gives "a b ".
		assertTrue(new PropertyFileCheckRule(props.getPath(), new String[] { "a", "b" }).checkRule(), "an empty value still counts");
		assertFalse(new PropertyFileCheckRule(props.getPath(), new String[] { "a", "c" }).checkRule());
		assertFalse(new PropertyFileCheckRule(dir + "/missing.properties", new String[] { "a" }).checkRule());
		assertEquals("a b ", new PropertyFileCheckRule(props.getPath(), new String[] { "a", "b" }).getValue());
	}
}
