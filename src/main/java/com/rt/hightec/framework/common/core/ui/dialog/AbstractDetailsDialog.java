package com.rt.hightec.framework.common.core.ui.dialog;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Abstract Dialog to provide a Dialog with an special Title area and details</p>
 * 
 *
 */
public abstract class AbstractDetailsDialog extends Dialog {

	protected Button detailsButton;
	protected Control detailsArea;
	protected Point cachedWindowSize;
	
	protected HTProperties languageProperties = CommonFrameworkPlugin.getDefault().getLanguageProperties();
	private HighTecControl<Composite> rootContainer;
	
	public AbstractDetailsDialog(Shell parent) {
		super(parent);
		// The dialog can be resized and blocks input to the other windows of the application while
		// open.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		// The cast assumes the shell already uses a GridLayout. Margins and spacing are zeroed so
		// the white title header reaches the shell edges.
		GridLayout layout = (GridLayout) shell.getLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		
		// With a null title the shell text is left unchanged.
		if(getTitel() != null) {
			shell.setText(getTitel());	
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.DETAILS_ID) {
			toggleDetailsArea();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	protected Control createTitleHeader(Composite composite) {

		//Container for title and Message ( left side of Title area)
		HighTecControl<Composite> titleContainer;
		HighTecControl<Composite> header = GUIFactory.createContainer(composite, 2);
		header.setGrap(true, true);
		header.setAligment(SWT.FILL, SWT.BEGINNING);
		header.setBackgroundColor(SWT.COLOR_WHITE);
		
		// Title Container
		titleContainer = GUIFactory.createContainer(header, 1);
		titleContainer.setVAligment(SWT.BEGINNING);
		titleContainer.setHGrap(true);
		titleContainer.setBackgroundColor(SWT.COLOR_WHITE);
		
		// Title Label 
		HighTecControl<Label> titleLabel = GUIFactory.createLabel(titleContainer, SWT.WRAP, getTitel());
		titleLabel.setBackgroundColor(SWT.COLOR_WHITE);
		titleLabel.setGrap(true, true);
		titleLabel.setHAligment(SWT.FILL);
		titleLabel.setVAligment(SWT.FILL);
		titleLabel.setFont(SWT.BOLD);
		
		// Title Message
		HighTecControl<Label> messageLabel = GUIFactory.createLabel(titleContainer, SWT.WRAP, getTitleMessage());
		messageLabel.setBackgroundColor(SWT.COLOR_WHITE);
		messageLabel.setGrap(true, true);
		messageLabel.setHAligment(SWT.FILL);
		messageLabel.setVAligment(SWT.FILL);
		
		// Right side of titlearea
		HighTecControl<Label> imageLabel = GUIFactory.createImageLabel(header, getTitelImage());
		imageLabel.setHAligment(SWT.RIGHT);
		imageLabel.setBackgroundColor(SWT.COLOR_WHITE);

		return header.getOrginal();
	}

	protected Control createContents(Composite composite) {

		// Container for whole dialog content
		// contains title area, dialog area and buttonbar 
		rootContainer = GUIFactory.createContainer(composite,1);
		// The width hint, 550 by default, fixes the dialog width. Subclasses change it through
		// getWidthHint.
		rootContainer.setWidthHint(getWidthHint());
		rootContainer.setHGrow(true);
		
		// remove spacing and margins
		GridLayout layout = (GridLayout) rootContainer.getOrginal().getLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		
		//	---------- Title area -------
		createTitleHeader(rootContainer.getOrginal());
		
		//Separation label
		GUIFactory.createLabel(rootContainer, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_OUT, "").setHGrow(true);
		
		// 	--------- Dialog Area -------
		// Container for dialog area
		HighTecControl<Composite> dialogAreaContainer = GUIFactory.createContainer(rootContainer, 1);
		dialogAreaContainer.setGrow(true, true);
		createDialogArea(dialogAreaContainer.getOrginal());
		
		//Separation label
		GUIFactory.createLabel(rootContainer, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_OUT, "").setHGrow(true);
		
		// ---------- Button Bar ---------------
		// Container for button bar
		HighTecControl<Composite> buttonBarContainer = GUIFactory.createContainer(rootContainer, 1);
		// The button bar gets 10 pixel margins and spacing, unlike the zero-spaced root container,
		// and is aligned to the right.
		GridLayout buttonBarLayout = (GridLayout) buttonBarContainer.getOrginal().getLayout();
		buttonBarLayout.marginHeight = 10;
		buttonBarLayout.marginWidth = 10;
		buttonBarLayout.horizontalSpacing = 10;
		buttonBarLayout.verticalSpacing = 10;
		buttonBarContainer.setHGrap(true);
		buttonBarContainer.setHAligment(SWT.END);
		createButtonBar(buttonBarContainer.getOrginal());

		return rootContainer.getOrginal();
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// define the OK button
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);

		// The details button exists only when this returns true. toggleDetailsArea relies on
		// detailsButton being set.
		if (isDetailAreaAvailable()) {
			// define the details button
			detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
		}
	}

	/**
	 * Reimplement this method and return false if no detail area should be available;
	 * then no details button is shown.
	 */
	protected boolean isDetailAreaAvailable() {
		return true;
	}

	/**
	 * Shows the details area if it was hidden, hides it otherwise
	 */
	protected void toggleDetailsArea() {
		// A null detailsArea means hidden. Hiding disposes the control, and the next show builds a
		// new one through createDetailsArea.
		if (detailsArea == null) {
			detailsArea = createDetailsArea(rootContainer.getOrginal());
			detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
		} else {
			detailsArea.dispose();
			detailsArea = null;
			detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
		}

		// Only the height is recomputed, so the width set at creation stays fixed.
		computeVerticalSize();
	}
	
	/**
	 * calculates the Size of Shell
	 * First vertical and then horizontal
	 * resize of the Shell is made by setSize(x,y)
	 */
	protected void computeSize() {
		computeVerticalSize();
		// The horizontal pass starts from the size the vertical pass left, not from its cache.
		cachedWindowSize = null;
		computeHorizonatlSize();
	}
	
	/**
	 * calculates the vertical Size of Shell
	 * resize of the Shell is made by setSize(x,y)
	 */
	protected void computeVerticalSize() {
		Shell shell = getShell();
		Point initialSize = shell.getSize();

		// cachedWindowSize holds the size from before the last call. Each call stores the current
		// size for the next call, so successive toggles swap back and forth between two heights.
		Point oldSize = cachedWindowSize;
		cachedWindowSize = initialSize;
		Point newSize = shell.getSize();

		Point containerSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);

		if (oldSize == null) {
			// On the first call the height grows by the difference between the preferred and
			// current height. Example: current 300, preferred 420, new height 420.
			oldSize = new Point(initialSize.x, initialSize.y + (containerSize.y - newSize.y));
		}
		Point location = shell.getLocation();
		Rectangle bounds = shell.getDisplay().getClientArea();
		// The height is capped so the shell does not pass the bottom of the display's client area.
		// Example: area height 800 at y 0, shell at y 500, at most 300.
		if (oldSize.y > (bounds.height) - (location.y - bounds.y)) {
			oldSize.y = bounds.height - (location.y - bounds.y);
		}
		// The width always stays at its current value here.
		oldSize.x = initialSize.x;
		shell.setSize(oldSize);
	}
	
