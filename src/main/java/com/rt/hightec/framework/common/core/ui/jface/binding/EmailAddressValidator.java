/*
 * Validates an e-mail address string in two stages: parsing and validation by javax.mail's
 * InternetAddress, then a stricter split-based check. The second stage needs exactly one @ and a
 * domain with exactly one dot. Every failure, including a non-string value, yields the same
 * translated error status.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.system.HTStatus;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.eclipse.core.runtime.IStatus;

public class EmailAddressValidator extends AbstractValidator {

    public EmailAddressValidator(String pluginID) {
        super(pluginID);
    }

    @Override
    public IStatus validate(Object value) {
        if (value instanceof String) {
            String email = (String) value;
            try {
                // A parse or validate failure raises AddressException, which the catch below turns
                // into the error status.
                InternetAddress address = new InternetAddress(email);
                address.validate();
                if (hasNameAndDomain(email) == false) {
                    return createErrorStatus();
                }
            } catch (AddressException er) {
                return createErrorStatus();
            }
            
            return HTStatus.ok();
        } 
        
        return createErrorStatus();
    }
    
    private HTStatus createErrorStatus() {
        return HTStatus.error(getTranslation("validator.email.error"), pluginID);
    }
    
    private static boolean hasNameAndDomain(String address) {
        String[] tokens = address.split("@");
        boolean firstvalid = tokens.length == 2 && tokens[0].length()>0 && tokens[1].length()>0;
        // An address without one name and one domain part ends here, before tokens[1] is read.
        if (firstvalid == false) {
            return false;
        }
        String[] domain = tokens[1].split("\\.");    
        boolean secondValid =domain.length == 2 && domain[0].length()>0 && domain[1].length()>0;
        if (firstvalid == false || secondValid == false) {
            return false;
        }
        
        return true;
    }
    
    

}
