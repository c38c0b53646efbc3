/*
 * Collects a command and its arguments, then starts them as an external process. On Windows, as
 * each argument is added, its first "Program Files" is rewritten to "Programme"; the command
 * itself is never rewritten. run applies the stored error-redirect flag and keeps the started
 * Process for getProc, while the running flag changes only through setRunnging.
 */
package com.rt.hightec.framework.common.core.executable;

import com.rt.hightec.framework.common.core.system.SystemAnalizier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Executable {
	
	public static final String PATH_KEY         = "Program Files"; //$NON-NLS-1$
	public static final String PATH_REPLACEMENT = "Programme"; //$NON-NLS-1$

	private List<String> arguments = new ArrayList<String>();
	private String processName;
	private String command;
	private boolean redirectErrorStream = false;
	private boolean isRunnging = false;
	private Process proc;
	
	public Executable(String processName, String command) {
		this.command = command;
		this.processName = processName;
	}
	
	private void convertAndAddArguments(List<String> arguments) {
		for (String string : arguments) {
			this.arguments.add(convertPath(string));
		}
	}
	
	private String convertPath(String value) {
		boolean isWindows = SystemAnalizier.isWindows();
		// Only the first match per argument changes, so "C:\Program Files\a;C:\Program Files\b"
		// becomes "C:\Programme\a;C:\Program Files\b".
		if ((value.contains(PATH_KEY)) && isWindows) {
			return value.replaceFirst(PATH_KEY, PATH_REPLACEMENT);
		} else {
			return value;
		}
	}
	
	public Process run(File dir) throws IOException {
		ProcessBuilder processBuilder = new ProcessBuilder();
		// A null, missing or non-directory dir is ignored, and the process keeps the current
		// working directory.
		if (dir != null && dir.exists() && dir.isDirectory()) {
			processBuilder.directory(dir);
		}
		List<String> cmdList = new ArrayList<String>();
		cmdList.add(command);
		cmdList.addAll(arguments);
		// The flag is read at each run, so setting it later affects only the next start.
		processBuilder.redirectErrorStream(redirectErrorStream);
		processBuilder.command(cmdList);
		proc = processBuilder.start();
		return proc;
	}
	
	public void addArguments(List<String> list) {
		convertAndAddArguments(list);
	}
	
	public void addArgument(String argument) {
		this.arguments.add(convertPath(argument));
	}

	/**
	 * Arguments are joined with single spaces and no quoting, so an argument that contains spaces
	 * cannot be told apart in this string.
	 */
	public String getCommand() {
		String cmd = command;
		for (String arg : arguments) {
			cmd += " " + arg; //$NON-NLS-1$
		}
		return cmd;
	}
	public boolean isRunnging() {
		return isRunnging;
	}

	public void setRunnging(boolean isRunnging) {
		this.isRunnging = isRunnging;
	}

	public String getProcessName() {
		return processName;
	}

	public Process getProc() {
		return proc;
	}

	public void setRedirectErrorStream(boolean redirectErrorStream) {
		this.redirectErrorStream = redirectErrorStream;
	}
	
}
