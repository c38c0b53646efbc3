/*
 * Holds one navigator filter's descriptor id, its ViewerFilter and an active flag captured when
 * CustomizeViewSupport rebuilds its map. The flag is a snapshot and changes only through
 * setEnabled.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.viewers.ViewerFilter;

public class FilterWrapper {
	
	private String id;
	
	private ViewerFilter filter;
	
	private boolean isEnable;

	
	public FilterWrapper(String id, ViewerFilter filter, boolean isEnable) {
		this.id = id;
		this.filter = filter;
		this.isEnable = isEnable;
	}

	
	public String getId() {
		return id;
	}

	
	public ViewerFilter getFilter() {
		return filter;
	}

	
	public boolean isEnable() {
		return isEnable;
	}

	
	public void setEnabled(boolean isEnable) {
		this.isEnable = isEnable;
	}
	

}
