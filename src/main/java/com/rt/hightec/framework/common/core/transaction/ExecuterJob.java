/*
 * Schedules the transaction as a user-visible Job that runs with the job's monitor on a worker
 * thread. It returns OK as soon as the job is scheduled, and the job also reports OK whatever the
 * transaction's result.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public class ExecuterJob implements ITransactionExecuter  {

	public HTStatus executeTransaction(final AbstractTransaction transaction) {
		Job job = new Job(transaction.getTitle()){
			protected IStatus run(IProgressMonitor monitor) {
			    transaction.setMonitor(monitor);
			    transaction.execute();
			    return HTStatus.ok();
			}
		};
		job.setUser(true);
		job.schedule();
		return HTStatus.ok();
	}

}
