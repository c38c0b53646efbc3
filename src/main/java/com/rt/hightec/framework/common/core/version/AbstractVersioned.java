/*
 * Holds the VersionInfo passed to its constructor and returns it unchanged from getVersion.
 */
package com.rt.hightec.framework.common.core.version;

public abstract class AbstractVersioned implements IVersionable {

	private VersionInfo version;
	
	public AbstractVersioned(VersionInfo version) {
		this.version = version;
	}
	
	public VersionInfo getVersion() {
		return version;
	}

}
