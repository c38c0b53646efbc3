package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;

import org.eclipse.core.databinding.validation.IValidator;

/**
 * Base class for validators whose error messages come from the plugin language properties.
 */
public abstract class AbstractValidator implements IValidator {
    protected String pluginID;
    protected HTProperties languageProperties;

    protected AbstractValidator(String pluginID) {
        this.pluginID = pluginID;
        // Calls an overridable method from the constructor, so a subclass override runs before the
        // subclass's own fields are set.
        this.languageProperties = getLanguageProperties();
    }
    
    /**
     * Return a <code>String</code> which holds the translation for the given key
     * @param key a property key
     * @return the translation
     */
    protected String getTranslation(String key) {
        return languageProperties.getProperty(key);
    }
    
    /**
     * Return the <code>String</code> which hold a text with symbols which will be replaced
     * @param key the key
     * @param formats an array of <code>StringFormat</code> elements
     * @return to format <code>String</code>
     */
    protected String getTranslation(String key, StringFormat[] formats) {
        // Replaces each StringFormat placeholder in the translated text.
        return languageProperties.getFormatedProperty(key, formats);
    }
    
    /**
     * Return the <code>String</code> which hold a text with symbols which will be replaced
     * @param key the key
     * @param format a <code>StringFormat</code> elements
     * @return to format <code>String</code>
     */
    protected String getTranslation(String key, StringFormat format) {
        return languageProperties.getFormatedProperty(key, new StringFormat[] { format });
    }
    
    
    
    protected HTProperties getLanguageProperties() {
        return CommonFrameworkPlugin.getDefault().getLanguageProperties();
    }
}
