package com.rt.hightec.framework.common.core.properties;

/**
 * A placeholder, e.g. "%file%", and the text that replaces it in a formatted property.
 */
public class StringFormat {

    private final String key;
    private final String replacement;

    /**
     * Both values are kept as given; the constructor does not check for a null or empty key.
     */
    public StringFormat(String key, String replacement) {
        this.key = key;
        this.replacement = replacement;
    }

    public String getKey() {
        return key;
    }

    public String getReplacement() {
        return replacement;
    }
}
