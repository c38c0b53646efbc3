/*
 * Passes when the path given as the rule's value names an existing file or directory, after one
 * ${NAME} placeholder is filled from the environment. When SystemAnalizier reports neither the Mac
 * nor the Linux OS, the same path with .exe appended also counts.
 */
package com.rt.hightec.framework.common.services.provide.validation.rules;

import com.rt.hightec.framework.common.core.system.SystemAnalizier;

import org.eclipse.core.runtime.Path;

public class PathCheckRule extends AbstractRule {

  private static final String EXE = ".exe";
  public static final String ENV_KEY_START = "${";
  public static final String ENV_KEY_END = "}";

  public PathCheckRule(final String value) {
    super(value);
  }

  @Override
  public boolean checkRule() {
    if (this.resolvePath(this.getValue()).toFile().exists()) {
      return true;
    } else if (!SystemAnalizier.isOS(SystemAnalizier.OS_MAC) && !SystemAnalizier.isOS(SystemAnalizier.OS_LINUX)
        && this.resolvePath(this.getValue() + EXE).toFile().exists()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Only the text between the first ${ and the first } is used as the variable name, and an unset
   * variable becomes empty: ${TOOLS}/gcc with TOOLS=/opt gives /opt/gcc, with TOOLS unset gives
   * /gcc.
   */
  private Path resolvePath(final String path) {
    if (!path.contains(PathCheckRule.ENV_KEY_START)) {
      return new Path(path);
    } else {
      final int start = path.indexOf(PathCheckRule.ENV_KEY_START);
      final int end = path.indexOf(PathCheckRule.ENV_KEY_END);
      final String key = path.substring(start + PathCheckRule.ENV_KEY_START.length(), end);
      final String placeholder = path.substring(start, end + 1);
      String envValue = System.getenv(key);
      if (envValue == null) {
        envValue = "";
      }

      return new Path(path.replace(placeholder, envValue));
    }
  }
}
