/*
 * Picks a converter for each console line by searching the line for the configured error and
 * warning ids. A match is handed to the matching converter; any other line passes through
 * unchanged in the normal font.
 */
package com.rt.hightec.framework.common.services.provide.console;

import org.eclipse.swt.SWT;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Converts the Output Message for the Console
 * 
 *
 */
public class StatusAutoConverter extends AbstractStatusConverter implements IStatusConverter {

	public StatusAutoConverter(final MessageConsole console) {
		super(console);
	}

	@Override
	public String convertMessage(final MessageConsoleStream mcs,final String line) {
		// The line is upper-cased before the search. The error test runs first, so a line that
		// contains both ids is treated as an error.
		if(line.toUpperCase().contains(getInfo().getProperty("global.error.format.id"))){
			return new StatusErrorConverter(getConsole()).convertMessage(mcs, line);
		}
		if(line.toUpperCase().contains(getInfo().getProperty("global.warning.format.id"))){
			return new StatusWarningConverter(getConsole()).convertMessage(mcs, line);
		}
		//systeminfos and normal message
		//TODO: infos abfangen
		mcs.setFontStyle(SWT.NORMAL);
		return line;
	}

	

	
	

}
