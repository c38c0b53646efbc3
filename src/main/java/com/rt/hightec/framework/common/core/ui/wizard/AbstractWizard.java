/*
 * Base wizard for new-item wizards: subclasses supply their pages through getIWizardPages,
 * addPages stores and registers them, and Finish is allowed only when every stored page is
 * complete and shows no error. Once the page controls are built, the dialog's button bar is
 * searched for the Finish, Back, Next and Cancel buttons. These are kept in a shared
 * WizardButtonControl, and doButtonRegistration then lets subclasses attach listeners to them.
 * init keeps the workbench and selection for later lookup.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.Exception.SystemRuntimeException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class AbstractWizard extends Wizard implements IWizard,
        INewWizard {

    /**
     * Filled only by addPages; canFinish and getPages read it, so they expect addPages to have run
     * first.
     */
    private IWizardPage[] pages;

    private IWorkbench workbench;

    private IStructuredSelection selection;

    /**
     * One holder for the wizard's lifetime; each scan of the button bar overwrites its slots, and
     * a slot stays null until a scan finds that button.
     */
    private final WizardButtonControl buttonControl = new WizardButtonControl();

    public abstract IWizardPage[] getIWizardPages();

    public void addPages() {
        pages = getIWizardPages();
        for (final IWizardPage page : pages) {
            addPage(page);
        }
    }

    @Override
    public boolean canFinish() {
        // One incomplete page or one page with an error message is enough to block Finish; with
        // zero pages the loop is skipped and Finish is allowed.
        for (int i = 0; i < pages.length; i++) {
            if (!(pages[i].isPageComplete() && pages[i].getErrorMessage() == null)) {
                return false;
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#isHelpAvailable()
     */
    public boolean isHelpAvailable() {
        return false;
    }

    public IWizardPage[] getPages() {
        return pages;
    }

    /**
     * Only a WizardDialog container exposes buttonBar, so for any other container nothing is
     * found. SystemRuntimeException and checked exceptions are passed to ExceptionHandler.handle
     * and wrapped in a RuntimeException; other runtime exceptions are handled and rethrown
     * unchanged.
     */
    private void initButtons() {
        try {
            if (getContainer() instanceof WizardDialog) {
                final WizardDialog dialog = (WizardDialog) getContainer();
                if (dialog.buttonBar instanceof Composite) {
                    detectButtons((Composite) dialog.buttonBar);
                }
            }
        } catch (final SystemRuntimeException ex) {
            ExceptionHandler.handle(ex);
            throw new RuntimeException(ex);
        } catch (final RuntimeException ex) {
            ExceptionHandler.handle(ex);
            throw ex;
        } catch (final Exception ex) {
            ExceptionHandler.handle(ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * JFace stores each dialog button's ID as an Integer in its data, which is how the four
     * buttons are told apart. The recursion reaches buttons inside nested composites, such as the
     * wrapper HighTecWizardDialog returns as its button bar; IDs not in the switch, e.g.
     * REVERT_BUTTON_ID, are skipped.
     */
    private void detectButtons(Composite composite) {
        for (final Control subControl : composite.getChildren()) {
            if (subControl instanceof Composite) {
                detectButtons((Composite) subControl);
            } else if (subControl instanceof Button) {
                final Button button = (Button) subControl;
                final Object data = button.getData();
                if (data instanceof Integer) {
                    switch (((Integer) data).intValue()) {
                        case IDialogConstants.FINISH_ID:
                            buttonControl.setFinishButton(button);
                            break;
                        case IDialogConstants.BACK_ID:
                            buttonControl.setPrevButton(button);
                            break;
                        case IDialogConstants.NEXT_ID:
                            buttonControl.setNextButton(button);
                            break;
                        case IDialogConstants.CANCEL_ID:
                            buttonControl.setCancelButton(button);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Order matters: the buttons must be located before doButtonRegistration runs, so that
     * subclass hooks find them in the button holder. Exceptions get the same handle-then-rethrow
     * treatment as in initButtons.
     */
    @Override
    public void createPageControls(Composite pageContainer) {
        try {
            super.createPageControls(pageContainer);
            initButtons();
            doButtonRegistration();
        } catch (final SystemRuntimeException ex) {
            ExceptionHandler.handle(ex);
            throw new RuntimeException(ex);
        } catch (final RuntimeException ex) {
            ExceptionHandler.handle(ex);
            throw ex;
        } catch (final Exception ex) {
            ExceptionHandler.handle(ex);
            throw new RuntimeException(ex);
        }
    }

    protected void doButtonRegistration() {
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        this.workbench = workbench;
        this.selection = selection;
    }

    public IWorkbench getWorkbench() {
        return workbench;
    }

    public IStructuredSelection getSelection() {
        return selection;
    }

    /**
     * Rescans the button bar on every call, so the holder reflects the dialog's current buttons.
     */
    public WizardButtonControl getButtonControl() {
        initButtons();
        return buttonControl;
    }

    public static AbstractWizard getDefaultWizard() {
        return new DefaultWizard();
    }

    /**
     * Has no pages, so canFinish is always true through the empty loop, and performFinish closes
     * the wizard at once.
     */
    public static class DefaultWizard extends AbstractWizard {

        /*
         * (non-Javadoc)
         * @see com.rt.hightec.framework.common.core.ui.wizard.AbstractWizard#getIWizardPages()
         */
        @Override
        public IWizardPage[] getIWizardPages() {
            return new IWizardPage[] {};
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.wizard.Wizard#performFinish()
         */
        @Override
        public boolean performFinish() {
            return true;
        }

    }

}
