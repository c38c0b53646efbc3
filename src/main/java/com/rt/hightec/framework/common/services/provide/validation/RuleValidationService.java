/*
 * Runs validation checks and reports the outcome as a tree of HTStatus objects. A single instance
 * is created on the first request. Its constructor gathers the checks from every IValidationDomain
 * registered on the validation extension point. validateChecks then runs them all recursively
 * under one root status. The static methods can also validate any list of checks that is passed
 * in.
 */
package com.rt.hightec.framework.common.services.provide.validation;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.services.provide.validation.rules.Check;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

public class RuleValidationService {

	private static final String VALIDATION_SERVICE_EXT_POINT_ID ="com.rt.hightec.framework.common.services.validation.service";
	private static final String VALIDATION_SERVICE_CONFIG_ID ="validationService";
	private static RuleValidationService INSTANCE;

	private final List<Check> checks = new ArrayList<>();
	/**
	 * Field initialisers run before the constructor body, so checks and languageProperties are
	 * ready when collectExtensionChecks uses them.
	 */
	private final HTProperties languageProperties = CommonFrameworkPlugin.getDefault().getLanguageProperties();

	private RuleValidationService() {
		this.collectExtensionChecks();
	}

	public static RuleValidationService createService(){
		// Only the first call builds the instance and loads the extensions; later calls return
		// that instance with the checks collected at that time.
		if(INSTANCE == null){
			INSTANCE = new RuleValidationService();
		}
		return INSTANCE;
	}

	public static HTStatus validateCheck(final Check check,boolean recursive) {
		// The status starts at the check's own severity and becomes OK only if the check passes.
		// For example, a WARNING check whose check(true) returns false yields a WARNING status
		// that carries its message.
		HTStatus status = new HTStatus(check.getSeverity(), CommonFrameworkPlugin.PLUGIN_ID, check.getMessage(), check.getTitle(),
				check.getDescription());
		if (check.check(recursive)) {
			status.setSeverity(IStatus.OK);
		}
		return status;
	}

	public static HTStatus validateChecks(final List<Check> checkList,boolean recursive) {
		HTStatus result = HTStatus.createRootStatus(CommonFrameworkPlugin.getDefault().getLanguageProperties()
				.getProperty("validation.service.main.check.name"));
		// An empty list yields a root status with no children.
		for (Check check : checkList) {
			result.addChildren(validateCheck(check,recursive));
		}

		return result;
	}

	public HTStatus validateChecks() {
		return validateChecks(checks,true);
	}

	private void collectExtensionChecks() {
		ExtensionLoader<IValidationDomain> loader = new ExtensionLoader<IValidationDomain>(
				VALIDATION_SERVICE_EXT_POINT_ID,VALIDATION_SERVICE_CONFIG_ID);
		boolean loadFailed = false;
		try {
			// A failing domain is skipped; the domains after it still add their checks.
			final List<ExtensionPointImplementation<IValidationDomain>> extensions = loader.loadImplementations();
			for (ExtensionPointImplementation<IValidationDomain> pointImpl : extensions) {
				try {
					final IValidationDomain validationDomain = pointImpl.loadClass();
					checks.addAll(validationDomain.getChecks());
				} catch (Exception e) {
					ExceptionHandler.log(e);
					loadFailed = true;
				}
			}
		} catch (Exception e) {
			ExceptionHandler.log(e);
			loadFailed = true;
		}
		// Only one placeholder check is added, however many domains failed.
		if (loadFailed) {
			// The check has no rule, so it stays at WARNING and shows the loading failure.
			final Check errorCheck = new Check(languageProperties.getProperty("validation.service.main.check.name"),
					IStatus.WARNING, 
					languageProperties.getProperty("validation.service.initialisation.error.message"), null);
			checks.add(errorCheck);
			
		}

	}

}
