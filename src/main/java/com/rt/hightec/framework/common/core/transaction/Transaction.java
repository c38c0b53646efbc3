/*
 * Transaction over a fixed action array and title given at construction, so ad hoc actions can run
 * without a subclass.
 */
package com.rt.hightec.framework.common.core.transaction;

import org.eclipse.swt.events.SelectionListener;

public class Transaction extends AbstractTransaction implements SelectionListener {

    private final AbstractAction[] actions;
    private final String title;

    public Transaction(AbstractAction[] actions, String title, boolean interruptOnFailure) {
        super(interruptOnFailure);
        this.actions = actions;
        this.title = title;
    }
    
    public Transaction(AbstractAction action, String title, boolean interruptOnFailure) {
        super(interruptOnFailure);
        this.actions = new AbstractAction[]{action};
        this.title = title;
    }
    public Transaction(AbstractAction[] actions, String title) {
        this(actions, title, true);
    }
    /**
     * The title is read from the action once, here, and the transaction stops on the first error.
     */
    public Transaction(AbstractAction action) {
        this(new AbstractAction[]{action}, action.getTitle(), true);
    }


    public AbstractAction[] getActions() {
        return actions;
    }

    public String getTitle() {
        return title;
    }

}
