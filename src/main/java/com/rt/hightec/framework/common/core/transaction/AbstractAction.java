package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Actions order by ascending priority, so a lower prio value runs earlier in a transaction; equal
 * priorities compare as equal.
 */
public abstract class AbstractAction implements Comparable<AbstractAction>{
    private final int prio;
    public static final int DEFAULT_PRIO = 1000;
    private String title;
    // Set by the transaction to the status that execute returned.
    HTStatus status;
    public AbstractAction(String title, int prio) {
        super();
        this.title = title;
        this.prio = prio;
    }
    public int compareTo(AbstractAction o) {
       return Integer.compare(this.getPrio(), o.getPrio());
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getPrio() {
        return prio;
    }
    /**
     * Fills an empty status title with the action title before returning it; null before the
     * action ran in a transaction.
     */
    public HTStatus getStatus() {
        if(status!=null&&(status.getTitle()==null||status.getTitle().isEmpty())){
            status.setTitle(getTitle());
        }
        return status;
    }
    /**
     * Progress weight of this action; the transaction sums these across all actions to size the
     * monitor task.
     */
    public int getNeededTicks() {
        return 1;
    }
    abstract protected HTStatus execute(IProgressMonitor  monitor);
    

}
