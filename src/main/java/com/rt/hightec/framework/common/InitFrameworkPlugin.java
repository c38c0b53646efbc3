package com.rt.hightec.framework.common;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.framework.common.services.provide.validation.RuleValidationService;

import org.eclipse.ui.IStartup;

/**
 * 
 *  Defines initial tasks needed when starting the Framework
 * 
 */

public class InitFrameworkPlugin implements IStartup {
	
	/**
	 * Checks all standard Requirements for the successful start of the Framework
	 */
	@Override
	public void earlyStartup() {
        // Checks All requirements
        final HTStatus status = RuleValidationService.createService().validateChecks();
        
        // Displays the Status
        HTStatusDialog htStatusDialog = new HTStatusDialog(UI.getShell(), status, HTStatus.WARNING);
        // Runs at workbench startup; the dialog opens only when the result is a warning or worse.
        UI.openDialog(htStatusDialog);
	}

}
