/*
 * Checks that a bound string value names an existing directory. The result is an HTStatus whose
 * error messages come from translated keys, with the path substituted for %dir%.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.io.File;

import org.eclipse.core.databinding.validation.IValidator;

public class DirPathValidator extends AbstractValidator implements IValidator {

    public DirPathValidator(String pluginID) {
        super(pluginID);
    }

    @Override
    public HTStatus validate(Object value) {
        // Non-string values, including null, fall through to the not-string error.
        if (value instanceof String) {
            String path = (String) value;
            File file = new File(path);
            StringFormat dirFormat = new StringFormat("%dir%", file.getPath());
            // Existence is tested first, so a missing path reports not-exist, and an existing
            // regular file gets the is.folder key.
            if (file.exists() == false) {
                return HTStatus.error(getTranslation("validator.dir.check.path.not.exist", dirFormat), pluginID);
            } else if (file.isFile()) {
                return HTStatus.error(getTranslation("validator.dir.check.is.folder", dirFormat), pluginID);
            }
            return HTStatus.ok();
        } 
        
        return HTStatus.error(getTranslation("validator.dir.check.not.string"), pluginID);
    }

}
