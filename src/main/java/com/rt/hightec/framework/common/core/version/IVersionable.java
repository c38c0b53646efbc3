/*
 * Declares getVersion, through which an object reports its VersionInfo.
 */
package com.rt.hightec.framework.common.core.version;

public interface IVersionable {

	public VersionInfo getVersion();
	
}