	/**
	 * calculates the horizontal Size of Shell
	 * resize of the Shell is made by setSize(x,y)
	 */
	protected void computeHorizonatlSize() {
		Shell shell = getShell();
		Point initialSize = shell.getSize();

		Point oldSize = cachedWindowSize;
		cachedWindowSize = initialSize;
		Point newSize = shell.getSize();

		Point containerSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);

		if (oldSize == null) {
			// On the first call the width grows by the difference between the preferred and
			// current width, and the height stays as it is.
			oldSize = new Point(initialSize.x + (containerSize.x - newSize.x), initialSize.y);
		}
		Point location = shell.getLocation();
		Rectangle bounds = shell.getDisplay().getClientArea();
		// The width is capped so the shell does not pass the right edge of the display's client
		// area.
		if (oldSize.x > (bounds.width) - (location.x - bounds.x)) {
			oldSize.x = bounds.width - (location.x - bounds.x);
		}
		oldSize.y = initialSize.y;
		shell.setSize(oldSize);
	}

	/**
	 * Create detail area to show details if show details is pressed
	 * 
	 * @param parent
	 */
	protected abstract Control createDetailsArea(Composite parent);

	/**
	 * Creating DialogArea
	 * Define here the main information of Dialog which cannot be hidden
	 * 
	 * @param parent
	 * @return Control of the dialog area
	 */
	protected abstract Control createDialogArea(Composite parent);

	/**
	 * The title of the Dialog
	 */
	public abstract String getTitel();

	/**
	 * The message which is shown at left side below of title 
	 */
	public abstract String getTitleMessage();

	/**
	 * This is the right side of the title area
	 */
	public Image getTitelImage() {
		// The shared logo image of the plugin's image registry, which disposes it.
		return HTResources.getGlobalSharedImage(HTResources.LOGO_HIGHTEC_TRANS_64);
	}

	public int getWidthHint() {
		return 550;
	}
}
