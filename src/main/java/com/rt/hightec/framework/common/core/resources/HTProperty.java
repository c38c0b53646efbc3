/*
 * Names the three bundled properties files by classpath-relative path, for
 * HTResources.getHTProperty to load.
 */
package com.rt.hightec.framework.common.core.resources;

public enum HTProperty {
    LANGUAGE("resources/properties/language.properties"),
    CONFIGURATION("resources/properties/configuration.properties"),
    LICENSE("resources/properties/license.properties");

    private String path;

    private HTProperty(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}
