/*
 * Checked exception that carries, besides its message and cause, a possible-reason text that
 * getPossibleReason returns.
 */
package com.rt.hightec.framework.common.core.Exception;

/**
 * 
 * Default Exception, Allows the possible Reason to be saved <br>
 * 
 */

public class SystemException extends Exception implements IExceptionWithReason {

	private static final long serialVersionUID = -1424758313406314477L;
	
	private String possibleReason;

	
	public SystemException(String message, String possibleReason) {
		super(message);
		this.possibleReason = possibleReason;
	}
		
	public SystemException(String message, String possibleReason, Exception cause) {
		super(message, cause);
		this.possibleReason = possibleReason;
	}
	
	/**
	 * The first string is the reason, not the message; the message is derived from the cause by
	 * the superclass.
	 */
	public SystemException(String possibleReason, Throwable cause) {
		super(cause);
		this.possibleReason = possibleReason;
	}
	
	@Override
	public String getPossibleReason() {
		return possibleReason;
	}

}
