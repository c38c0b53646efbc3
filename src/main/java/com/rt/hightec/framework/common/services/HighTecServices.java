package com.rt.hightec.framework.common.services;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.ConsoleService;
import com.rt.hightec.framework.common.services.provide.LogService;

import java.io.File;
import java.io.IOException;

/**
 * HighTec-Services Singleton to interact with the following Services.
 */
public class HighTecServices {
	private ConsoleService consoleService;
	private LogService logService;
	
	/**
	 * Created lazily by createService without synchronization, so first use should happen on one
	 * thread.
	 */
	private static HighTecServices INSTANCE;
	
	/**
	 * Returns the singleton instance, creating it on first use
	 * @return	HighTecServices	The shared instance
	 */
	public static HighTecServices createService() {
		if(INSTANCE == null) {
			INSTANCE =  new HighTecServices();
		}
		
		return INSTANCE;
		
	}
	/**
	 * Override the constructor to keep this class Singleton
	 */
	private HighTecServices() {
	}

	/**
	 * Getter for the {@link ConsoleService}
	 * @return ConsoleService for Console-Interaction
	 */
	public ConsoleService getConsoleService() {
		// The console service is fetched on first use, so its console is found or created only
		// when printing is first needed.
		if(consoleService == null)  {
			consoleService = ConsoleService.getINSTANCE();
		}
		return consoleService;
	}
	
	/**
	 * Getter for the {@link LogService}
	 * @return LogService to Log some text
	 */
	public LogService getLogService() {
		// The log service is fetched on first use, so the log folder is only checked once logging
		// is first needed.
		if(logService == null) {
			logService = LogService.getINSTANCE();
		}
		return logService;
	}
	
	/**
	 * Calls the Log-Service LOG-function, to Log the message to the logfile
	 * @param	message	Message to log
	 * 
	 * @see {@link LogService}
	 * 
	 */
	public static void log(String message) {
		// The static helpers all go through createService, so callers never need to hold an
		// instance.
		createService().getLogService().log(message);
	}
	
	/**
	 * Calls the Log-Service LOG-function, to Log the message to the logfile
	 * @param	message	Status to log
	 * 
	 * @see {@link LogService}
	 * 
	 */
	public static void log(HTStatus message) {
		createService().getLogService().log(message);
	}
	
	/**
	 * Calls the Log-Service LOG-function, to Log the message to the logfile
	 * @param	message	File whose lines are logged
	 * 
	 * @see {@link LogService}
	 * 
	 */
	public static void log(File message) throws IOException{
		createService().getLogService().log(message);
	}
	
	/**
	 * Calls the Log-Service LOG-function, to Log the message to the logfile
	 * @param	message	Throwable Message
	 * 
	 * @see {@link LogService}
	 * 
	 */
	public static void log(Throwable message) {
		createService().getLogService().log(message);
	}
	
	/**
	 * Calls the Console-Service PRINT-function, to print the message to the Console
	 * @param	message	Message to print to the Console
	 * @param	minSeverity	Minimum Severity to display the message
	 * @throws IOException	Exception which appeared
	 * 
	 * @see {@link ConsoleService}
	 * 
	 */
	public static void print(HTStatus message, int minSeverity) throws IOException{
		// Entries of the status tree below minSeverity are skipped.
		createService().getConsoleService().printToConsole(message, minSeverity);
	}
	
	/**
	 * Calls the Console-Service Error-PRINT-function, to print a error message to the Console
	 * @param	message	Error Message to print to the Console
	 * @throws IOException	Exception which appeared
	 * 
	 * @see {@link ConsoleService}
	 * 
	 */
	public static void printError(String message) throws IOException {
		createService().getConsoleService().printErrorToConsole(message);
	}
	
	/**
	 * Calls the Console-Service Warning-PRINT-function, to print a warning message to the Console
	 * @param	message	Warning Message to print to the Console
	 * @throws IOException	Exception which appeared
	 * 
	 * @see {@link ConsoleService}
	 * 
	 */
	public static void printWarning(String message) throws IOException{
		createService().getConsoleService().printWarningToConsole(message);
	}
	
	/**
	 * Calls the Console-Service PRINT-function, to print the message to the Console
	 * @param	message	Message to print to the Console
	 * @throws IOException	Exception which appeared
	 * 
	 * @see {@link ConsoleService}
	 * 
	 */
	public static void print(String message) throws IOException {
		// The flush flag is passed as false, but printToConsole ignores it.
		createService().getConsoleService().printToConsole(message, false);
	}
}
