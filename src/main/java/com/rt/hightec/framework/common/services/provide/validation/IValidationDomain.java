/*
 * Supplies the checks for one domain; RuleValidationService loads each implementation from an
 * extension point and collects its checks.
 */
package com.rt.hightec.framework.common.services.provide.validation;

import com.rt.hightec.framework.common.services.provide.validation.rules.Check;

import java.util.List;

import org.eclipse.ui.WorkbenchException;

public interface IValidationDomain {
	/**
	 * Checks for the concrete Domain
	 * 
	 * @throws WorkbenchException
	 */
	List<Check> getChecks() throws WorkbenchException ;
}
