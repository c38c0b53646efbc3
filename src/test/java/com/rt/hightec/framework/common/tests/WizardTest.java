/*
 * Drives a transaction wizard with two pages that share one Project model, checking validation,
 * two-way data binding and the ways Finish can end. NamePage validates through a lambda model and
 * pushes each text edit into the model. BoundPage binds its text, check box and combo viewer to
 * the model's properties. The test clicks and types through the open dialog, then finishes three
 * times: first failing, then declining to close, then succeeding. Because both pages write the
 * same model, a change on either page shows up on the other.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.jface.binding.AbstractDomainModelPage;
import com.rt.hightec.framework.common.core.ui.jface.binding.HTDomainModel;
import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.framework.common.core.ui.jface.combo.IComboViewerElement;
import com.rt.hightec.framework.common.core.ui.wizard.AbstractWizardForTransactions;
import com.rt.hightec.framework.common.core.ui.wizard.HighTecWizardDialog;
import com.rt.hightec.framework.common.core.ui.wizard.WizardException;
import com.rt.hightec.framework.common.core.ui.wizard.model.IDomainModel;
import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardDomainModelPage;
import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;
import com.rt.hightec.framework.common.core.ui.wizard.page.type.IRevertablePage;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Job 10: a transaction wizard with a validating page and a data-bound page. */
public class WizardTest extends WorkbenchTestCase {

	/**
	 * A combo entry whose display name is the name it was built with.
	 */
	public static class Tool implements IComboViewerElement {
		private final String name;

		Tool(String name) {
			this.name = name;
		}

		@Override
		public String getComboName() {
			return name;
		}
	}

	/**
	 * Starts with an empty name, so a new model fails validation until a name is set.
	 */
	public static class Project extends HTDomainModel implements IDomainModel {
		private String name = "";
		private boolean active;
		private Object tool;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			// Java evaluates arguments left to right, so the old name is read before the
			// assignment produces the new one. Setting "Ada" over "" passes old "" and new "Ada".
			firePropertyChange("name", this.name, this.name = name);
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			firePropertyChange("active", this.active, this.active = active);
		}

		public Object getTool() {
			return tool;
		}

		public void setTool(Object tool) {
			firePropertyChange("tool", this.tool, this.tool = tool);
		}

