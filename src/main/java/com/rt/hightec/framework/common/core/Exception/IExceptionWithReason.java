package com.rt.hightec.framework.common.core.Exception;

/**
 * 
 * Interface for the possible Reason when this Exception was thrown <br>
 * 
 */

public interface IExceptionWithReason {

	/**
	 * 
	 * @return	The Possible Reason when this Exception has been thrown
	 */
	public abstract String getPossibleReason();

}
