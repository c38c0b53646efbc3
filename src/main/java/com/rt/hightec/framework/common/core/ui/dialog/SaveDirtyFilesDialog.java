/*
 * Lists dirty workbench resources for the user to pick which ones to save, and adds an "always
 * save" checkbox below the list. The dialog is its own SelectionListener for that checkbox and
 * copies its state into a field on each selection event. Callers read that state through
 * isAlwaysSaveSelected after the dialog closes.
 */
package com.rt.hightec.framework.common.core.ui.dialog;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.model.AdaptableList;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class SaveDirtyFilesDialog extends ListSelectionDialog implements
		SelectionListener {

	/**
	 * Also serves as the translation key for the checkbox label.
	 */
	public final static String ALWAYS_SAVE_STORE_KEY="save.dirty.files.before.build.always";
	
	private Button alwaysSaveButton;
	/**
	 * False until the checkbox is toggled. It stays readable after the dialog is closed because it
	 * is a plain field rather than read from the disposed widget.
	 */
	private boolean alwaysSave; 
	
	/**
	 * @param parentShell
	 * @param dirtyfiles
	 */
	public SaveDirtyFilesDialog(Shell parentShell,List<IResource> dirtyfiles) {
		// The resources are wrapped in an AdaptableList and shown with the standard workbench
		// content and label providers under a translated hint.
		super(parentShell,new AdaptableList(dirtyfiles), new WorkbenchContentProvider(),
				new WorkbenchLabelProvider(), CommonFrameworkPlugin.getDefault().getTranslation("save.dirty.files.hint"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Wraps the inherited list area in a one-column composite so the checkbox sits below the
		// list.
		Composite composite=new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, true);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(gridLayout);
		super.createDialogArea(composite);
		alwaysSaveButton=new Button(composite,SWT.CHECK);
		alwaysSaveButton.setText(CommonFrameworkPlugin.getDefault().getTranslation(ALWAYS_SAVE_STORE_KEY));
		alwaysSaveButton.addSelectionListener(this);
		return composite;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Both callbacks read the checkbox state, so the field follows it however the selection
		// event arrives.
		alwaysSave=alwaysSaveButton.getSelection();
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		alwaysSave=alwaysSaveButton.getSelection();
	}

	public boolean isAlwaysSaveSelected() {
		return alwaysSave;
	}

}
