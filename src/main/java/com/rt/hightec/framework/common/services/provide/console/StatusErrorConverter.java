/*
 * Puts the configured error label and a colon in front of a line, and switches the stream to
 * italic in the configured error colour.
 */
package com.rt.hightec.framework.common.services.provide.console;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * 
 * Converts the Text for the Error Message Colour
 * 
 *
 */
public class StatusErrorConverter extends AbstractStatusConverter implements IStatusConverter{

	public StatusErrorConverter(final MessageConsole console) {
		super(console);
	}

	@Override
	public String convertMessage(final MessageConsoleStream mcs,final String line) {
		// For example, with a label of ERROR the line disk full becomes ERROR: disk full.
		final String newErrorLine = getError_suffix()+": "+line;
		final Color errorCol = new Color(getDevice(), getError_rgb());
		mcs.setFontStyle(SWT.ITALIC);
		mcs.setColor(errorCol);
		return newErrorLine;
	}
	
}
