/*
 * Holder for a wizard dialog's Finish, Next, Back and Cancel buttons. It is filled through the
 * setters by the wizards' button-bar scan, or through the full constructor. The add and remove
 * methods route a selection listener to the button chosen by its IDialogConstants ID, so subclass
 * code can react to wizard navigation.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

public class WizardButtonControl {

    private Button finishButton;

    private Button nextButton;

    private Button prevButton;

    private Button cancelButton;

    public WizardButtonControl(Button finishButton, Button nextButton, Button prevButton, Button cancelButton) {
        this.finishButton = finishButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Starts with all four buttons null; each stays null until set.
     */
    public WizardButtonControl() {
    }

    public Button getFinishButton() {
        return finishButton;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public Button getPrevButton() {
        return prevButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setFinishButton(Button finishButton) {
        this.finishButton = finishButton;
    }

    public void setNextButton(Button nextButton) {
        this.nextButton = nextButton;
    }

    public void setPrevButton(Button prevButton) {
        this.prevButton = prevButton;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * IDs other than the four listed fall through the switch and do nothing. For a listed ID, the
     * matching button must already be set, or the call dereferences null.
     */
    public void addButtomListener(int buttonId, SelectionListener listener) {
        switch (buttonId) {
            case IDialogConstants.FINISH_ID:
                finishButton.addSelectionListener(listener);
                break;
            case IDialogConstants.NEXT_ID:
                nextButton.addSelectionListener(listener);
                break;
            case IDialogConstants.BACK_ID:
                prevButton.addSelectionListener(listener);
                break;
            case IDialogConstants.CANCEL_ID:
                cancelButton.addSelectionListener(listener);
                break;
        }
    }

    /**
     * Mirrors addButtomListener, so the same ID and listener pair undoes a registration; the
     * button must likewise already be set.
     */
    public void removeButtomListener(int buttonId, SelectionListener listener) {
        switch (buttonId) {
            case IDialogConstants.FINISH_ID:
                finishButton.removeSelectionListener(listener);
                break;
            case IDialogConstants.NEXT_ID:
                nextButton.removeSelectionListener(listener);
                break;
            case IDialogConstants.BACK_ID:
                prevButton.removeSelectionListener(listener);
                break;
            case IDialogConstants.CANCEL_ID:
                cancelButton.removeSelectionListener(listener);
                break;
        }
    }

}
