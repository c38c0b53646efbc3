/*
 * Signals a failure while loading extension point implementations, carrying a message with a
 * reason text, a cause, or both; ExtensionLoader throws it with texts from the language properties
 * when the registry or extension point is missing.
 */
package com.rt.hightec.framework.common.core.extensionpoints;

import com.rt.hightec.framework.common.core.Exception.SystemException;

public class HTExtensionPointException extends SystemException {

	private static final long serialVersionUID = 3561421864751736123L;

	/**
	 * @param message
	 * @param reason
	 */
	public HTExtensionPointException(String message, String reason, Exception e) {
		super(message, reason,e);
		
	}
	
	/**
	 * @param message
	 * @param reason
	 */
	public HTExtensionPointException(String message, String reason) {
		super(message, reason);
		
	}

	/**
	 * @param message
	 * @param cause
	 */
	public HTExtensionPointException(String message, Throwable cause) {
		super(message, cause);
		
	}
	
}
