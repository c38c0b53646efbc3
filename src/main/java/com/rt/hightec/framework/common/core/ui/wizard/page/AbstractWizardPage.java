package com.rt.hightec.framework.common.core.ui.wizard.page;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.core.ui.wizard.AbstractWizard;
import com.rt.hightec.framework.common.core.ui.wizard.WizardButtonControl;
import com.rt.hightec.framework.common.core.ui.wizard.page.type.IButtonControlPage;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Base wizard page that builds its control, wires listeners to every button, text and combo, and
 * revalidates on each of their events.
 */
public abstract class AbstractWizardPage extends WizardPage implements IWizardPage, Listener, IButtonControlPage {
	
    /**
     * Resolved once when the class loads, so every page shares this name.
     */
    private static final String NAME = CommonFrameworkPlugin.getDefault().getTranslation("wizard.page.default.name");
	
	protected HTProperties languageProperties = null;
	private WizardButtonControl buttonControl = null;

	protected AbstractWizardPage() {
		this(null);
	}
	
	/**
	 * The button control passed here is replaced in createControl when the wizard is an
	 * AbstractWizard.
	 */
	protected AbstractWizardPage(WizardButtonControl buttonControl) {
		super(NAME);
		// These calls reach overridable methods before subclass fields are set, so overrides must
		// not depend on subclass state.
		setImageDescriptor(getImageDescriptor());
		languageProperties = getLanguageProperties();
		this.buttonControl = buttonControl;
	}

	public abstract String getTitle();
	
	public abstract String getDescription();
	
	public ImageDescriptor getImageDescriptor() {
		return HTResources.getGlobalImage(HTResources.LOGO_HIGHTEC_TRANS_64);
	}
	
	public abstract HTProperties getLanguageProperties();
	
	/**
	 * overwrite it, if you need some composite fumction, which you can not use into initPage() 
	 */
	protected void finishCreateControl() {
		
	}
	
	public abstract Control createSubControl(Composite parent);
	
	public void initPage() {
		
	}
	
	@Deprecated
	public boolean validatePage() {
		return true;
	}

	public void setWarningMessage(String newMessage) {
		setMessage(newMessage, IMessageProvider.WARNING);
	}

	public void setInfoMessage(String newMessage) {
		setMessage(newMessage, IMessageProvider.INFORMATION);		
	}
	
	/**
	 * The order matters: the control must exist and be set before listeners are added, and the
	 * first validation runs only after listeners are in place.
	 */
	public final void createControl(Composite parent) {
		Control composite = createSubControl(parent);
		
		initPage();
		setControl(composite);
		
		finishCreateControl();
		
		initListener(parent);
		
		validatePage();
		IWizard wizard = getWizard();
		
		if (wizard instanceof AbstractWizard) {
			buttonControl = ((AbstractWizard) wizard).getButtonControl();
		}
	}

	/**
	 * Walks the whole control tree, so widgets added after createControl get no listener and do
	 * not trigger validation.
	 */
	private void initListener(Composite parent) {
		
		if (parent == null) {
			return;
		}
		
		Control[] controls = parent.getChildren();
		for (Control control : controls) {
			
			if (control instanceof Composite) {
				handleComposite((Composite) control);
				continue;
			}
			
			if (control instanceof Button) {
				// The selection listener fires after the selection changed, so validation sees
				// the state of the click.
				control.addListener(SWT.Selection, this);
				continue;
			}
			
			if (control instanceof Text) {
				control.addListener(SWT.Modify, this);
				continue;
			}
			
			if (control instanceof Combo) {
				control.addListener(SWT.Selection, this);
				continue;
			}
		}
	}
	
