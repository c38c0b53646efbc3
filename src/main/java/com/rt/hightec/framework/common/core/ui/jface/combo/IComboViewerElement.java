package com.rt.hightec.framework.common.core.ui.jface.combo;

/**
 * Elements shown by HTComboViewerLabelProvider implement this to supply their display text.
 */
public interface IComboViewerElement {

    /**
     * Returns the name that should be exposed for this element in the combo view<br>
     * @return
     */
    public String getComboName();
}
