package com.rt.hightec.framework.common.services.provide.console;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Converter for Format the Message String of a Warning
 * @see IStatusConverter
 * 
 *
 */
public class StatusWarningConverter extends AbstractStatusConverter implements IStatusConverter{
	
	public StatusWarningConverter(final MessageConsole console) {
		super(console);
	}

	@Override
	public String convertMessage(final MessageConsoleStream mcs,final  String line) {
		//TODO: this may be some nicer
		final String newWarnLine = getWarning_suffix()+": "+line;
		// Each call allocates a new Color on the console device that is not disposed here.
		final Color warnCol = new Color(getDevice(), getWarning_rgb());
		mcs.setFontStyle(SWT.ITALIC);
		mcs.setColor(warnCol);
		return newWarnLine;
	}

}