	/**
	 * Same dispatch as initListener, applied recursively to nested composites.
	 */
	private void handleComposite(Composite parent) {
		Control[] controls = parent.getChildren();
		for (Control control : controls) {
			if (control instanceof Composite) {
				handleComposite((Composite) control);
				continue;
			}
			
			if (control instanceof Button) {
				control.addListener(SWT.Selection, this);
				continue;
			}
			
			if (control instanceof Text) {
				control.addListener(SWT.Modify, this);
				continue;
			}
			
			if (control instanceof Combo) {
				control.addListener(SWT.Selection, this);
				continue;
			}
		}
	}
	
	/**
	 * Every listened event revalidates and refreshes the wizard buttons; getContainer must be set
	 * by then.
	 */
	public void handleEvent(Event event) {
		validatePage();
		getContainer().updateButtons();
	}
	
	/**
	 * Packs children deepest first, then each level; a null control throws on the else branch.
	 */
	public void pack() {
		Control composite = getControl();
		
		if (composite instanceof Composite) {
			pack((Composite) composite);
		} else {
			composite.pack();
		}
	}
	
	private void pack(Composite composite) {
		Control[] controls = composite.getChildren();
		for (Control control : controls) {
			if (control instanceof Composite) {
				pack((Composite) control);
			}
			if (control != null) {
				control.pack();
			}
		}
		
	}
	
	public WizardButtonControl getButtonControl() {
		return buttonControl;
	}

	
	// ***************************************************************************
    // Validation methods
    // ***************************************************************************
	
	/**
     * Validate a text, if it is not empty.
     * @param textField The text field.
     * @return <code>true</code> if the text is not empty.
     * 
     * @deprecated Implement a validator function for your string type
     */
	@Deprecated
    protected boolean validateTextEmpty(Text textField) {
		if (textField == null) {
        	return false;
        }
		// Whitespace alone counts as empty.
		String text = textField.getText().trim();
        return !text.isEmpty();
    }
	
	/**
     * Validate a text, if it is an integer.
     * @param textField The text field.
     * @return <code>true</code> if the text contains an integer.
     * 
     * @deprecated Implement a validator function for your string type
     */
    @Deprecated
    protected boolean validateTextInteger(Text textField) {
    	if (textField == null) {
    		return false;
    	}
        try {
            // Accepts a leading sign; values outside the int range fail.
            Integer.parseInt(textField.getText().trim());
            return true;
        } catch (Exception e) {
        	return false;
        }
    }
    
    /**
     * Validate an IPaddress.
     * @param textField The text field.
     * @return <code>true</code> if the text contains a valid IP address.
     * 
     * @deprecated Implement a validator function for your string type
     */
    @Deprecated
    protected boolean validateIpAddress(Text textField) {
    	// Throws on a null field, unlike the two checks above; "1.2.3." splits to three parts and
    	// fails.
    	String[] address = textField.getText().split("\\.");
    	if( address.length != 4) {
    		return false;
    	}
    	for(String addr: address) {
    		int value = 0;
    		try {
    			// Parts such as "+1" or "01" parse and pass.
    			value = Integer.parseInt(addr);
    		} catch(Exception e) {
    			return false;
    		}
    		if(value < 0 || value > 255) {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
	 * Validate a text, if it is a hexadecimal.
	 * 
	 * @param textField The text field.
	 * @return <code>true</code> if the text contains an hexadecimal.
	 * 
	 * @deprecated Implement a validator function for your string type
	 */
	@Deprecated
	protected boolean validateHex(Text textField) {
		try {
			String hexadecimal = textField.getText();
			if (hexadecimal.startsWith("0x")) {
				// replace removes every "0x", not just the prefix, so "0x0x1" becomes "1" and
				// passes.
				hexadecimal = hexadecimal.replace("0x", "");
			}
			
			if (hexadecimal.startsWith("0x".toUpperCase())) {
				hexadecimal = hexadecimal.replace("0x".toUpperCase(), "");
			}
			
			// Parsed as int, so values above 7FFFFFFF fail, e.g. "FFFFFFFF".
			Integer.parseInt(hexadecimal, 16);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean isActive() {
		return isCurrentPage();
	}
	
}
