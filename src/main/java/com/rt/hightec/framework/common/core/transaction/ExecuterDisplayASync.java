/*
 * Queues the transaction on the SWT display thread with asyncExec and returns at once, supplying a
 * NullProgressMonitor when none is set.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class ExecuterDisplayASync extends AbstractExecuterDisplay {

	public HTStatus executeTransaction(final AbstractTransaction transaction) {
		Display display = this.getDisplay();
		if (display == null) {
			return new HTStatus(HTStatus.ERROR, CommonFrameworkPlugin.PLUGIN_ID, language.getProperty("transaction.executer.no.display"));
		}
		display.asyncExec(new Runnable() {
			public void run() {
				if (transaction.getMonitor() == null) {
					transaction.setMonitor(new NullProgressMonitor());
				}
				transaction.execute();
			}
		});
		// asyncExec does not wait, so this is the status held before the queued run, or null if
		// the transaction has never run.
		return transaction.getStatus();
	}

}
