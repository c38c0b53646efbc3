/*
 * Runs the transaction as a WorkspaceModifyOperation through the workbench progress service, with
 * fork and cancel enabled, so it runs on a background thread under progress UI. Any exception from
 * the service, including InvocationTargetException or InterruptedException, becomes an error
 * status.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class ExecuterWorkspaceOperation implements ITransactionExecuter {

    public HTStatus executeTransaction(final AbstractTransaction transaction) {
        try {
            WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
                protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
                    transaction.setMonitor(monitor);
                    transaction.execute();
                }
            };
            PlatformUI.getWorkbench().getProgressService().run(true, true, operation);
        } catch (Exception e) {
            return new HTStatus(CommonFrameworkPlugin.PLUGIN_ID, e);
        }
        return transaction.getStatus();
    }

}
