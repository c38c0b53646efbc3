/*
 * Variant of the base wizard for work done on Finish. Pages come from getIWizardPages, and button
 * detection and the doButtonRegistration hook follow the same steps. Finish is gated both by page
 * state and by a set of finish pages. performFinish runs the abstract
 * performFinish(IProgressMonitor) through the wizard container and turns a WizardException into a
 * status dialog. It closes the wizard for non-error statuses and, for errors, keeps it open with
 * the message shown on the last page.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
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

public abstract class AbstractWizardForTransactions extends Wizard implements
        IWizard, INewWizard {

    private IWizardPage[] pages;

    private IWorkbench workbench;

    private IStructuredSelection selection;

    private final WizardButtonControl buttonControl = new WizardButtonControl();

    public abstract IWizardPage[] getIWizardPages();

    /**
     * At least one of these pages must be active for Finish to be enabled; returning null lifts
     * that requirement.
     */
    public abstract AbstractWizardPage[] getFinishPages();

    public void addPages() {
        pages = getIWizardPages();
        for (final IWizardPage page : pages) {
            addPage(page);
        }
    }

    @Override
    public boolean canFinish() {
        // Only AbstractWizardPage instances are checked; other page types never block Finish.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] instanceof AbstractWizardPage) {
                final AbstractWizardPage page = (AbstractWizardPage) pages[i];
                if (!(page.isPageComplete() && page.getErrorMessage() == null)) {
                    return false;
                }
            }
        }
        // With null, Finish depends only on the checks above. With an empty array the loop finds
        // nothing and Finish is refused. With pages A inactive and B active, the loop returns true
        // at B.
        final AbstractWizardPage[] finishPages = getFinishPages();
        if (finishPages == null) {
            return true;
        }
        for (final AbstractWizardPage page : finishPages) {
            if (page.isActive()) {
                return true;
            }
        }
        return false;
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
     * Unlike AbstractWizard, exceptions from the scan are not caught here and reach the caller
     * unchanged.
     */
    private void initButtons() {
        if (getContainer() instanceof WizardDialog) {
            final WizardDialog dialog = (WizardDialog) getContainer();
            if (dialog.buttonBar instanceof Composite) {
                detectButtons((Composite) dialog.buttonBar);
            }
        }
    }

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

    @Override
    public void createPageControls(Composite pageContainer) {
        super.createPageControls(pageContainer);
        initButtons();
        doButtonRegistration();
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

    public WizardButtonControl getButtonControl() {
        initButtons();
        return buttonControl;
    }

    @Override
    public boolean performFinish() {
        // A one-element array lets the anonymous runnable hand its result back, because a captured
        // local must be effectively final.
        final boolean[] finished = { true };
        final IRunnableWithProgress operation = new IRunnableWithProgress() {
            @Override
            public void run(IProgressMonitor monitor)
                    throws InvocationTargetException {
                // WizardException extends InvocationTargetException, so it can leave run through
                // its throws clause and reach the catch below.
                finished[0] = performFinish(monitor);
            }
        };
        try {
            // fork=false runs the operation on the calling UI thread; cancelable=false offers no
            // cancel. A false result of performFinish(monitor) keeps the wizard open.
            getContainer().run(false, false, operation);
            return finished[0];
        } catch (final WizardException e) {
            final HTStatus status = e.getStatus();
            new HTStatusDialog(getShell(), status, HTStatus.INFO)
                    .open();
            // an error keeps the wizard open
            if (status.getSeverity() != HTStatus.ERROR) {
                return true;
            } else {
                // The message goes on the last registered page, found at getPageCount() - 1, and
                // only if that page is an AbstractWizardPage.
                final IWizardPage[] pages = getPages();
                if (pages[getPageCount() - 1] instanceof AbstractWizardPage) {
                    ((AbstractWizardPage) pages[getPageCount() - 1])
                            .setErrorMessage(status.getMessage());
                }
                return false;
            }
        } catch (final Exception ex) {
            // Any other exception from the container's run is handed to ExceptionHandler.handle,
            // and returning false keeps the wizard open.
            ExceptionHandler.handle(ex);
            return false;
        }
    }

    /**
     * Does the finish work with the given monitor. Return false to keep the wizard open, or throw
     * WizardException to report a status, which performFinish then shows and acts on.
     */
    public abstract boolean performFinish(IProgressMonitor monitor)
            throws WizardException;

}
