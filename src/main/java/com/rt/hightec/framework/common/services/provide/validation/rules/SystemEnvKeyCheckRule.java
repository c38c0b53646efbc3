/*
 * Passes only when the environment variable named by the rule's value is set to a non-empty
 * string; unset or empty fails.
 */
package com.rt.hightec.framework.common.services.provide.validation.rules;

public class SystemEnvKeyCheckRule extends AbstractRule {

  public SystemEnvKeyCheckRule(final String value) {
    super(value);
  }

  @Override
  public boolean checkRule() {
    if (System.getenv(this.getValue()) == null || System.getenv(this.getValue()).isEmpty()) {
      return false;
    }
    return true;
  }

}
