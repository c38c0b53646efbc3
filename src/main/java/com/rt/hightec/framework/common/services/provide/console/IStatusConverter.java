package com.rt.hightec.framework.common.services.provide.console;

import org.eclipse.ui.console.MessageConsoleStream;

/**
 * transforms the Message String to a other String and changes style, colour
 * 
 *
 */
public interface IStatusConverter {

	/**
	 * Changes the Style, Colour and the Textcontent of the Displayed Message
	 */
	public String convertMessage(final MessageConsoleStream mcs,final String line);
	
	
}
