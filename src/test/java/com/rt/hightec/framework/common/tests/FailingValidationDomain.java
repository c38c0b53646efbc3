/*
 * Supplies a single warning-level check whose rule requires the environment variable
 * HT_NO_SUCH_VARIABLE. The check fails wherever that variable is unset. ExtensionLoaderTest
 * instantiates this class, and StartupCheckTest expects its title and message in the start-up
 * dialog.
 */
package com.rt.hightec.framework.common.tests;

import com.rt.hightec.framework.common.services.provide.validation.IValidationDomain;
import com.rt.hightec.framework.common.services.provide.validation.rules.Check;
import com.rt.hightec.framework.common.services.provide.validation.rules.SystemEnvKeyCheckRule;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/** A validation domain contributed by the test fragment's fragment.xml: one check that fails. */
public class FailingValidationDomain implements IValidationDomain {

	@Override
	public List<Check> getChecks() {
		return List.of(new Check("Tool variable", IStatus.WARNING, "HT_NO_SUCH_VARIABLE is not set",
				new SystemEnvKeyCheckRule("HT_NO_SUCH_VARIABLE")));
	}
}
