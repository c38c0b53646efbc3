/*
 * Puts the configured info label and a colon in front of a line, and sets the stream to italic in
 * the configured info colour.
 */
package com.rt.hightec.framework.common.services.provide.console;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Converter for the Information String Message with the Style and Colour
 * @see IStatusConverter
 * 
 *
 */
public class StatusInfoConverter extends AbstractStatusConverter implements IStatusConverter {

	
	public StatusInfoConverter(final MessageConsole console) {
		super(console);
	}

	@Override
	public String convertMessage(final MessageConsoleStream mcs,final  String line) {
		final String newInfoLine = getInfo_suffix()+": "+line;
		// The colour comes from the RGB read when the converter was constructed, so configuration
		// changes reach only converters created afterwards.
		final Color infoCol = new Color(getDevice(), getInfo_rgb());
		mcs.setFontStyle(SWT.ITALIC);
		mcs.setColor(infoCol);
		return newInfoLine;
	}



}
