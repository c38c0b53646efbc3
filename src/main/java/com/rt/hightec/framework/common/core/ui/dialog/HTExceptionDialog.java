/*
 * Shows a thrown exception to the user: the main area holds the exception message and a possible
 * reason, and a details area with the full stack trace is offered only outside release builds. The
 * constructor runs the rule validation checks once and keeps the resulting status. The
 * system-check button, the hint under the message and getSystemValidation all read that one
 * status. The button bar also offers sending a mail that points to the log files, plus Cancel and
 * Details.
 */
package com.rt.hightec.framework.common.core.ui.dialog;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.Exception.IExceptionWithReason;
import com.rt.hightec.framework.common.core.mail.Mail;
import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.EclipseSystemInfo;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.services.provide.LogService;
import com.rt.hightec.framework.common.services.provide.validation.RuleValidationService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The HTExceptionDialog is common to use to display exception messages to the user.
 * <p>
 * To open the HTExceptionDialog:<br>
 * <code>new HTExceptionDialog(UI.getShell(),exception).open()</code>
 * <p>
 * Or safely:
 * <code>UI.openDialog(new HTExceptionDialog(UI.getShell(),exception));</code>
 * 
 *
 */
public class HTExceptionDialog extends AbstractDetailsDialog{
	
	/**
	 * Ids for the two custom buttons. They share the button bar with the JFace CANCEL_ID and
	 * DETAILS_ID buttons added in createButtonsForButtonBar.
	 */
	public static int MAIL_BUTTON_ID = 30;
	public static int SYSTEM_CHECK_BUTTON_ID = 40;

	private Button mailButton;
	private final Throwable exception;
	private Button systemCheckButton;
	/**
	 * Computed once at construction, so every later check reflects the system state when the
	 * dialog was created, not when a button is pressed.
	 */
	private final HTStatus validationStatus;
	
