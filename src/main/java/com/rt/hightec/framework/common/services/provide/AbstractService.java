/*
 * Base for the services, giving each instance the plugin's configuration properties.
 */
package com.rt.hightec.framework.common.services.provide;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.resources.HTResources;

public abstract class AbstractService {
	
	/**
	 * Loaded before subclass field initializers run, so ConsoleService's console field can already
	 * read it.
	 */
	protected HTProperties pluginConfig = HTResources.getPropertyFile(HTResources.PROPERTIES_CONFIG, CommonFrameworkPlugin.class.getClassLoader());

}
