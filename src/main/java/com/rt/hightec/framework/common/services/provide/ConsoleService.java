/*
 * Singleton that writes text and statuses to an Eclipse message console named by the
 * console.default.name property, reusing a registered console with that name or adding a new one.
 * Each public method queues a Runnable on the SWT display with asyncExec and returns at once. That
 * Runnable calls print, which queues a second Runnable that does the writing, so output appears
 * later on the display thread. Severity picks the converter that formats each message.
 */
package com.rt.hightec.framework.common.services.provide;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.console.IStatusConverter;
import com.rt.hightec.framework.common.services.provide.console.StatusAutoConverter;
import com.rt.hightec.framework.common.services.provide.console.StatusErrorConverter;
import com.rt.hightec.framework.common.services.provide.console.StatusInfoConverter;
import com.rt.hightec.framework.common.services.provide.console.StatusWarningConverter;

import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class ConsoleService extends AbstractService {
	
	/**
	 * Resolved once when the singleton is built; a registered console with the same name is cast
	 * to MessageConsole.
	 */
	private final MessageConsole console = findConsole(pluginConfig.getProperty("console.default.name"));
	private static ConsoleService INSTANCE;
	
	public static ConsoleService getINSTANCE() {
		if(INSTANCE == null) {
			INSTANCE = new ConsoleService();
		}
		return INSTANCE;
	}
	
	private ConsoleService() {
		//keep this Class singleton
	}

	private MessageConsole findConsole(String name) {
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = plugin.getConsoleManager();
		IConsole[] existing = conMan.getConsoles();
		for (int i = 0; i < existing.length; i++)
			if (name.equals(existing[i].getName()))
				return (MessageConsole) existing[i];
		// no console found, so create a new one
		MessageConsole myConsole = new MessageConsole(name, null);
		conMan.addConsoles(new IConsole[] { myConsole });
		return myConsole;
	}

	public void printToConsole(final String message, boolean flush)throws IOException {
		
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					print(new StatusAutoConverter(console), message);
					
				}
				
			});
		}
	
	public void printErrorToConsole(final String message) throws IOException{
		getDisplay().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				print(new StatusErrorConverter(console), message);
			}
		});
	}
	
	/**
	 * Prints each status from makeFlat whose severity reaches minSeverity. Example: minSeverity
	 * IStatus.WARNING (2) prints ERROR (4) and WARNING (2) entries and drops INFO (1).
	 */
	public void printToConsole(final HTStatus status, final int minSeverity) throws IOException{
		
			getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					for (HTStatus stat : status.makeFlat()) {
						int severity = stat.getSeverity();
						if(severity >= minSeverity) {
							if(severity == IStatus.ERROR){
								//Write Statusmessage in the Console as Errror
								print(new StatusErrorConverter(console), stat.getMessage());
							} else if(severity == IStatus.WARNING) {
								//Write Statusmessage in the Console as WARNING
								print(new StatusWarningConverter(console), stat.getMessage());
							} else if(severity == IStatus.INFO) {
								print(new StatusInfoConverter(console), stat.getMessage());
							} else {
								// Severities without a converter, such as CANCEL, or OK when
								// minSeverity is 0, are printed unformatted.
								print(null, stat.getMessage());
							}
								
						}
					}
				}
				
			});
	
	}
	
	public void printWarningToConsole(final String message) throws IOException{
		
		getDisplay().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				print(new StatusWarningConverter(console), message);
			}
			
		});
	}

	/**
	 * Each call activates the console, opens a fresh stream, writes one line and closes the
	 * stream; a null converter means the raw message is written. An IOException from flush or
	 * close goes to ExceptionHandler.
	 */
	private void print(final IStatusConverter converter, final String message) {
		
		getDisplay().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				console.activate();
				MessageConsoleStream consoleStream = console.newMessageStream();
				if(converter != null){
					consoleStream.println(converter.convertMessage(consoleStream, message));
				} else {
					consoleStream.println(message);
				}
				
				try{
					consoleStream.flush();
					consoleStream.close();
				} catch (IOException e) {
					ExceptionHandler.handle(e);
				}
			}
		});
		
	}
	
	/**
	 * Prefers the display bound to the calling thread and falls back to Display.getDefault, so
	 * asyncExec also works when called from non-UI threads.
	 */
	private Display getDisplay() {
		Display display = Display.findDisplay(Thread.currentThread());
		
		if (display == null) {
			display = Display.getCurrent();
		}
		
		if (display == null) {
			display = Display.getDefault();
		}
		
		return display;
	}
}
