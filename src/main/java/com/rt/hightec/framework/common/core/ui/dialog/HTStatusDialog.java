/*
 * Shows an HTStatus in a dialog, with the root status's title and message in the main area. When
 * the root has children, a details area shows a tree of statuses filtered by severity through
 * HTStatusContentProvider. Selecting a tree node copies its title, message and optional
 * description into labels below the tree. open() skips the dialog entirely when the root severity
 * is below the filter. Constructor strings can override the default window title and title
 * message.
 */
package com.rt.hightec.framework.common.core.ui.dialog;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.dialog.providers.HTStatusContentProvider;
import com.rt.hightec.framework.common.core.ui.dialog.providers.HTStatusLabelProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class HTStatusDialog extends AbstractDetailsDialog {

	private final HTStatus status;
	private TreeViewer treeViewer;
	private HighTecControl<Composite> container;
	/**
	 * Used twice: as the gate in open() and as the filter handed to the tree's content provider.
	 */
	private final int displaySeverityFilter;
	private HighTecControl<Label> labelTitle;
	private HighTecControl<Label> labelMessage;
	private HighTecControl<Label> textFieldDescription;
	/**
	 * These stay null with the three-argument constructor, which makes getTitel and
	 * getTitleMessage fall back to translated defaults.
	 */
	private String titleLabelString;
	private String titleMessageLabelString;
	
	/**
	 * @param parentShell
	 * @param status
	 * @param displaySeverityFilter
	 */
	public HTStatusDialog(Shell parentShell,HTStatus status,int displaySeverityFilter) {
		super(parentShell);
		this.status=status;
		this.displaySeverityFilter=displaySeverityFilter;
	}

	/**
	 * 
	 * @param parentShell
	 * @param title
	 * @param status
	 * @param displaySeverityFilter
	 */
	public HTStatusDialog(Shell parentShell,String title,HTStatus status,int displaySeverityFilter) {
		// Passes a null message, so the title message falls back to the translated default.
		this(parentShell, title, null, status, displaySeverityFilter);
	}
	
	/**
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @param status
	 * @param displaySeverityFilter
	 */
	public HTStatusDialog(Shell parentShell,String title,String message,HTStatus status,int displaySeverityFilter) {
		// The delegation sets status and filter first, then the optional override strings.
		this(parentShell, status, displaySeverityFilter);
		this.titleLabelString = title;
		this.titleMessageLabelString = message;
	}

	@Override
	protected Control createDetailsArea(Composite parent) {
		container = GUIFactory.createContainer(parent, 1);
		container.setGrow(true, true);

		HighTecControl<Label> labelInfo = GUIFactory.createLabel(container, SWT.NONE, languageProperties.getProperty("htstatus.dialog.subaction"));
		labelInfo.setFont(SWT.BOLD);
		
		// The tree's input is the root status, and the content provider decides which descendants
		// pass the severity filter.
		treeViewer = new TreeViewer(container.getOrginal(), SWT.V_SCROLL | SWT.H_SCROLL|SWT.BORDER);
		treeViewer.setContentProvider(new HTStatusContentProvider(displaySeverityFilter));
		treeViewer.setLabelProvider(new HTStatusLabelProvider());
		
		treeViewer.setInput(status);
		
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.heightHint=200;
		treeViewer.getControl().setLayoutData(layoutData);
		
		// Only a tree selection whose first element is an HTStatus updates the detail labels. Any
		// other selection leaves them unchanged.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			@SuppressWarnings("synthetic-access")
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection=event.getSelection();
				if(selection instanceof TreeSelection){
					Object selectedObject=((TreeSelection) selection).getFirstElement();
					if(selectedObject instanceof HTStatus){
						HTStatusDialog.this.updateOptionalDescription((HTStatus)selectedObject);
					}
				}
			}
		});

		HighTecControl<Composite> infoContainer = GUIFactory.createContainer( container,SWT.BORDER,1);
		infoContainer.setGrow(true, true);
		
		HighTecControl<Label> labelDescription = GUIFactory.createLabel(infoContainer, SWT.NONE, languageProperties.getProperty("htstatus.dialog.subaction.info"));
		labelDescription.setFont(SWT.BOLD);
		
		HighTecControl<Composite> detailContainer = GUIFactory.createContainer(infoContainer, 2);
		detailContainer.setGrow(true, true);
	
		HighTecControl<Label> labelTitleName = GUIFactory.createLabel(detailContainer, SWT.NONE, languageProperties.getProperty("htstatus.dialog.subaction.title"));
		labelTitleName.setHAligment(SWT.RIGHT);
		
		// These three labels start empty and are filled only by updateOptionalDescription. They
		// must exist before the initial selection below fires the listener.
		labelTitle = GUIFactory.createLabel(detailContainer, SWT.WRAP, "");
		labelTitle.setGrow(true,true);
		
		HighTecControl<Label> labelMessageName = GUIFactory.createLabel(detailContainer, SWT.NONE, languageProperties.getProperty("htstatus.dialog.subaction.message"));
		labelMessageName.setHAligment(SWT.RIGHT);
		
		labelMessage = GUIFactory.createLabel(detailContainer, SWT.WRAP, "");
		labelMessage.setHGrow(true);
		
		HighTecControl<Label> labelDescriptionName = GUIFactory.createLabel(detailContainer, SWT.NONE, languageProperties.getProperty("htstatus.dialog.subaction.description"));
		labelDescriptionName.setHAligment(SWT.RIGHT);
		labelDescriptionName.setVAligment(SWT.BEGINNING);
		
		
		
		// Created as a wrapping label with a vertical scrollbar and an 80-pixel height hint, so
		// long descriptions scroll instead of growing the dialog.
		textFieldDescription = GUIFactory.createLabel(detailContainer, SWT.WRAP | SWT.V_SCROLL, "");
		textFieldDescription.setHGrow(true);
		textFieldDescription.setHeightHint(80);
		textFieldDescription.setVAligment(SWT.BEGINNING);
		
		// Selects the first top-level element, which fires the listener and fills the labels
		// before the user clicks anything. It relies on getElements returning at least one element
		// for the root status.
		getShell().getDisplay().syncExec(new Runnable(){
			@Override
			@SuppressWarnings("synthetic-access")
			public void run() {
				treeViewer.setSelection(new StructuredSelection(((ITreeContentProvider)treeViewer.getContentProvider()).getElements(status)[0]));
			}
		});
		
		return container.getOrginal();
	}
	
	/**
	 * Offers the tree only when the root status has at least one child. A leaf status shows just
	 * the main area.
	 */
	@Override
	protected boolean isDetailAreaAvailable() {
		Object[] objects=status.getChildren();
		if(objects.length>=1){
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param status
	 */
	@SuppressWarnings("synthetic-access")
	protected void updateOptionalDescription(HTStatus status){
		labelMessage.getOrginal().setText(status.getMessage());
		labelTitle.getOrginal().setText(status.getTitle());
		String description=status.getOptionalDescription();
		if(description!=null){
			textFieldDescription.getOrginal().setText(description);
		}else{
			textFieldDescription.getOrginal().setText("");
		}
	}

	/**
	 * 
	 * @param display
	 * @param status
	 * @return
	 */
	public static Image getImage(Display display,HTStatus status){
		// INFO, WARNING and ERROR map to the SWT system icons. OK and any other severity value
		// return null, so no image is shown.
		Image image = null;
		switch (status.getSeverity()) {
		case IStatus.INFO:
			image=display.getSystemImage(SWT.ICON_INFORMATION);
			break;
		case IStatus.WARNING:
			image=display.getSystemImage(SWT.ICON_WARNING);
			break;
		case IStatus.ERROR:
			image=display.getSystemImage(SWT.ICON_ERROR);
			break;
		case IStatus.OK:
			//Nothing
			break;
		}
		return image;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// A white two-column grid of bold captions and values for the root title and message.
		HighTecControl<Composite> composite = GUIFactory.createContainer(parent, SWT.BORDER,2);
		composite.setHGrow(true);
		composite.setBackgroundColor(SWT.COLOR_WHITE);
		
		HighTecControl<Label> labelTitleName = GUIFactory.createLabel(	composite, SWT.WRAP, 
																		languageProperties.getProperty("htstatus.dialog.status.title"));
		labelTitleName.setFont(SWT.BOLD);
		labelTitleName.setBackgroundColor(SWT.COLOR_WHITE);
		labelTitleName.setVAligment(SWT.BEGINNING);
		
		HighTecControl<Label> labelTitle = GUIFactory.createLabel(	composite, SWT.WRAP, 
																	status.getTitle());
		labelTitle.setHGrow(true);
		labelTitle.setVAligment(SWT.BEGINNING);
		labelTitle.setBackgroundColor(SWT.COLOR_WHITE);
		// A width hint of 300 dialog units makes long titles and messages wrap instead of widening
		// the dialog. The same hint is used for the message.
		labelTitle.setWidthHint(convertHorizontalDLUsToPixels(300));
		
		HighTecControl<Label> labelMessageName = GUIFactory.createLabel(	composite, SWT.WRAP, 
																			languageProperties.getProperty("htstatus.dialog.status.message"));
		labelMessageName.setBackgroundColor(SWT.COLOR_WHITE);
		labelMessageName.setFont(SWT.BOLD);
		labelMessageName.setVAligment(SWT.BEGINNING);
		
		
		HighTecControl<Label> labelMessage = GUIFactory.createLabel(	composite, SWT.WRAP, 
																			status.getMessage());
		labelMessage.setHGrow(true);
		labelMessage.setBackgroundColor(SWT.COLOR_WHITE);
		labelMessage.setWidthHint(convertHorizontalDLUsToPixels(300));
		
		return composite.getOrginal();
	}
	
	@Override
	public int open() {
		// The dialog opens only if the filter is at most the root severity. For example, with
		// filter INFO and an OK status it returns 0 without showing anything, and 0 equals
		// Window.OK.
		if(displaySeverityFilter<=status.getSeverity()){
			return super.open();
		}
		return 0;
	}

	@Override
	public String getTitel() {
		// A null or empty override both fall back to the translated title.
		if(titleLabelString!=null && !titleLabelString.isEmpty()){
			return titleLabelString;
		}
		return languageProperties.getProperty("htstatus.dialog.title");
	}

	@Override
	public Image getTitelImage() {
		// Picks the icon from the root severity through getImage and needs the shell to exist
		// already.
		return HTStatusDialog.getImage(getShell().getDisplay(), status);
	}

	@Override
	public String getTitleMessage() {
		if(titleMessageLabelString!=null && !titleMessageLabelString.isEmpty()){
			return titleMessageLabelString;
		}
		return languageProperties.getProperty("htstatus.dialog.title.message");
	}
}
