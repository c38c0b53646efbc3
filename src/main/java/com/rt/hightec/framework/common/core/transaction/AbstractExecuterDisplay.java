/*
 * Base for executers that run on an SWT display: it stores the current thread's display, or the
 * default display when the thread has none, and exposes language properties for error messages.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;

import org.eclipse.swt.widgets.Display;

public abstract class AbstractExecuterDisplay implements ITransactionExecuter {
    private Display display;
    protected HTProperties language = CommonFrameworkPlugin.getDefault().getLanguageProperties();

    public AbstractExecuterDisplay() {
        super();
        display = Display.getCurrent();
        if (display == null) {
            // may be null if outside the UI thread
            display = Display.getDefault();
        }
    }

    public Display getDisplay() {
        return display;
    }

}
