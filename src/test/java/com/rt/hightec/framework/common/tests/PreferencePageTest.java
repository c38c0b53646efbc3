/*
 * Opens the preference dialog on the plug-in's general page and checks the node label, the page
 * description, the logo width, the contact text and the licence text. The dialog is opened without
 * blocking so the test can inspect the widgets, and it is closed in finally.
 */
package com.rt.hightec.framework.common.tests;

import static org.junit.jupiter.api.Assertions.*;

import com.rt.hightec.framework.common.core.preferences.HighTecGeneralPreferencePageCategory;
import com.rt.hightec.framework.common.core.ui.UI;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

/** Job 13: the plug-in's page under Window > Preferences. */
public class PreferencePageTest extends WorkbenchTestCase {

	private static final String PAGE_ID = "com.rt.hightec.framework.common.preferences.general";

	@Test
	public void pageShowsLogoAddressAndLicence() {
		// find returns null when no page with this id is contributed, and the assertion reports
		// that case.
		IPreferenceNode node = PlatformUI.getWorkbench().getPreferenceManager().find(PAGE_ID);
		assertNotNull(node, "Window > Preferences lists the page");
		assertEquals("HighTec", node.getLabelText());

		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.getShell(), PAGE_ID, null, null);
		// Without this, open would block until the dialog closed, and the checks below would never
		// run while it is shown.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			HighTecGeneralPreferencePageCategory page = (HighTecGeneralPreferencePageCategory) dialog.getSelectedPage();
			assertEquals("General settings of the HighTec framework", page.getDescription());
			Composite control = (Composite) page.getControl();
			// The logo is taken to be the first Label that carries an image.
			Label logo = find(control, Label.class).stream().filter(l -> l.getImage() != null).findFirst().orElseThrow();
			assertEquals(64, logo.getImage().getBounds().width);
			// The two contact lines are joined by the platform line separator; the dialog's texts
			// are the failure message, so a failure shows what was found.
			assertTrue(texts(dialog.getShell()).contains("HighTec framework " + System.lineSeparator() + "example.org"), texts(dialog.getShell()));
			assertEquals("Licence text: see the licence delivered with the product.", find(control, StyledText.class).get(0).getText());
		} finally {
			// The dialog is closed even after a failed assertion, so it does not stay open over
			// later tests.
			dialog.close();
		}
	}
}
