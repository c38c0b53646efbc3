package com.rt.hightec.framework.common.core.extensionpoints;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Provide common functionality to load extension point implementations from the
 * extension point infrastructure. As usual the generic Type &lt;T&gt; can be a
 * template to explain the type of the extension point implementation.
 */
public class ExtensionLoader<T> {

	private final String pluginID;
	private final String configID;
	private final HTProperties language;

	/**
	 * 
	 * @param pluginID
	 *            The name of the plugin.
	 * @param configID
	 *            The ID of the implementation.
	 */
	public ExtensionLoader(final String pluginID, final String configID) {
		this.pluginID = pluginID;
		this.configID = configID;

		// The language properties are read once at construction, so the plugin's default instance
		// must already be available when a loader is created.
		this.language = CommonFrameworkPlugin.getDefault().getLanguageProperties();
	}

	/**
	 * Search that implementations by the given plugin extension point and
	 * configuration id. This will not check the extension point or the
	 * implementations.
	 * 
	 * @return A list of all founded implementations for the given plugin
	 *         extension point and configuration ID.
	 */
	public List<ExtensionPointImplementation<T>> loadImplementations() throws HTExtensionPointException {
		// The plugin ID is used as the extension point ID and the config ID as the element name to
		// match.
		return this.load(pluginID, configID);
	}

	/**
	 * Load the implementation by the given plugin extension point and
	 * configuration id. This will not check the extension point or the
	 * implementations.
	 * 
	 * @return A list of all founded implementations for the given plugin
	 *         extension point and configuration ID.
	 */
	private List<ExtensionPointImplementation<T>> load(final String extensionPointId, final String configurationName)
			throws HTExtensionPointException {
		final List<ExtensionPointImplementation<T>> result = new ArrayList<ExtensionPointImplementation<T>>();
		IExtension[] extensions = this.loadExtensions(extensionPointId);
		// Implementations are collected in registry order of extensions and then element order
		// within each extension.
		for (IExtension extension : extensions) {
			final IConfigurationElement[] configs = this.loadConfigurations(extension, configurationName);

			for (IConfigurationElement config : configs) {
				// The ordinal is the list index the entry gets, so ordinals run 0, 1, 2 without
				// gaps across all extensions; for example two extensions with two matching
				// elements each give ordinals 0 to 3.
				ExtensionPointImplementation<T> implementation = new ExtensionPointImplementation<T>(config,
						result.size());
				result.add(implementation);
			}
		}

		return result;
	}

	/**
	 * Load the extensions from the registry that provides extension points
	 * functionality.
	 * 
	 * @return The Array of loaded extensions ( maybe empty )
	 * @throws HTExtensionPointException
	 *             If the extension registry is not available or the extension
	 *             point is not found in the registry.
	 */
	public IExtension[] loadExtensions(final String extensionPointId) throws HTExtensionPointException {
		final IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		// The registry is null when the platform is not running, for example outside an OSGi
		// runtime.
		if (null == extensionRegistry) {
			final String message = language.getProperty("extensionpoint.loader.registry.not.found");

			throw new HTExtensionPointException(message, "unknown");
		}

		final IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint(extensionPointId);
		// An unknown extension point ID yields null rather than an empty array, so it is reported
		// as an exception instead of an empty result.
		if (null == extensionPoint) {
			final String message = language.getProperty("extensionpoint.loader.point.not.found.in.registry")
					+ "(ID:" + extensionPointId + ")";
			final String reason = language.getProperty("extensionpoint.loader.point.not.found.in.registry.reason");

			throw new HTExtensionPointException(message, reason);
		}
		return extensionPoint.getExtensions();
	}

	/**
	 * Load the configurations from the given extension.
	 * 
	 * @param extension
	 *            The extension object which contains the configurations
	 * @param configurationElementName
	 *            The name of the configuration element which support the
	 *            evaluation process. For example
	 *            <code>&lt;simple id="internal simple" name="internal simple interface" class="details"&gt;</code>
	 *            provides the element with the name simple.
	 * @return The Array of found configurations
	 */
	public IConfigurationElement[] loadConfigurations(IExtension extension, String configurationElementName)
			throws HTExtensionPointException {
		Assert.isNotNull(extension);
		Assert.isNotNull(configurationElementName);

		final IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		final List<IConfigurationElement> validConfigurationElements = new ArrayList<IConfigurationElement>();
		for (final IConfigurationElement configurationElement : configurationElements) {
			final String name = configurationElement.getName();
			// Matching is exact and case sensitive; elements with any other name are skipped, so
			// an extension with no matching elements contributes an empty array.
			if (name.equals(configurationElementName)) {
				validConfigurationElements.add(configurationElement);
			}
		}

		return validConfigurationElements.toArray(new IConfigurationElement[validConfigurationElements.size()]);
	}
}