		@Override
		public HTStatus validateModel() {
			// An empty name gives an error status, and any other name gives OK. Only the name is
			// checked; the active flag and the tool are not.
			return name.isEmpty() ? HTStatus.error("The name is empty", CommonFrameworkPlugin.PLUGIN_ID) : HTStatus.ok();
		}
	}

	/**
	 * A page with its own controls and no bindings; its state reaches the model only through the
	 * Modify listener.
	 */
	static class NamePage extends AbstractWizardDomainModelPage implements IRevertablePage {
		final Project model;
		Text text;
		Button check;
		boolean reverted;

		NamePage(Project model) {
			this.model = model;
		}

		@Override
		public Control createSubControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			text = new Text(composite, SWT.BORDER);
			// Each edit copies the whole text into the model. Setting the text in code also fires
			// Modify, which is how revert empties the model.
			text.addListener(SWT.Modify, e -> model.setName(text.getText()));
			check = new Button(composite, SWT.CHECK);
			return composite;
		}

		@Override
		protected IDomainModel getActualDomainModel() {
			// Builds a fresh validating model on each call. A checked box gives a warning that
			// replaces whatever the Project would report; unchecked, the Project's own status is
			// used.
			return () -> check.getSelection() ? HTStatus.warning("Check the name", CommonFrameworkPlugin.PLUGIN_ID) : model.validateModel();
		}

		@Override
		public void revert() {
			// Records the call so the test can see that the Revert button reached this page.
			reverted = true;
			text.setText("");
		}

		@Override
		public String getTitle() {
			return "Name";
		}

		@Override
		public String getDescription() {
			return "Name the project";
		}

		@Override
		public HTProperties getLanguageProperties() {
			return CommonFrameworkPlugin.getDefault().getLanguageProperties();
		}
	}

	/**
	 * A page whose three controls are bound by property name to the Project's getters and setters.
	 */
	static class BoundPage extends AbstractDomainModelPage<Project> {
		Text text;
		Button active;
		HTComboViewer tools;

		BoundPage(Project model) {
			super(model, new DataBindingContext());
		}

		@Override
		public Control createSubControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			text = new Text(composite, SWT.BORDER);
			active = new Button(composite, SWT.CHECK);
			tools = new HTComboViewer(composite, SWT.READ_ONLY);
			// Index 0 is gcc and index 1 is clang; the test relies on this order through
			// getElementAt.
			tools.setInput(new Tool[] { new Tool("gcc"), new Tool("clang") });
			// The property names must match Project's bean properties: name, active and tool.
			bindSWTText(text, SWT.Modify, "name");
			bindSWTSelection(active, "active");
			bindSelectableViewer(tools, "tool");
			return composite;
		}

		@Override
		public String getTitle() {
			return "Details";
		}

		@Override
		public String getDescription() {
			return "Project details";
		}

		@Override
		public HTProperties getLanguageProperties() {
			return CommonFrameworkPlugin.getDefault().getLanguageProperties();
		}
	}

	@Test
	public void pagesValidateBindAndFinish() {
		Project model = new Project();
		NamePage namePage = new NamePage(model);
		BoundPage boundPage = new BoundPage(model);
		// A one-element array lets the anonymous wizard increment a count the test reads
		// afterwards.
		int[] finished = new int[1];
		AbstractWizardForTransactions wizard = new AbstractWizardForTransactions() {
			@Override
			public IWizardPage[] getIWizardPages() {
				return new IWizardPage[] { namePage, boundPage };
			}

			@Override
			public AbstractWizardPage[] getFinishPages() {
				return new AbstractWizardPage[] { boundPage };
			}

			@Override
			public boolean performFinish(IProgressMonitor monitor) throws WizardException {
				// Throws before the counter is incremented, so a failed finish is not counted.
				if (model.getName().equals("fail")) {
					throw new WizardException(HTStatus.error("Cannot create", "The folder is read-only", CommonFrameworkPlugin.PLUGIN_ID));
				}
				finished[0]++;
				// Counts the attempt, then returns false for "keep" to keep the wizard open. After
				// "fail", "keep" and "Grace" the count is 2.
				return !model.getName().equals("keep");
			}
		};
		HighTecWizardDialog dialog = new HighTecWizardDialog(UI.getShell(), wizard);
		// Without blocking, open returns at once and the test drives the dialog from the same
		// thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell shell = dialog.getShell();
		// Labels may carry a mnemonic ampersand, and button compares texts with it stripped.
		Button finish = button(shell, IDialogConstants.FINISH_LABEL.replace("&", ""));

		assertEquals("The name is empty", namePage.getErrorMessage(), "the page validates on open");
		// click sets the state and then fires Selection, because a programmatic setSelection sends
		// no event of its own.
		click(namePage.check, true);
		assertNull(namePage.getErrorMessage(), "a warning replaces the error");
		assertEquals("Check the name", namePage.getMessage(), "a click validates the page with its new state");
		click(namePage.check, false);
		assertEquals("The name is empty", namePage.getErrorMessage());
		type(namePage.text, "Ada");
		assertNull(namePage.getErrorMessage(), "the page validates on input");
		assertNull(namePage.getMessage(), "an OK status clears the warning");
		assertEquals("Ada", model.getName());
		// Both pages share the model, so the NamePage edit already shows in BoundPage's field.
		assertEquals("Ada", boundPage.text.getText(), "the model writes the bound field");
		// Finish is enabled only once the page listed in getFinishPages is current.
		assertFalse(finish.isEnabled(), "Finish waits for the finish page");

		press(button(shell, "Revert"));
		assertTrue(namePage.reverted);
		assertEquals("", model.getName());
		assertEquals("The name is empty", namePage.getErrorMessage());

		type(namePage.text, "Ada");
		press(button(shell, IDialogConstants.NEXT_LABEL.replace("&", "")));
		assertSame(boundPage, dialog.getCurrentPage());
		assertTrue(finish.isEnabled(), "Finish follows the page state");

		type(boundPage.text, "Grace");
		assertEquals("Grace", model.getName(), "the bound text writes the model");
		boundPage.active.setSelection(true);
		// As with click, the event has to be fired by hand for the binding to see the change.
		boundPage.active.notifyListeners(SWT.Selection, new Event());
		assertTrue(model.isActive(), "the bound selection writes the model");
		Object clang = boundPage.tools.getElementAt(1);
		boundPage.tools.setSelection(new StructuredSelection(clang));
		assertSame(clang, model.getTool(), "the bound viewer writes the model");
		// Writes the model directly to check the model-to-viewer direction of the binding.
		model.setTool(boundPage.tools.getElementAt(0));
		assertEquals("gcc", ((Tool) ((IStructuredSelection) boundPage.tools.getSelection()).getFirstElement()).getComboName());
		assertEquals("gcc", boundPage.tools.getCombo().getText());

		type(boundPage.text, "fail");
		StringBuilder shown = new StringBuilder();
		// The failing finish opens a modal status dialog. The handler records its title and label
		// texts and closes it so that press can return.
		withDialogs(() -> press(finish), status -> {
			shown.append(status.getText()).append('|').append(texts(status));
			status.close();
		});
		assertTrue(shown.toString().contains("Cannot create") && shown.toString().contains("The folder is read-only"), shown.toString());
		assertEquals("The folder is read-only", boundPage.getErrorMessage(), "an error keeps the wizard open");
		assertFalse(shell.isDisposed());

		type(boundPage.text, "keep");
		press(finish);
		assertFalse(shell.isDisposed(), "a finish that returns false keeps the wizard open");

		type(boundPage.text, "Grace");
		press(finish);
		assertEquals(2, finished[0]);
		assertTrue(shell.isDisposed(), "Finish closes the wizard");
	}

	/**
	 * Sets a button's state and fires the Selection event that setSelection alone does not send.
	 */
	private static void click(Button button, boolean selected) {
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Sets the text, which fires Modify, then runs queued events so any work posted by listeners
	 * finishes before the next assertion.
	 */
	private static void type(Text text, String value) {
		text.setText(value);
		spin();
	}
}
