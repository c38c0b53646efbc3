package com.rt.hightec.framework.common.services.provide;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.string.HTString;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.resolver.BundleDescription;
import org.eclipse.osgi.service.resolver.PlatformAdmin;
import org.eclipse.osgi.service.resolver.State;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

public class LogService extends AbstractService{

	private final int numberOfLogFiles;
	private final File logFolder;
	private File aktiveLogFile;
	private FileWriter fw = null;
	private boolean fwIsOpen = false;
	private boolean log_enable = true;
	/**
	 * Set once the session start has been written, so it is written once per session.
	 */
	private boolean isInitialized = false;
	private final List<String> logBuffer = new ArrayList<String>();
	/**
	 * Number of buffered lines that triggers a write to the file; lines below this count stay in
	 * memory until stopLogSession.
	 */
	private final int logBufferSize;
	private static LogService INSTANCE;
	
	public static LogService getINSTANCE() {
		if(INSTANCE == null) {
			INSTANCE = new LogService();
		}
		return INSTANCE;
	}
	
	private LogService() {
		// Both settings must be valid integers, otherwise creating the service throws
		// NumberFormatException.
		numberOfLogFiles = Integer.parseInt(pluginConfig.getProperty("log.configuration.number.of.files"));
		logBufferSize = Integer.parseInt(pluginConfig.getProperty("log.configuration.buffer.size"));	
		logFolder = CommonFrameworkPlugin.getHTCLogDir();
		// A missing log folder disables logging for the rest of the session; the folder is not
		// created here.
		if(!logFolder.exists()){
			log_enable = false;
		}
	}
	
	private void initLogFolder() {
		try{
			// Any failure while preparing the file disables logging instead of reaching the
			// caller.
			aktiveLogFile = initLogFile();
			//Open the LogFile for "Append"
			openFileWriter();
		} catch(Exception e) {
			ExceptionHandler.handle(e);
			//Exception appeared, disable the Log-Mechanism
			log_enable = false;
		}
		
	}
	
	private String createFileName() {
		String today = getDate();
		String fileName = pluginConfig.getProperty("log.configuration.file.basename");
		//Remove the separators so the date reads "yyyyMMdd"
		today = today.replace(".", "");
		today = today.replace("/", "");
		StringBuilder sb = new StringBuilder();
		sb.append(fileName);
		sb.append("_");
		sb.append(today);
		sb.append(".txt");
		return sb.toString();
	}
	
