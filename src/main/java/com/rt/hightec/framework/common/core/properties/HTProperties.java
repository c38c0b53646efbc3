/*
 * Loads key/value settings and hands them out with placeholders expanded. getProperty returns a
 * marker string for a missing key instead of null, replaces each "<!key!>" with that key's stored
 * value, then swaps the NEWL token for the line separator that SystemAnalizier reports.
 * getInfoArray, getPath and the formatted getters all go through getProperty, so they see the
 * expanded text.
 */
package com.rt.hightec.framework.common.core.properties;

import com.rt.hightec.framework.common.core.system.SystemAnalizier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class HTProperties extends Properties {

    private static final long serialVersionUID = 4869723651625249037L;
    public final static String NEW_LINE_CHAR = "NEWL";
    private final String DEFAULT_VAL = "ERROR_NOTFOUND: ";
    private final String START_KEY_SUB = "<!";
    private final String END_KEY_SUB = "!>";
    public final static String PATH_SEPERATOR = "::";

    /**
     * The stream is read completely and then closed here, so the caller must not reuse it.
     */
    public HTProperties(InputStream input) throws IOException {
        super();
        load(input);
        input.close();
    }

    /**
     * The given properties become defaults, so super.getProperty falls back to them for keys not
     * set in this object.
     */
    public HTProperties(Properties properties) {
        super(properties);
    }

    @Override
    public String getProperty(String key) {
        // A missing key "foo" yields "ERROR_NOTFOUND: foo", so getProperty never returns null.
        if (super.getProperty(key) == null) {
            return DEFAULT_VAL + key;
        }

        String value = super.getProperty(key);
        value = substituateValue(value);

        // NEWL is replaced after substitution, so the token also works inside substituted values.
        return value.replace(NEW_LINE_CHAR, SystemAnalizier.getSystemKey("line.separator"));
    }

    /**
     * Parses der uebergebene Werte in ein Array, Um diesen Parsing zu starten muss der value durch ein ',' getrennt werden z.B define=USE_MAX,j_defines,install_standard
     * 
     * @param key
     *        Key
     * @return Array mit den Infos
     */
    public String[] getInfoArray(String key) {
        String tmp = getProperty(key);
        String[] values;

        // For "USE_MAX, j_defines,install_standard" this gives three trimmed entries.
        // StringTokenizer skips empty fields, so "a,,b" gives two. A missing key gives one entry
        // holding the marker string.
        StringTokenizer tok = new StringTokenizer(tmp, ",");
        values = new String[tok.countTokens()];
        int loopCount = 0;

        while (tok.hasMoreElements()) {
            values[loopCount] = tok.nextToken().trim();
            loopCount++;
        }

        return values;
    }

    public String getPath(String key) {
        // With "::" as separator, "src::gen" becomes "src/gen" on Unix and "src\gen" on Windows.
        return getProperty(key).replace(PATH_SEPERATOR, File.separator);
    }

    /**
     * The value is scanned again after each replacement, so placeholders brought in by a
     * replacement are expanded as well. With a = x<!b!> and b = y, the result is "xy". The lookup
     * trims the key but the replacement uses the untrimmed text, so "<! b !>" is replaced too.
     */
    protected String substituateValue(String value) {
        String substKey = findNextKey(value);
        String replacement = null;
        while (substKey != null) {
            replacement = super.getProperty(substKey.trim());
            // All identical placeholders are replaced in one pass; a key that is not defined
            // stays in the value and ends the substitution.
            if (replacement == null) {
                break;
            }
            value = value.replace(START_KEY_SUB + substKey + END_KEY_SUB, replacement);
            substKey = findNextKey(value);
        }

        return value;
    }

    /**
     * Returns the untrimmed text between the first "<!" and the following "!>", so "a<! k !>b"
     * gives " k ".
     */
    protected String findNextKey(String value) {
        if (!value.contains(START_KEY_SUB)) {
            return null;
        }
        int offset = value.indexOf(START_KEY_SUB);
        // The first "!>" after the first "<!" ends the key; without one there is no placeholder.
        int end = value.indexOf(END_KEY_SUB, offset + START_KEY_SUB.length());
        if (end == -1) {
            return null;
        }

        return value.substring(offset + START_KEY_SUB.length(), end);
    }

    public String getFormatedProperty(String key, StringFormat... subst) {

        String value = getProperty(key);
        // The formats are applied in order, and each one replaces every occurrence of its key.
        for (StringFormat stringFormat : subst) {
            value = format(value, stringFormat);
        }

        return value;
    }

    public String getFormatedProperty(String key, StringFormat subst) {
        return format(getProperty(key), subst);
    }

    private String format(String value, StringFormat subst) {
        return value.replace(subst.getKey(), subst.getReplacement());
    }
}
