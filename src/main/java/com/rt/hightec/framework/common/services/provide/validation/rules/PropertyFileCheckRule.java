/*
 * Passes when a properties file exists at the given path, after one ${NAME} placeholder is filled
 * from the environment, and the file defines every required key. checkRule resolves the path,
 * checks the file exists, loads it and then tests the keys in order. getValue reports the required
 * keys rather than the path.
 */
package com.rt.hightec.framework.common.services.provide.validation.rules;

import com.rt.hightec.framework.common.services.provide.validation.ICheckRule;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.eclipse.core.runtime.Path;

public class PropertyFileCheckRule implements ICheckRule {

  public static final String ENV_KEY_START = "${";
  public static final String ENV_KEY_END = "}";
  private final String[] neededKeys;
  private final String propertyPath;

  public PropertyFileCheckRule(final String propertyPath, final String[] neededKeys) {
    super();
    this.propertyPath = propertyPath;
    this.neededKeys = neededKeys;
  }

  @Override
  public boolean checkRule() {
    final File file = new Path(this.resolvePath(this.propertyPath)).toFile();
    if (!file.exists()) {
      return false;
    } else {

      final Properties properties = new Properties();
      try {
        // The stream is closed once loaded. Any load failure, or a null key array, makes the rule
        // fail instead of throwing.
        try (FileInputStream in = new FileInputStream(file)) {
          properties.load(in);
        }
        // Stops at the first missing key; an empty key array passes as soon as the file loads.
        for (final String key : this.neededKeys) {
          if (!properties.containsKey(key)) {
            return false;
          }
        }
        return true;
      } catch (final Exception e) {
        return false;
      }
    }
  }

  /**
   * Same substitution as in PathCheckRule but returns a string: only the text between the first ${
   * and the first } is looked up, and an unset variable becomes empty.
   */
  private String resolvePath(final String path) {
    if (!path.contains(PropertyFileCheckRule.ENV_KEY_START)) {
      return path;
    } else {
      final int start = path.indexOf(PropertyFileCheckRule.ENV_KEY_START);
      final int end = path.indexOf(PropertyFileCheckRule.ENV_KEY_END);
      final String key = path.substring(start + PropertyFileCheckRule.ENV_KEY_START.length(), end);
      final String placeholder = path.substring(start, end + 1);
      String envValue = System.getenv(key);
      if (envValue == null) {
        envValue = "";
      }

      return path.replace(placeholder, envValue);
    }
  }

  @Override
  public String getValue() {
    // Each key is followed by a space, so keys a and b give "a b ".
    final StringBuffer buffer = new StringBuffer();
    for (final String key : this.neededKeys) {
      buffer.append(key + " ");
    }
    return buffer.toString();
  }
}
