/*
 * Reports failures: handle shows an exception dialog and then logs, log forwards to the shared
 * service log, and throwNewCoreException wraps a throwable in an error-level CoreException tagged
 * with this plugin's id.
 */
package com.rt.hightec.framework.common.core.Exception;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.dialog.HTExceptionDialog;
import com.rt.hightec.framework.common.services.HighTecServices;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

/**
 * 
 * The Default Exception Handler <br>
 * 
 */

public class ExceptionHandler {

	/**
	 * A cancellation is logged but opens no dialog, so a user-cancelled operation stays silent on
	 * screen.
	 */
	public static void handle(Throwable throwable) {
		
		// Open dialog
		if(!(throwable instanceof OperationCanceledException)) {
			HTExceptionDialog exceptionDialog = new HTExceptionDialog(UI.getShell(), throwable);
			UI.openDialog(exceptionDialog);	
		}
		
		// Log exception
		log(throwable);

	}
	
	public static void log(Throwable throwable) {
		HighTecServices.log(throwable);
	}
	

	/**
	 * This method never returns normally, so a caller can use it to end its own path.
	 */
	public static void throwNewCoreException(Throwable throwable, String message) throws CoreException {
		// The caller's message becomes the status message; the throwable is kept as its cause.
		Status status = new Status(IStatus.ERROR, CommonFrameworkPlugin.PLUGIN_ID, message, throwable);
		throw new CoreException(status);	
	}
}
