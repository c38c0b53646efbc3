package com.rt.hightec.framework.common.services.bridge;

/**
 * Implementations report the UDE version as free text.
 */
public interface IPLSBridgeServiceProviderProxy {
	/**
	 * Returns a string identifying the UDE version.
	 * @return the version string
	 */
	public String getUDEVersionString();
}
