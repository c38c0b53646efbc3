/*
 * Drives the dialog that ExceptionHandler.handle opens. The first test reads the dialog's texts
 * and stack-trace details, runs the system check, and then looks for the throwable in the log
 * file. The second test presses the mail button and reads the error dialog that follows. Both
 * collect dialog text in a StringBuilder inside the handlers and make their assertions after
 * withDialogs returns.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.Exception.SystemException;
import com.rt.hightec.framework.common.services.HighTecServices;
import com.rt.hightec.framework.common.services.provide.LogService;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.custom.StyledText;
import org.junit.jupiter.api.Test;

/** Job 7 and job 18: the exception dialog of ExceptionHandler, its system check and its mail button. */
public class ExceptionDialogTest extends WorkbenchTestCase {

	@Test
	public void handledExceptionIsShownCheckedAndLogged() throws Exception {
		// The unique id keeps the log search from matching lines written by earlier runs.
		String id = "job7-" + System.nanoTime();
		StringBuilder shown = new StringBuilder();
		withDialogs(() -> ExceptionHandler.handle(new SystemException("Tool failed " + id, "The tool path is wrong")), shell -> {
			assertEquals("Error", shell.getText());
			shown.append(texts(shell));
			// The mnemonic ampersand is removed from the label so that it matches the visible
			// button text.
			press(button(shell, IDialogConstants.SHOW_DETAILS_LABEL.replace("&", "")));
			StyledText trace = find(shell, StyledText.class).get(0);
			shown.append(trace.getText());
			// Pressing System check opens a second dialog, which the next lambda handles; its
			// title is recorded in brackets so the "[Status]" assertion can find it.
			press(button(shell, "System check"));
			shell.close();
		}, statusDialog -> {
			shown.append("[").append(statusDialog.getText()).append("]").append(texts(statusDialog));
			statusDialog.close();
		});
		String text = shown.toString();
		assertTrue(text.contains("Tool failed " + id), text);
		assertTrue(text.contains("The tool path is wrong"), "the reason of an IExceptionWithReason");
		// The check result from FailingValidationDomain is a warning, and the dialog is expected
		// to report it as no error.
		assertTrue(text.contains("The system check found no errors."), "a WARNING check result is no system error");
		assertTrue(text.contains("com.rt.hightec.framework.common.core.Exception.SystemException: Tool failed " + id + "\n\tat "),
				"details show the stack trace when not a release version");
		assertTrue(text.contains("[Status]"), "the system check shows the validation status");

		// The log service buffers lines, so ten more lines are logged to push the buffered
		// exception entry out to the file before it is read.
		for (int i = 0; i < 10; i++) {
			HighTecServices.log("flush " + id);
		}
		String log = Files.readString(new File(LogService.getINSTANCE().getActiveLogFilePath()).toPath());
		assertTrue(log.contains("SystemException: Tool failed " + id), "the throwable is logged");
	}

	@Test
	public void mailButtonEndsInTheExceptionHandler() {
		StringBuilder second = new StringBuilder();
		withDialogs(() -> ExceptionHandler.handle(new IllegalStateException("job18")), shell -> {
			press(button(shell, "Send mail"));
			shell.close();
		}, mailFailure -> {
			second.append(mailFailure.getText()).append('|').append(texts(mailFailure));
			press(button(mailFailure, IDialogConstants.SHOW_DETAILS_LABEL.replace("&", "")));
			second.append(find(mailFailure, StyledText.class).get(0).getText());
			mailFailure.close();
		});
		String text = second.toString();
		assertTrue(text.startsWith("Error|"), text);
		// The test accepts either exception type; the next assertion requires that it was thrown
		// from Mail.sendMail.
		assertTrue(text.contains("java.lang.UnsupportedOperationException") || text.contains("java.awt.HeadlessException"), text);
		assertTrue(text.contains("at com.rt.hightec.framework.common.core.mail.Mail.sendMail"), text);
	}

}
