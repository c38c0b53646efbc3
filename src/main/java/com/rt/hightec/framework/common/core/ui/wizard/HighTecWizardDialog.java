/*
 * Wizard dialog that can add a Revert button to the standard button bar. Pressing it asks the
 * current page to undo its changes when that page implements IRevertablePage. With revertable
 * false the dialog behaves like a plain WizardDialog.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import com.rt.hightec.framework.common.core.ui.wizard.page.type.IRevertablePage;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class HighTecWizardDialog extends WizardDialog {

    /**
     * Stored as the button's data like the standard IDs; the wizards' button scan and
     * WizardButtonControl ignore it.
     */
    public static final int REVERT_BUTTON_ID       = 100;

    private final boolean   revertable;

    public HighTecWizardDialog(Shell parentShell, IWizard newWizard,
            boolean revertable) {
        super(parentShell, newWizard);
        this.revertable = revertable;
    }

    public HighTecWizardDialog(Shell parentShell, IWizard newWizard) {
        // Defaults to showing the Revert button.
        this(parentShell, newWizard, true);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.WizardDialog#createButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createButtonBar(Composite parent) {
        // The normal bar is built inside a zero-margin wrapper, and that wrapper is what the
        // dialog receives as its button bar.
        if (revertable) {
            // A composite that holds the normal button bar
            final Composite comp = new Composite(parent, SWT.NONE);
            final GridLayout layout = new GridLayout();
            layout.marginWidth = 0;
            layout.marginHeight = 0;
            layout.horizontalSpacing = 0;
            comp.setLayout(layout);
            comp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
            comp.setFont(parent.getFont());
            // Set before super.createButtonBar so that no help control is added to the bar.
            setHelpAvailable(false);
            // real button bar
            final Composite bar = (Composite) super.createButtonBar(comp);
            // additional revert button
            final Button revertButton = createButton(bar, REVERT_BUTTON_ID,
                    "Revert", false);
            // Centers the bar inside the wrapper and lets it take the spare width.
            final GridData layoutData = (GridData) bar.getLayoutData();
            layoutData.horizontalSpan = 0;
            layoutData.grabExcessHorizontalSpace = true;
            layoutData.horizontalAlignment = SWT.CENTER;
            // A plain click and a default selection both run the same revert.
            revertButton.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    doRevert();
                }

                public void widgetDefaultSelected(SelectionEvent event) {
                    doRevert();
                }

            });
            return comp;
        } else {
            return super.createButtonBar(parent);
        }
    }

    /**
     * Pages that do not implement IRevertablePage ignore the button.
     */
    private void doRevert() {
        final IWizardPage page = getCurrentPage();
        if (page instanceof IRevertablePage) {
            if (revertable) {
                ((IRevertablePage) page).revert();
            }
        }
    }

    public boolean isRevertable() {
        return revertable;
    }

}
