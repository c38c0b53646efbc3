package com.rt.hightec.framework.common.services.provide.validation.rules;

/**
 * Couples an optional rule with title, severity and message; the rule's last outcome is cached in
 * result.
 */
public class Check implements ICheck {

  private final String title;
  private final int severity;
  private final String message;
  private Boolean result = null;
  private final AbstractRule checkrule;
  private final String description;

  public Check(final String title, final int severity, final String message, final String description,
      final AbstractRule checkrule) {
    super();
    this.title = title;
    this.severity = severity;
    this.message = message;
    this.checkrule = checkrule;
    this.description = description;
  }

  public Check(final String title, final int severity, final String message, final AbstractRule checkrule) {
    this(title, severity, message, "", checkrule);
  }

  /**
   * Always re-runs the rule; use check(false) to reuse the cached outcome.
   */
  public boolean check() {
    return this.check(true);
  }

  public boolean check(boolean force) {
    // result starts as null, so without force the rule runs on the first call and its outcome is
    // reused later. With no rule nothing has run, so the check fails.
    if ((this.checkrule != null) && ((this.result == null) || force)) {
      this.result = this.checkrule.checkRule();
    }
    return Boolean.TRUE.equals(this.result);
  }

  @Override
  public int getSeverity() {
    return this.severity;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public String getMessage() {
    return this.message;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("Rule: \t\t ").append(this.title).append("\n");
    sb.append(" Severity mask: \t").append(this.severity).append("\n");
    sb.append(" Message: \t").append(this.message).append("\n");
    // A check built without a rule has no value to show.
    sb.append(" Check value mask: \t").append(this.checkrule == null ? null : this.checkrule.getValue());
    return sb.toString();
  }

  public String getDescription() {
    return this.description;
  }

  public AbstractRule getCheckrule() {
    return this.checkrule;
  }

}
