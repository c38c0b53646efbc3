package com.rt.hightec.framework.common.core.extensionpoints;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * The result of an extension point search.
 *
 * @param <T> The expected type of the instance that can be created by {@link #getClassName()} or by {@link #loadClass()}.
 */
public class ExtensionPointImplementation<T> {
	
	
	/** ParameterName of 'id'. */
	public final static String EXT_ATT_ID = "id";
	
	/** ParameterName of 'name'. */
	public final static String EXT_ATT_NAME = "name";
	
	/** ParameterName of 'class'. */
	public final static String EXT_ATT_CLASS = "class";
	
	
	
	private final IConfigurationElement configurationElement;

	private final int ordinal;
	private final String id;
	private final String name;
	private final String className;
	
	public ExtensionPointImplementation(final IConfigurationElement configurationElement, final int ordinal) {
		this.configurationElement = configurationElement;
		this.ordinal = ordinal;
		
		// Each attribute is null when the element does not declare it.
		this.id = configurationElement.getAttribute(EXT_ATT_ID);
		this.name = configurationElement.getAttribute(EXT_ATT_NAME);
		this.className = configurationElement.getAttribute(EXT_ATT_CLASS);
	}
	
	
	/**
	 * Return the configuration element for the given extension point implementation.
	 * @return The configuration element for the given extension point implementation.
	 */
	public IConfigurationElement getConfigurationElement(){
		return this.configurationElement;
	}
	
	/**
	 * Return the order list number for the given implementation.
	 * @return The order list number for the given implementation.
	 */
	public int getOrdinal(){
		return this.ordinal;
	}
	
	/**
	 * The value of the attribute {@link #id}.
	 * @return The value of the attribute {@link #id}.
	 */
	public String getId() {
		return this.id;
	}
	
	/**
	 * The value of the attribute {@link #name}.
	 * @return The value of the attribute {@link #name}.
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * The value of the attribute {@link #className}.
	 * @return The value of the attribute {@link #className}.
	 */
	public String getClassName() {
		return this.className;
	}
	
	/**
	 * Load the class that is configurated by the value of {@link #className}.
	 * @return The Instace of the class or the instance returned by SPI.
	 * @throws CoreException If the class is missing, cannot be created or its constructor fails.
	 */
	@SuppressWarnings("unchecked")
	public T loadClass() throws CoreException {
		// The cast is unchecked, so a class of the wrong type is only detected where the
		// caller uses the result.
		return (T) configurationElement.createExecutableExtension(EXT_ATT_CLASS);
	}
}
