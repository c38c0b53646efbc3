/*
 * Runs the transaction directly on the calling thread, supplying a NullProgressMonitor when none
 * is set, and returns the root status of that run.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.NullProgressMonitor;

public class ExecuterDefault implements ITransactionExecuter {

	public HTStatus executeTransaction(AbstractTransaction transaction) {
		if (transaction.getMonitor() == null) {
			transaction.setMonitor(new NullProgressMonitor());
		}
		transaction.execute();
		return transaction.getStatus();
	}

}
