/*
 * A checked exception that convertStringToDate throws when a date string is not eight characters
 * long; the constructors pass the message and cause through.
 */
package com.rt.hightec.framework.common.core.version;

public class VersionInfoException extends Exception {

	private static final long serialVersionUID = 7629998212544054742L;

	public VersionInfoException() {
	}

	public VersionInfoException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public VersionInfoException(final String message) {
		super(message);
	}

	public VersionInfoException(final Throwable cause) {
		super(cause);
	}
}
