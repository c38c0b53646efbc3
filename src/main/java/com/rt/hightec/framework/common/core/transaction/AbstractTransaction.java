/*
 * Runs a list of actions as one unit and collects their statuses under a root status. run checks
 * the optional policy, then picks an executer for the requested type. That executer sets the
 * monitor and calls execute, which runs the actions in priority order with the shared monitor and
 * records each result. execute also calls doBeforeTransaction and doAfterTransaction around the
 * action loop. The class is also an SWT selection listener, so a bound button runs the
 * transaction, and static helpers wrap a single action.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

public abstract class AbstractTransaction implements SelectionListener {
    protected IProgressMonitor monitor;
    /**
     * When true, the loop stops at the first action that returns ERROR; a CANCEL status always
     * stops it.
     */
    protected boolean interruptOnFailure = true;
    protected ITransactionPolicy policy;
    /**
     * Root status that each execute builds anew; getStatus returns it, so it reflects the latest
     * run.
     */
    protected HTStatus tStatus;
    protected TransactionType tType;
    /**
     * actionCount is the size of the sorted list and actionWorkCount the number of actions that
     * have returned; isTransactionComplete compares the two.
     */
    protected int actionCount;
    protected int actionWorkCount = 0;
    private final HTProperties language;

    public AbstractTransaction(boolean interruptOnFailure) {
        super();
        this.interruptOnFailure = interruptOnFailure;
        language = CommonFrameworkPlugin.getDefault().getLanguageProperties();
    }

    public AbstractTransaction() {
        this(true);
    }

    /**
     * A policy veto returns an error status with code CODE_ERROR_POLICY without creating an
     * executer or running any action.
     */
    public HTStatus run(TransactionType type) {
        if (policy != null) {
            if (!policy.isTransactionExcutionAllowed()) {
                HTStatus status = new HTStatus(HTStatus.ERROR, HTStatus.CODE_ERROR_POLICY, CommonFrameworkPlugin.PLUGIN_ID, language.getProperty("transaction.not.allowed"));
                status.setTitle(getTitle());
                return status;
            }
        }
        ITransactionExecuter executer = null;
        // A null type throws NullPointerException from this switch; DEFAULT falls through to
        // ExecuterDefault.
        switch (type) {
        case WORKSPACE_MODIFY:
            executer = new ExecuterWorkspaceModify();
            break;
        case WORKSPACE_OPERATION:
            executer = new ExecuterWorkspaceOperation();
            break;
        case DISPLAY_SYNC:
            executer = new ExecuterDisplaySync();
            break;
        case DISPLAY_ASYNC:
            executer = new ExecuterDisplayASync();
            break;
        case DIALOG:
            executer = new ExecuterDialog();
            break;
        case JOB:
            executer = new ExecuterJob();
            break;
        default:
            executer = new ExecuterDefault();
            break;
        }
        return executer.executeTransaction(this);
    }

    /**
     * Called by an executer after it has set the monitor; beginTask and subTask are called on that
     * monitor whenever there are actions.
     */
    HTStatus execute() {
        try {
            actionWorkCount = 0;
            tStatus = HTStatus.createRootStatus(getTitle());
            // The before-step status is only added as a child and never stops the run, even when
            // it is an error.
            HTStatus status = doBeforeTransaction(monitor);
            if (status != null)
                tStatus.addChildren(status);
            List<AbstractAction> actionList = getOrderdActionList();
            // With no actions the root only carries a message, and neither beginTask nor
            // doAfterTransaction runs.
            if (actionList == null || actionList.isEmpty()) {
                tStatus.setMessage(language.getProperty("transaction.contains.no.actions"));
                return tStatus;
            }
            actionCount = actionList.size();
            List<HTStatus> statusList = new ArrayList<HTStatus>();
            // Total work is the sum of getNeededTicks; for example, three actions with the default
            // of 1 give 3 ticks.
            int ticks = 0;
            Iterator<AbstractAction> iterator = actionList.iterator();
            while (iterator.hasNext()) {
                AbstractAction action = iterator.next();
                ticks += action.getNeededTicks();
            }
            monitor.beginTask(getTitle() + ": ", ticks);//$NON-NLS-1$
            // Sorts by ascending priority, and the sort is stable, so priorities 1000, 1, 500 run
            // as 1, 500, 1000 and equal priorities keep their array order.
            Collections.sort(actionList);
            iterator = actionList.iterator();
            while (iterator.hasNext()) {
                AbstractAction action = iterator.next();
                monitor.subTask(action.getTitle());
                // If an action returns null, the next line throws NullPointerException, and the
                // catch below turns the root status into an ERROR.
                status = action.execute(monitor);
                status.setTitle(action.getTitle());
                // Stored back on the action so that AbstractAction.getStatus can report it later.
                action.status = status;
                actionWorkCount++;
                statusList.add(status);
                // an interrupted transaction returns without the after-transaction steps
                if (status.getSeverity() == HTStatus.CANCEL) {
                    tStatus.addAllChildren(statusList);
                    return tStatus;
                }
                // Example: actions A, B and C where B returns ERROR. The root gets children A and
                // B, actionWorkCount is 2 of 3, and monitor.done and doAfterTransaction are
                // skipped. With interruptOnFailure false, C still runs.
                if (status.getSeverity() == HTStatus.ERROR && interruptOnFailure) {
                    tStatus.addAllChildren(statusList);
                    return tStatus;
                }
            }
            monitor.done();
            tStatus.addAllChildren(statusList);
            // Only reached after the loop, so the counts match unless actions changed during
            // execution; on mismatch the result becomes an error with code CODE_ERROR_NOT_ATOMAR.
            if (!isTransactionComplete()) {
                tStatus.setSeverity(HTStatus.ERROR);
                tStatus.setCode(HTStatus.CODE_ERROR_NOT_ATOMAR);
            }
            // Runs even when the root has just been marked as not atomic.
            status = doAfterTransaction(monitor);
            if (status != null)
                tStatus.addChildren(status);
            handleStatus(tStatus);
            return tStatus;
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            // The partial root status shows that the transaction failed.
            if (tStatus != null)
                tStatus.setSeverity(HTStatus.ERROR);
        }
        return tStatus;
    }

    abstract public AbstractAction[] getActions();

    abstract public String getTitle();

    private void handleStatus(HTStatus status) {
    }

    public HTStatus getStatus() {
        return this.tStatus;
    }

    public IProgressMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    public void setPolicy(ITransactionPolicy policy) {
        this.policy = policy;
    }

    /**
     * True once every action in the last sorted list has returned; an early exit on CANCEL or
     * ERROR leaves it false.
     */
    public boolean isTransactionComplete() {
        if (actionCount == actionWorkCount) {
            return true;
        } else {
            return false;
        }
    }

    public static enum TransactionType {
        WORKSPACE_MODIFY, WORKSPACE_OPERATION, DISPLAY_SYNC, DISPLAY_ASYNC, DIALOG, DEFAULT, JOB
    }

    public void setTType(TransactionType tType) {
        this.tType = tType;
    }

    /**
     * Default selection (such as Enter) and plain selection (a button click) run the transaction,
     * falling back to DISPLAY_SYNC when no type has been set.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        // The status of the run is discarded here.
        if (tType != null)
            run(tType);
        else
            run(TransactionType.DISPLAY_SYNC);
    }

    public void widgetSelected(SelectionEvent event) {
        widgetDefaultSelected(event);
    }

    public void bindButton(Button button) {
        button.addSelectionListener(this);

    }

    /**
     * Wraps one action in a Transaction that stops on error; executers that take a monitor from a
     * dialog, job or workspace replace the one given here.
     */
    public static HTStatus executeSingleAction(AbstractAction action, TransactionType tType, String title, IProgressMonitor monitor) {
        Transaction transaction = new Transaction(new AbstractAction[] { action }, title);
        transaction.setMonitor(monitor);
        return transaction.run(tType);
    }
    /**
     * No monitor is set, so ExecuterDefault and the display executers fall back to a
     * NullProgressMonitor.
     */
    public static HTStatus executeSingleAction(AbstractAction action, TransactionType tType, String title) {
        Transaction transaction = new Transaction(new AbstractAction[] { action }, title);
        return transaction.run(tType);
    }
    /**
     * Is executed before the transaction will be invoked.
     * 
     * @return see {@link HTStatus}
     */

    protected HTStatus doBeforeTransaction(IProgressMonitor monitor) {
        return null;
    }

    /**
     * Is executed after the transaction was invoked.
     */
    protected HTStatus doAfterTransaction(IProgressMonitor monitor) {
        return null;
    }

    public List<AbstractAction> getOrderdActionList() {
        List<AbstractAction> tmpActions = new ArrayList<AbstractAction>();
        if (getActions() != null) {
            tmpActions.addAll(Arrays.asList(getActions()));
            // The list is a new copy, so sorting never reorders the array from getActions; a null
            // array gives an empty list.
            Collections.sort(tmpActions);
        }
        return tmpActions;
    }

}
