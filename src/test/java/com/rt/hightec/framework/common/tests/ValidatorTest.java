/*
 * Tests data-binding validators and the messages they return, which come from the plugin's
 * language file with field names or paths filled in. Each test checks both the severity and the
 * message of the returned status. The last test combines several validators and expects the worst
 * child result.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.jface.binding.DirPathValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmailAddressValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmptyFieldValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.FilePathValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.MultiValidator;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: the validators and their messages from language.properties. */
public class ValidatorTest extends WorkbenchTestCase {

	private static final String ID = CommonFrameworkPlugin.PLUGIN_ID;

	@TempDir
	Path dir;

	/**
	 * The message is also passed as the failure text of the severity check, so a wrong severity
	 * still shows what was reported.
	 */
	private static void assertStatus(int severity, String message, IStatus status) {
		assertEquals(severity, status.getSeverity(), status.getMessage());
		assertEquals(message, status.getMessage());
	}

	@Test
	public void emptyFieldGivesItsConfiguredSeverity() {
		// The field name fills the message's placeholder; without a severity argument the
		// validator reports ERROR.
		assertStatus(IStatus.ERROR, "The field Name must not be empty.", new EmptyFieldValidator(ID, "Name").validate(""));
		assertStatus(IStatus.WARNING, "The field Name must not be empty.",
				new EmptyFieldValidator(ID, "Name", IStatus.WARNING).validate(""));
		// Only the empty string fails: a single space and null both pass.
		assertTrue(new EmptyFieldValidator(ID, "Name").validate(" ").isOK());
		assertTrue(new EmptyFieldValidator(ID, "Name").validate(null).isOK());
	}

	@Test
	public void filePathNeedsAnExistingFile() throws Exception {
		File file = dir.resolve("a.c").toFile();
		file.createNewFile();
		FilePathValidator validator = new FilePathValidator(ID);
		assertTrue(validator.validate(file.getPath()).isOK());
		// A missing file and a folder each produce their own message, and both messages name the
		// path.
		assertStatus(IStatus.ERROR, "The file " + dir + "/b.c does not exist.", validator.validate(dir + "/b.c"));
		assertStatus(IStatus.ERROR, dir + " is a folder, not a file.", validator.validate(dir.toString()));
		// A value that is not a string gets its own message instead of causing a failure.
		assertStatus(IStatus.ERROR, "The file path is not a text.", validator.validate(42));
	}

	@Test
	public void dirPathNeedsAnExistingFolder() throws Exception {
		File file = dir.resolve("a.c").toFile();
		file.createNewFile();
		DirPathValidator validator = new DirPathValidator(ID);
		assertTrue(validator.validate(dir.toString()).isOK());
		// The trailing slash of the input is gone from the path in the message.
		assertStatus(IStatus.ERROR, "The folder " + dir + "/sub does not exist.", validator.validate(dir + "/sub/"));
		assertStatus(IStatus.ERROR, file.getPath() + " is a file, not a folder.", validator.validate(file.getPath()));
		// null is treated here as "not a text".
		assertStatus(IStatus.ERROR, "The folder path is not a text.", validator.validate(null));
	}

	@Test
	public void emailNeedsNameAndOneDotDomain() {
		EmailAddressValidator validator = new EmailAddressValidator(ID);
		assertTrue(validator.validate("dev@example.org").isOK());
		// A domain with one dot passes, while one with two dots fails, as do a doubled at sign and
		// a value that is not a string.
		assertStatus(IStatus.ERROR, "The e-mail address is not valid.", validator.validate("dev@mail.example.org"));
		assertStatus(IStatus.ERROR, "The e-mail address is not valid.", validator.validate("dev@@example.org"));
		assertStatus(IStatus.ERROR, "The e-mail address is not valid.", validator.validate(7));
		// Text without an at sign fails in the same way.
		assertStatus(IStatus.ERROR, "The e-mail address is not valid.", validator.validate("undisclosed-recipients:;"));
	}

	@Test
	public void multiValidatorReportsTheWorstChild() {
		IValidator warn = value -> HTStatus.warning("soft", ID);
		// With "x" the empty-field check passes, so the warning is the worst result; with "" that
		// check's error ranks above the warning.
		IValidator[] children = { value -> HTStatus.ok(), warn, new EmptyFieldValidator(ID, "Path") };
		assertStatus(IStatus.WARNING, "soft", new MultiValidator(children).validate("x"));
		assertStatus(IStatus.ERROR, "The field Path must not be empty.", new MultiValidator(children).validate(""));
	}
}
