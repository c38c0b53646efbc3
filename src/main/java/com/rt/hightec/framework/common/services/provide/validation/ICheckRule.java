/*
 * A single condition with a boolean check and a string value.
 */
package com.rt.hightec.framework.common.services.provide.validation;

public interface ICheckRule {
	boolean checkRule();
	String getValue();

}
