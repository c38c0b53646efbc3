/*
 * Runs the transaction inside a progress dialog on the active shell, using the dialog's monitor.
 * It returns the transaction's root status, or an error status built from any exception.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public class ExecuterDialog extends AbstractExecuterDisplay {

    public HTStatus executeTransaction(final AbstractTransaction transaction) {
        HTStatus tStatus = null;
        try {
            // Without a display no dialog can open, so an error status is returned before the
            // transaction runs.
            if (this.getDisplay() == null) {
                return new HTStatus(HTStatus.ERROR, CommonFrameworkPlugin.PLUGIN_ID, language.getProperty("transaction.executer.no.display"));
            }
            Shell shell = CommonFrameworkPlugin.getDefaultDisplay().getActiveShell();
            ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
            // fork false runs the runnable in the calling thread and cancelable true enables
            // cancelling; run returns only after execute finishes, so the status below comes from
            // this run.
            dialog.run(false, true, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    transaction.setMonitor(monitor);
                    transaction.execute();
                }
            });
            tStatus = transaction.getStatus();
        } catch (Exception e) {
            tStatus = new HTStatus(CommonFrameworkPlugin.PLUGIN_ID, e);
        }
        return tStatus;
    }

}
