/*
 * Unchecked counterpart of SystemException; the reason stays null when it is built from a cause
 * alone or from a message and a cause.
 */
package com.rt.hightec.framework.common.core.Exception;

/**
 * 
 * Default Runtime-Exception, Allows the possible Reason to be saved <br>
 * 
 */

public class SystemRuntimeException extends RuntimeException implements IExceptionWithReason {

	private static final long serialVersionUID = -1424758313406314477L;
	
	private String possibleReason;

	
	public SystemRuntimeException(String message, String possibleReason) {
		super(message);
		this.possibleReason = possibleReason;
	}
		
	/**
	 * This delegates to the message-and-cause constructor and then sets the reason.
	 */
	public SystemRuntimeException(String message, String possibleReason, Exception cause) {
		this(message, cause);
		this.possibleReason = possibleReason;
	}
	
	/**
	 * No reason is set here, so getPossibleReason returns null.
	 */
	public SystemRuntimeException(Throwable cause) {
		super(cause);
	}
	
	public SystemRuntimeException(String message, Throwable cause){
		super(message, cause);
	}
	
	@Override
	public String getPossibleReason() {
		return possibleReason;
	}

}
