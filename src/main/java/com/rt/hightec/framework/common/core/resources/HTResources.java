/*
 * Holds classpath-relative paths of bundled properties files, icons and logos, all built by
 * concatenation from RESOURCES_BASE_PATH. Static helpers turn such a path into an image
 * descriptor, a registry-cached image, an input stream or a loaded HTProperties. The image and
 * settings helpers go through CommonFrameworkPlugin.getDefault(), while the stream and properties
 * helpers read through a class loader. The properties loaders pass any exception to
 * ExceptionHandler and return null, so callers have to check the result.
 */
package com.rt.hightec.framework.common.core.resources;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.properties.HTProperties;

import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public class HTResources {

    // ########### PATHES ####################

    public static final String RESOURCES_BASE_PATH = "resources/";

    /**
     * The three properties paths yield the same strings as the HTProperty constants, e.g.
     * PROPERTIES_CONFIG is "resources/properties/configuration.properties".
     */
    public final static String PROPERTIES_CONTAINER_PATH = RESOURCES_BASE_PATH + "properties/";

    public final static String PROPERTIES_LICENSE = PROPERTIES_CONTAINER_PATH + "license.properties";
    public final static String PROPERTIES_CONFIG = PROPERTIES_CONTAINER_PATH + "configuration.properties";
    public final static String PROPERTIES_LANGUAGE = PROPERTIES_CONTAINER_PATH + "language.properties";

    /**
     * The eclipse/ subfolder holds the .gif icons and hightec/ holds the .png icons.
     */
    public static final String ICON_PATH = RESOURCES_BASE_PATH + "icons/";
    public static final String ICON_ECLIPSE_PATH = ICON_PATH + "eclipse/";
    public static final String ICON_HIGHTEC_PATH = ICON_PATH + "hightec/";

    // ########### COMMON ICONS ####################

    public final static String ICON_ACTION_ACTIVATION_KEY = ICON_ECLIPSE_PATH + "icon_action_actkey_enabled.gif";
    /**
     * Enabled and disabled variants differ only in the _enabled/_disabled suffix, so a caller can
     * switch an action's state by choosing the matching constant.
     */
    public final static String ICON_ACTION_ADD_ENABLED = ICON_ECLIPSE_PATH + "icon_action_add_enabled.gif";
    public final static String ICON_ACTION_CLEAR_ENABLED = ICON_ECLIPSE_PATH + "icon_action_clear_enabled.gif";
    public final static String ICON_ACTION_COPY_ENABLED = ICON_ECLIPSE_PATH + "icon_action_copy_enabled.gif";
    public final static String ICON_ACTION_DELETE_ENABLED = ICON_ECLIPSE_PATH + "icon_action_delete_enabled.gif";
    public final static String ICON_ACTION_NEW_ENABLED = ICON_ECLIPSE_PATH + "icon_action_action_new_enabled.gif";
    public final static String ICON_ACTION_REFRESH_ENABLED = ICON_ECLIPSE_PATH + "icon_action_refresh_enabled.gif";
    public final static String ICON_ACTION_RUN_ENABLED = ICON_ECLIPSE_PATH + "icon_action_run_enabled.gif";
    public final static String ICON_ACTION_STOP_ENABLED = ICON_ECLIPSE_PATH + "icon_action_stop_enabled.gif";

    /**
     * Disabled counterparts of the enabled icons above, in the same order.
     */
    public final static String ICON_ACTION_ADD_DISABLED = ICON_ECLIPSE_PATH + "icon_action_add_disabled.gif";
    public final static String ICON_ACTION_CLEAR_DISABLED = ICON_ECLIPSE_PATH + "icon_action_clear_disabled.gif";
    public final static String ICON_ACTION_COPY_DISABLED = ICON_ECLIPSE_PATH + "icon_action_copy_disabled.gif";
    public final static String ICON_ACTION_DELETE_DISABLED = ICON_ECLIPSE_PATH + "icon_action_delete_disabled.gif";
    public final static String ICON_ACTION_NEW_DISABLED = ICON_ECLIPSE_PATH + "icon_action_action_new_disabled.gif";
    public final static String ICON_ACTION_REFRESH_DISABLED = ICON_ECLIPSE_PATH + "icon_action_refresh_disabled.gif";
    public final static String ICON_ACTION_RUN_DISABLED = ICON_ECLIPSE_PATH + "icon_action_run_disabled.gif";
    public final static String ICON_ACTION_STOP_DISABLED = ICON_ECLIPSE_PATH + "icon_action_stop_disabled.gif";

    /**
     * The build, rebuild and debug actions have a single icon each, with no enabled/disabled
     * variant.
     */
    public final static String ICON_ACTION_BUILD = ICON_ECLIPSE_PATH + "icon_action_build.gif";
    public final static String ICON_ACTION_REBUILD = ICON_ECLIPSE_PATH + "icon_action_rebuild.gif";
    public final static String ICON_ACTION_DEBUG = ICON_ECLIPSE_PATH + "icon_action_debug.gif";

    /**
     * The warning state comes in two sizes, distinguished by the 8 and 16 suffixes in the file
     * name.
     */
    public final static String ICON_STATE_ERROR_WARN = ICON_ECLIPSE_PATH + "icon_state_error_warning.gif";
    public final static String ICON_STATE_ERROR = ICON_ECLIPSE_PATH + "icon_state_error.gif";
    public final static String ICON_STATE_INFO = ICON_ECLIPSE_PATH + "icon_state_info.gif";
    public final static String ICON_STATE_WARNING_8 = ICON_ECLIPSE_PATH + "icon_state_warning8.gif";
    public final static String ICON_STATE_WARNING_16 = ICON_ECLIPSE_PATH + "icon_state_warning16.gif";

    public final static String ICON_ACTIVE_PROJECT = ICON_ECLIPSE_PATH + "icon_aktive_project.gif";

    // ########### HIGHTEC ICONS ####################

    public final static String ICON_ACTION_EMAIL = ICON_HIGHTEC_PATH + "icon_action_email.png";

    /**
     * Unlike the eclipse/ icons, these are .png files.
     */
    public final static String ICON_STATE_OKAY = ICON_HIGHTEC_PATH + "icon_state_okay.png";

    public final static String ICON_BUILD_PROPERTIES = ICON_HIGHTEC_PATH + "build_properties.png";

    // ########### LOGOS ####################

    public static final String LOGO_PATH = RESOURCES_BASE_PATH + "logos/";

    /**
     * Each logo set is numbered by edge length from 128 down to 8 pixels, and the size is repeated
     * in the file name.
     */
    public static final String LOGO_HIGHTEC_TRANS_128 = LOGO_PATH + "htc_logo_128x128.png";
    public static final String LOGO_HIGHTEC_TRANS_64 = LOGO_PATH + "htc_logo_64x64.png";
    public static final String LOGO_HIGHTEC_TRANS_32 = LOGO_PATH + "htc_logo_32x32.png";
    public static final String LOGO_HIGHTEC_TRANS_16 = LOGO_PATH + "htc_logo_16x16.png";
    public static final String LOGO_HIGHTEC_TRANS_8 = LOGO_PATH + "htc_logo_8x8.png";

    public static final String LOGO_CODEBLOCKS_128x128 = LOGO_PATH + "codeblocks_128x128.png";
    public static final String LOGO_CODEBLOCKS_64x64 = LOGO_PATH + "codeblocks_64x64.png";
    public static final String LOGO_CODEBLOCKS_32x32 = LOGO_PATH + "codeblocks_32x32.png";
    public static final String LOGO_CODEBLOCKS_16x16 = LOGO_PATH + "codeblocks_16x16.png";
    public static final String LOGO_CODEBLOCKS_8x8 = LOGO_PATH + "codeblocks_8x8.png";

    /**
     * The two combined logos are 128x64 and differ only in which mark comes first in the file
     * name.
     */
    public static final String LOGO_HIGHTEC_CODEBLOCKS_128x64 = LOGO_PATH + "logo_hightec_codeblocks_128x64.png";
    public static final String LOGO_CODEBLOCKS_HIGHTEC_128x64 = LOGO_PATH + "logo_codeblocks_hightec_128x64.png";

    public static final String LOGO_ARM_128x128 = LOGO_PATH + "arm_logo_128x128.png";
    public static final String LOGO_ARM_64x64 = LOGO_PATH + "arm_logo_64x64.png";
    public static final String LOGO_ARM_32x32 = LOGO_PATH + "arm_logo_32x32.png";
    public static final String LOGO_ARM_16x16 = LOGO_PATH + "arm_logo_16x16.png";
    public static final String LOGO_ARM_8x8 = LOGO_PATH + "arm_logo_8x8.png";

    public static final String LOGO_GNU_GCC_128x128 = LOGO_PATH + "gcc_128x128.png";
    public static final String LOGO_GNU_GCC_64x64 = LOGO_PATH + "gcc_64x64.png";
    public static final String LOGO_GNU_GCC_32x32 = LOGO_PATH + "gcc_32x32.png";
    public static final String LOGO_GNU_GCC_16x16  = LOGO_PATH + "gcc_16x16.png";
    public static final String LOGO_GNU_GCC_8x8 = LOGO_PATH + "gcc_8x8.png";

    public static final String LOGO_PXROS_128x128 = LOGO_PATH + "pxros_hr_logo_128x128.png";
    public static final String LOGO_PXROS_64x64 = LOGO_PATH + "pxros_hr_logo_64x64.png";
    public static final String LOGO_PXROS_32x32 = LOGO_PATH + "pxros_hr_logo_32x32.png";
    public static final String LOGO_PXROS_16x16 = LOGO_PATH + "pxros_hr_logo_16x16.png";
    public static final String LOGO_PXROS_8x8 = LOGO_PATH + "pxros_hr_logo_8x8.png";

    /**
     * Besides the square sizes, TriCore also has wide variants whose dimensions appear in the file
     * name.
     */
    public static final String LOGO_TRICORE_128x128 = LOGO_PATH + "tricore_logo_128x128.png";
    public static final String LOGO_TRICORE_64x64 = LOGO_PATH + "tricore_logo_64x64.png";
    public static final String LOGO_TRICORE_32x32 = LOGO_PATH + "tricore_logo_32x32.png";
    public static final String LOGO_TRICORE_100x28 = LOGO_PATH + "tricore_logo_100x28.png";
    public static final String LOGO_TRICORE_200x80 = LOGO_PATH + "tricore_logo_200x80.png";
    public static final String LOGO_TRICORE_160x64 = LOGO_PATH + "tricore_logo_160x64.png";

    /**
     * Delegates to the plugin's getImage with the same path. Unlike getGlobalSharedImage, this
     * does not go through the image registry.
     */
    public static ImageDescriptor getGlobalImage(String path) {
        return CommonFrameworkPlugin.getDefault().getImage(path);
    }

    /**
     * The image at the path, created once and kept in the plugin's image registry, which disposes
     * it when the plugin stops; callers share it and must not dispose it.
     */
    public static Image getGlobalSharedImage(String path) {
        ImageRegistry registry = CommonFrameworkPlugin.getDefault().getImageRegistry();
        // The path itself is the registry key, so a descriptor is registered only on the first
        // request for that path. Later calls skip put, which rejects an existing key, and get
        // returns the same image.
        if (registry.getDescriptor(path) == null) {
            registry.put(path, getGlobalImage(path));
        }
        return registry.get(path);
    }

    public static InputStream getGlobalResource(String path) {
        // Resolves the path against the class loader of CommonFrameworkPlugin, e.g.
        // getGlobalResource(PROPERTIES_LANGUAGE) opens that bundle's language file.
        return getResource(path, CommonFrameworkPlugin.class.getClassLoader());
    }

    public static String getGlobalSettings(String key) {
        // The lookup and its result for unknown keys are left entirely to the plugin's
        // getConfigElement.
        return CommonFrameworkPlugin.getDefault().getConfigElement(key);
    }

    public static InputStream getResource(String path, ClassLoader loader) {
        // ClassLoader.getResourceAsStream resolves from the classpath root, so paths carry no
        // leading slash. It returns null when nothing is found.
        return loader.getResourceAsStream(path);
    }

    public static HTProperties getHTProperty(HTProperty property, ClassLoader loader) {
        try {
            // A missing resource gives a null stream, and load then throws, so the catch reports
            // it and the method returns null rather than an empty HTProperties.
            return new HTProperties(getResource(property.getPath(), loader));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    public static HTProperties getPropertyFile(String path, ClassLoader loader) {
        try {
            // Works like getHTProperty but takes any path, so getPropertyFile(PROPERTIES_CONFIG,
            // loader) reads the same file as getHTProperty(HTProperty.CONFIGURATION, loader).
            return new HTProperties(getResource(path, loader));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

}
