/*
 * Subprogress monitor that takes the given number of ticks from a parent monitor and keeps that
 * count so callers can read it back.
 */
package com.rt.hightec.framework.common.core.transaction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

public class TSubProgressMonitor extends SubProgressMonitor {
    private int ticks;

    public TSubProgressMonitor(IProgressMonitor monitor, int ticks) {
        super(monitor, ticks);
        this.ticks=ticks;
    }
    
    public int getTicks(){
        return ticks;
    }

}
