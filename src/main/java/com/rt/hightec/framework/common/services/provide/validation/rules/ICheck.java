/*
 * Read-only view of a check's title, severity and message.
 */
package com.rt.hightec.framework.common.services.provide.validation.rules;

public interface ICheck {

  public int getSeverity();

  public String getTitle();

  public String getMessage();

}
