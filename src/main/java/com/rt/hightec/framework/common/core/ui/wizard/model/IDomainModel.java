package com.rt.hightec.framework.common.core.ui.wizard.model;

import com.rt.hightec.framework.common.core.system.HTStatus;

/**
 * A domain model that a wizard page validates; the page turns its status into a message and a pass
 * or fail.
 */
public interface IDomainModel {

    /**
     * Validate the source model, which must be complete and valid for your target type
     * 
     * @return the Status with warning, error or ok
     */
    public HTStatus validateModel();

}
