/*
 * Checks that a bound string value names an existing file that is not a directory. The result is
 * an HTStatus whose error messages come from translated keys, with the path substituted for
 * %file%.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.HTStatus;

import java.io.File;

import org.eclipse.core.databinding.validation.IValidator;

public class FilePathValidator extends AbstractValidator implements IValidator {

    public FilePathValidator(String pluginID) {
        super(pluginID);
    }

    @Override
    public HTStatus validate(Object value) {
        // Non-string values, including null, fall through to the not-string error.
        if (value instanceof String) {
            String path = (String) value;
            File file = new File(path);
            StringFormat fileFormat = new StringFormat("%file%", file.getPath());
            // A missing path fails first, then an existing directory fails with the is.folder key;
            // anything else that exists passes.
            if (file.exists() == false) {
                return HTStatus.error(getTranslation("validator.file.check.path.not.exist", fileFormat), pluginID);
            } else if (file.isDirectory()) {
                return HTStatus.error(getTranslation("validator.file.check.is.folder", fileFormat), pluginID);
            }
            return HTStatus.ok();
        } 
        
        return HTStatus.error(getTranslation("validator.file.check.not.string"), pluginID);
    }

}
