/*
 * Holds the single string each rule tests, shared by subclasses through getValue when their
 * checkRule runs.
 */
package com.rt.hightec.framework.common.services.provide.validation.rules;

import com.rt.hightec.framework.common.services.provide.validation.ICheckRule;

public abstract class AbstractRule implements ICheckRule {

  private final String value;

  public AbstractRule(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return value;
  }
}
