package com.rt.hightec.framework.common.core.ui.jface.combo;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Content provider of the {@link HTComboViewer}: yields the elements of an
 * {@link IComboViewerElement} array or of a List of them.
 */
public class HTComboContentProvider extends ArrayContentProvider {
}
