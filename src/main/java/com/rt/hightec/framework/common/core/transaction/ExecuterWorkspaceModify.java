/*
 * Runs the transaction inside IWorkspace.run, so resource change notifications are held back until
 * it ends. A CoreException from the workspace becomes the returned status; otherwise the
 * transaction's root status is returned.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ExecuterWorkspaceModify implements ITransactionExecuter {

    public HTStatus executeTransaction(final AbstractTransaction transaction) {
        try {
            IWorkspaceRunnable operation = new IWorkspaceRunnable() {
                public void run(IProgressMonitor monitor) throws CoreException {
                    transaction.setMonitor(monitor);
                    transaction.execute();
                }
            };
            ResourcesPlugin.getWorkspace().run(operation, new NullProgressMonitor());
        } catch (CoreException e) {
            return new HTStatus(e.getStatus());
        }
        return transaction.getStatus();
    }

}
