package com.rt.hightec.framework.common.core.preferences;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Class HighTec Generalpreference page category.
 */
public class HighTecGeneralPreferencePageCategory extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Instantiates a new HighTec Generalpreferencepagecategory.
	 */
	public HighTecGeneralPreferencePageCategory() {
		// Shares the common plugin's store and language file; the description is set before any
		// control exists.
		setPreferenceStore(CommonFrameworkPlugin.getDefault().getPreferenceStore());
		languageProperties = CommonFrameworkPlugin.getDefault().getLanguageProperties();
		setDescription(languageProperties.getProperty("preference.page.main.description"));
	}

	/** The text viewer that shows the licence text. */
	private HighTecControl<TextViewer> textViewer;

	/** The language properties. */
	private final HTProperties languageProperties;

	/**
	 * Creates the control.
	 *
	 * @param parent
	 *            the parent
	 */
	@Override
	public void createControl(final Composite parent) {
		HighTecControl<Composite> mainContainer = GUIFactory.createContainer(parent, 1);
		mainContainer.setGrow(true, true);

		HighTecControl<Composite> headerContainer = GUIFactory.createContainer(mainContainer,
				2);
		headerContainer.setHGrow(true);

		HighTecControl<Composite> mainDescriptionContainer = GUIFactory
				.createContainer(mainContainer, 1);
		mainDescriptionContainer.setGrow(true, true);
		// The shared logo image of the plugin's image registry, so opening the page again makes none.
		GUIFactory.createImageLabel(headerContainer,
				HTResources.getGlobalSharedImage(HTResources.LOGO_HIGHTEC_TRANS_64));

		HighTecControl<Label> headerDescription = GUIFactory.createLabel(headerContainer, SWT.NONE,
				CommonFrameworkPlugin.getDefault().getTranslation("address"));
		headerDescription.setHGrow(true);

		int style = SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.READ_ONLY;
		textViewer = GUIFactory.createTextViewer(mainDescriptionContainer, style);
		textViewer.setGrow(true, true);
		// The wrapper gave the viewer GridData; a fixed 300 pixel height keeps the read-only text
		// box visible even when the page is small.
		GridData layoutData = textViewer.getLayoutData();
		layoutData.heightHint = 300;
		layoutData.minimumHeight = 300;
		textViewer.getOrginal().getTextWidget()
				.setText(CommonFrameworkPlugin.getDefault().getTranslation("eula"));
		// Overriding createControl bypasses the field editor layout, so createFieldEditors adds
		// nothing.
		setControl(mainContainer.getOrginal());
	}

	/**
	 * Creates the field editors.
	 */
	@Override
	protected void createFieldEditors() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(final IWorkbench workbench) {
	}

}