	private String getDate() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return dateFormat.format(now);
	}
	
	private String getTime() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		return dateFormat.format(now);
	}
	
	private String getSessionStartHeader(){	
		return pluginConfig.getProperty("log.file.session.header.start")
				.replace("$TIME$", getTime());
	}
	
	private String getSessionEndHeader(){
		return pluginConfig.getProperty("log.file.session.header.end")
				.replace("$TIME$", getTime());
	}
	/**
	 * Return the Header for the LogFile
	 * This Content will be removed, if the logfile will be removed
	 * @return the file header including the installed HighTec-Plugins
	 */
	private String getFileHeader() {
		String fileheader = pluginConfig.getProperty("log.file.header")
				.replace("$DATE$", getDate())
				.replace("$TIME$", getTime());
		fileheader += getEclipseConfiguration();
		return fileheader;
	}
	
	private void openFileWriter() throws IOException {
		// Guarded by fwIsOpen, so repeated calls do not open a second writer on the file.
		if(aktiveLogFile != null &&! fwIsOpen) {
			fw = new FileWriter(aktiveLogFile, true);
			fwIsOpen = true;
		}
	}
	
	private void closeFileWriter() throws IOException{
		if(fwIsOpen){
			fw.flush();
			fw.close();
			fwIsOpen = false;
		}
	}
	/**
	 * Returns the Absolute-Path of the current LogFile
	 * @return the absolute path, or null if there is no active LogFile
	 */
	public String getActiveLogFilePath() {
		String filePath = null;
		
		try{
			filePath = aktiveLogFile.getAbsolutePath();
		}catch (Exception e) {
			return null;
		}
		
		return filePath;
	}
	
	private File initLogFile() throws IOException {
		
		// Old files are pruned before today's file is chosen.
		handleExistingLogFiles();
		//Create aktive LogFile
		aktiveLogFile = new File(logFolder + File.separator + createFileName());
		//Create File if not exist
		if (aktiveLogFile.exists() == false)
		{
			// The header is written only when the day's file is new, so later sessions on the same
			// day append without one.
			aktiveLogFile.createNewFile();
			
			//Set up the first head line
			writeFileHeader();
		}
		return aktiveLogFile;
	}
	
	private void handleExistingLogFiles() {

		// Deletes at most one file per call: the least recently modified entry, once the folder
		// holds more entries than numberOfLogFiles. listFiles returns null if the folder is gone.
		List<File> logFiles = Arrays.asList(logFolder.listFiles());
		if(logFiles.size() > numberOfLogFiles) {
			Iterator<File> fileIt = logFiles.iterator();
			File oldestFile = fileIt.next();
			while(fileIt.hasNext()) {
				File temp =fileIt.next();
				if(oldestFile.lastModified() > temp.lastModified()) {
					oldestFile = temp;
				}
			}
			oldestFile.delete();
		}
		
	}

	/**
	 * Runs on the first log call of a session: prepares the day's file and writes blank lines plus a
	 * session header.
	 */
	private void initLogger() throws IOException{
		if(isInitialized){
			return;
		}
		isInitialized = true;
		initLogFolder();
		openFileWriter();
		fw.write(HTString.NEW_LINE);
		fw.write(HTString.NEW_LINE);
		fw.write(getSessionStartHeader() + HTString.NEW_LINE);
	}
	
	public void log(String message) {
	 try{
		if(log_enable){
			initLogger();
			String headerMessage = "["+getTime()+"]: ";
			message = headerMessage + message;
			System.out.println(message);
			logBuffer.add(message);
			// Messages reach the file only in batches; closing the writer after each batch pushes
			// them to disk.
			if(logBuffer.size() >= logBufferSize){
							//Write the content into the File
							openFileWriter();
							for (String string : logBuffer) {
								fw.write(string + HTString.NEW_LINE);	
					}
					//Clear the LogBuffer
					logBuffer.clear();
					//Hand all content to the Writer
					closeFileWriter();
				}
			}
		} catch(Exception e) {
			// Failures are passed to ExceptionHandler and never reach the caller.
			ExceptionHandler.log(e);
			}
	}
	
	private void writeFileHeader() throws IOException{
		if(log_enable){
			openFileWriter();
			fw.write(getFileHeader() + HTString.NEW_LINE);
		}
	}
	
	public void stopLogSession() throws IOException {
		// The writer is opened even when logging is disabled, so closeFileWriter below finds it
		// open when there is an active file.
		openFileWriter();
		if(log_enable){
			for (String string : logBuffer) {
				//Buffered entries already carry their time stamp
				fw.write(string + HTString.NEW_LINE);	
			}
			logBuffer.clear();
			fw.write(getSessionEndHeader() + HTString.NEW_LINE);
		}
		closeFileWriter();
	}
	
	private String getEclipseConfiguration() {
		
		StringBuffer logMessage = new StringBuffer();
		
		logMessage.append(HTString.NEW_LINE);
		logMessage.append("Installed HighTec-Plugins:" + HTString.NEW_LINE);
		logMessage.append("-------------------------" + HTString.NEW_LINE);
		
		//Get Eclipse-State
		PlatformAdmin platform = Platform.getPlatformAdmin();
		State eclipseState = platform.getState();
		BundleDescription[] bundles = eclipseState.getBundles();
		
		for (BundleDescription bundle : bundles) {
			
			//Log all HighTec-Plugins
			if(bundle.getName().contains("hightec")){
				Bundle b = Platform.getBundle(bundle.getName());
				String pluginName = b.getSymbolicName();
				Version v = b.getVersion();
				logMessage.append(pluginName + " - " + v + HTString.NEW_LINE);
			}
			
		}
		logMessage.append(HTString.NEW_LINE);
		
		return logMessage.toString();
	}
	
	public void log(Throwable ex){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		ex.printStackTrace(ps);
		// UTF8-String
		String entry;
		try {
			// The stack trace is decoded as UTF-8; if that fails, a fixed text is logged in its
			// place.
			entry = baos.toString("UTF8");
			baos.close();
		} catch (Exception e) {
			entry = "Exception format exception";
		}
		
		// Each call is logged separately, so every part gets its own time stamp and counts toward
		// the buffer size.
		log(HTString.NEW_LINE);
		log("!!!!!!!!!Exception detected!!!!!!!!!!!!!" + HTString.NEW_LINE);
		log("----------------------------------------" + HTString.NEW_LINE);
		log(entry);
		log(HTString.NEW_LINE);
		

		// Also printed to standard error, independent of whether file logging is enabled.
		ex.printStackTrace();
	}
	
	public void log(HTStatus message) {
		
		log(HTString.NEW_LINE);
		log(message.toString());
		log(HTString.NEW_LINE);
		
	}
	
	public void log(File message){
		try{
			// Each line is logged as its own timed entry; a missing file is noted instead of
			// thrown. The scanner closes the file when done.
			try(Scanner scn = new Scanner(message)){
				while(scn.hasNextLine()){
					String line = scn.nextLine();
					log(line);
				}
			}
		}catch(Exception ex){
			log("File log failed: File which should be logged not found");
		}
		
	}
}
