package com.rt.hightec.framework.common.core.ui.wizard;

import com.rt.hightec.framework.common.core.system.HTStatus;

import java.lang.reflect.InvocationTargetException;

/**
 * WizardException is a checked exception that is used in wizard workers to indicate a failure.
 */
public class WizardException extends InvocationTargetException {
    private HTStatus              status;
    private static final long     serialVersionUID = 4887202290397711895L;

    /**
     * Extends InvocationTargetException so it can be thrown from IRunnableWithProgress.run. No
     * cause is set; the status carries the failure.
     */
    public WizardException(HTStatus status) {
        this.status = status;
    }

    public HTStatus getStatus() {
        return status;
    }

}