	public HTExceptionDialog(Shell parentShell,Throwable exception) {
		super(parentShell);
		this.exception=exception;
		// Validation runs synchronously before the dialog opens, so each new dialog pays for a
		// full validation run even if the user never presses the system-check button.
		RuleValidationService ruleValidationService=RuleValidationService.createService();
		validationStatus=ruleValidationService.validateChecks();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		systemCheckButton =createButton(parent, SYSTEM_CHECK_BUTTON_ID, CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.system.check"), true);
		HighTecControl<Button> buttonControl=new HighTecControl<Button>(systemCheckButton);
		buttonControl.setHAligment(SWT.BEGINNING);
		systemCheckButton.addSelectionListener(new SelectionListener() {
			@Override
			@SuppressWarnings("synthetic-access")
			public void widgetSelected(SelectionEvent e) {
				// Any status above OK opens HTStatusDialog with the INFO filter, whose open() then
				// shows it. Otherwise a plain message reports that the system checks passed
				// although an exception occurred.
				if(validationStatus.isSeverityBiggerAs(IStatus.OK)){
					UI.openDialog(new HTStatusDialog(UI.getShell(),validationStatus,IStatus.INFO));
				}else{
					MessageDialog.openInformation(	UI.getShell(), 
													CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.system.result.title"), 
													CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.system.result.okay.but.exception") );
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		// Not a default button, and it only triggers mail(). The dialog stays open afterwards.
		mailButton = createButton(parent, MAIL_BUTTON_ID, CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.mail.button.label"), false);
		mailButton.addSelectionListener(new SelectionListener() {
			@Override
			@SuppressWarnings("synthetic-access")
			public void widgetSelected(SelectionEvent e) {
				HTExceptionDialog.this.mail();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		
		// Kept in the inherited detailsButton field rather than a local, since the Details button
		// is created here instead of by the base class.
		detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
	}

	
	/**
	 * The recipient comes from the "eclipse.mail.adr" config element and the subject from the
	 * language properties. Any exception from building or sending is handed to
	 * ExceptionHandler.handle instead of escaping the button listener.
	 */
	protected void mail() {
		try {
			Mail.sendMail(	CommonFrameworkPlugin.getDefault().getConfigElement("eclipse.mail.adr"), 
							languageProperties.getProperty("htexception.dialog.mail.subject"), 
							createMailBody());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
	
	/**
	 * Builds the body from a translated template by filling %logfile% with the absolute path of
	 * the Eclipse log and %htlogfile% with the active framework log path.
	 */
	private StringBuffer createMailBody(){
		StringFormat logFileFormat=new StringFormat("%logfile%", EclipseSystemInfo.getLogFile().getAbsoluteFile().getAbsolutePath());
		String htLogFilePath=LogService.getINSTANCE().getActiveLogFilePath();
		if(htLogFilePath==null){
			// A null active log path would leave the placeholder unfilled, so a fixed text is
			// substituted.
			htLogFilePath="Not available";
		}
		StringFormat htLogFileFormat=new StringFormat("%htlogfile%", htLogFilePath);
		return new StringBuffer(languageProperties.getFormatedProperty("htexception.dialog.mail.body",logFileFormat,htLogFileFormat));
	}

	/**
	 * Returns the translated "okay" text unless the status passes the INFO threshold. Otherwise it
	 * concatenates the toString of every flattened status with no separator between entries.
	 */
	private String getSystemValidation() {
		if(!validationStatus.isSeverityBiggerAs(IStatus.INFO)){
			return CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.system.result.okay");
		}
		List<HTStatus> flatStatus=validationStatus.makeFlat();
		StringBuffer buffer=new StringBuffer();
		for (HTStatus htstate : flatStatus){
			buffer.append(htstate);
		}
		//TODO change to Dialog or other
		return buffer.toString();
	}

	@Override
	protected boolean isDetailAreaAvailable() {
		// The stack-trace details are offered only in non-release builds.
		return !CommonFrameworkPlugin.isReleaseVersion();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The outer one-column container stacks the white message block above the status hint.
		HighTecControl<Composite> mainContainer = GUIFactory.createContainer(parent, SWT.BORDER, 1);
		mainContainer.setGrow(true, false);
		
		// A three-column grid: the first row is icon, bold title and message, and the second row
		// is an empty cell, bold reason title and reason text.
		HighTecControl<Composite> composite = GUIFactory.createContainer(mainContainer, SWT.BORDER,3);
		composite.setBackgroundColor(SWT.COLOR_WHITE);
		composite.setGrow(true, false);

		HighTecControl<Label> iconLabel = GUIFactory.createImageLabel(composite,HTExceptionDialog.getImage(DLG_IMG_MESSAGE_INFO));
		iconLabel.setBackgroundColor(SWT.COLOR_WHITE);
		iconLabel.setHAligment(SWT.BEGINNING);
		
		HighTecControl<Label> labelTitle = GUIFactory.createLabel(composite, SWT.WRAP, languageProperties.getProperty("htexception.dialog.message"));
		labelTitle.setBackgroundColor(SWT.COLOR_WHITE);
		labelTitle.setFont(SWT.BOLD);
		labelTitle.setHAligment(SWT.BEGINNING);
	
		String exceptionMessage=exception.getMessage();
		// A null or empty exception message falls back to a translated default, so the label never
		// ends up blank.
		if(exceptionMessage==null || exceptionMessage.isEmpty()){
			exceptionMessage=languageProperties.getProperty("htexception.dialog.message.default");
		}
		HighTecControl<Label> labelMessage = GUIFactory.createLabel(composite, SWT.WRAP, exceptionMessage);
		labelMessage.setBackgroundColor(SWT.COLOR_WHITE);
		labelMessage.setHGrap(true);
		labelMessage.setHAligment(SWT.FILL);
		
		// Fills the icon column of the second row so the reason title lines up under the message
		// title.
		HighTecControl<Label> labelEmpty = GUIFactory.createRawLabel(composite);
		labelEmpty.setBackgroundColor(SWT.COLOR_WHITE);
		
		//Reason
		HighTecControl<Label> labelTitleReason = GUIFactory.createLabel(composite, SWT.WRAP, languageProperties.getProperty("htexception.dialog.reason"));
		labelTitleReason.setVAligment(SWT.BEGINNING);
		labelTitleReason.setBackgroundColor(SWT.COLOR_WHITE);
		labelTitleReason.setFont(SWT.BOLD);
		
		// The default is used unless the exception implements IExceptionWithReason and returns a
		// non-empty reason.
		String reasonMessage = languageProperties.getProperty("htexception.dialog.reason.default");
		if(exception instanceof IExceptionWithReason){
			reasonMessage = ((IExceptionWithReason)exception).getPossibleReason();
			if(reasonMessage == null || reasonMessage.isEmpty()){
				reasonMessage = languageProperties.getProperty("htexception.dialog.reason.default");
			}
		}
		HighTecControl<Label> labelMessageReason = GUIFactory.createLabel(composite, SWT.WRAP, reasonMessage);
		labelMessageReason.setBackgroundColor(SWT.COLOR_WHITE);
		labelMessageReason.setHGrap(true);
		labelMessageReason.setVAligment(SWT.BEGINNING);
		
		HighTecControl<Composite> statusContainer = GUIFactory.createContainer(mainContainer, 2);
		statusContainer.setGrow(true, false);
		
		// Three thresholds are applied to the same validation status: OK for the system-check
		// button, INFO in getSystemValidation and WARNING here for choosing the hint text.
		String label="htexception.dialog.description.without.systemerrors";
		if(validationStatus.isSeverityBiggerAs(IStatus.WARNING)){
			label="htexception.dialog.description.with.systemerrors";
		}
		
		HighTecControl<Label> statusLabel = GUIFactory.createLabel(statusContainer, SWT.WRAP, languageProperties.getProperty(label));
		statusLabel.setFont(SWT.ITALIC);
		statusLabel.setHGrap(true);
	
		// Returns the raw SWT composite behind the wrapper, as JFace expects a Control.
		return mainContainer.getOrginal();
	}

	
	@Override
	protected Control createDetailsArea(Composite parent) {
		// Holds one bold caption and a read-only, scrollable text viewer with the stack trace,
		// with a height hint of 400 pixels.
		HighTecControl<Composite> composite = GUIFactory.createContainer(parent, 1);
		composite.setGrow(true, true);
		
		//Exception
		HighTecControl<Composite> group = GUIFactory.createContainer(composite, 1);
		group.setGrow(true, true);
		group.setHeightHint(400);

		HighTecControl<Label> label = GUIFactory.createLabel(group, SWT.NONE, languageProperties.getProperty("htexception.dialog.detail.excpetion")) ;
		label.setFont(SWT.BOLD);
		
		HighTecControl<Composite> stackTraceContainer = GUIFactory.createContainer(group, SWT.NONE,2);
		stackTraceContainer.setGrow(true, true);
		
		HighTecControl<TextViewer> textViewerStackTrace = GUIFactory.createTextViewer(stackTraceContainer,SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
		textViewerStackTrace.setGrow(true, true);
		textViewerStackTrace.getOrginal().getTextWidget().setText(getStackTrace());

		
		return composite.getOrginal();
	}


	/**
	 * Prints the stack trace into an in-memory UTF-8 stream and decodes it back with the same
	 * charset. If decoding fails, an empty string is returned so the details area still opens.
	 */
	private String getStackTrace() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out, true, StandardCharsets.UTF_8);
		exception.printStackTrace(ps);
		try {
			String result = out.toString("UTF8");
			out.close();
			return result;
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	@Override
	public String getTitel() {
		return CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.title");
	}

	@Override
	public Image getTitelImage() {
		return super.getTitelImage();
	}

	@Override
	public String getTitleMessage() {
		return CommonFrameworkPlugin.getDefault().getTranslation("htexception.dialog.title.message");
	}

	
	
}
