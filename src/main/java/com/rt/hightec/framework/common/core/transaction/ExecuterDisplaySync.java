/*
 * Runs the transaction on the SWT display thread with syncExec, supplying a NullProgressMonitor
 * when none is set.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class ExecuterDisplaySync extends AbstractExecuterDisplay {

	public HTStatus executeTransaction(final AbstractTransaction transaction) {
		Display display = this.getDisplay();
		if (display == null) {
			return new HTStatus(HTStatus.ERROR, CommonFrameworkPlugin.PLUGIN_ID, language.getProperty("transaction.executer.no.display"));
		}
		// syncExec blocks until the runnable finishes on the UI thread, so the status returned
		// below comes from this run.
		display.syncExec(new Runnable() {
			public void run() {
				if (transaction.getMonitor() == null) {
					transaction.setMonitor(new NullProgressMonitor());
				}
				transaction.execute();
			}
		});
		return transaction.getStatus();
	}

}
