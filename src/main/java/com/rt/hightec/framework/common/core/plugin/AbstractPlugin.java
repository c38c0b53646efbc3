package com.rt.hightec.framework.common.core.plugin;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.resources.HTProperty;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.services.HighTecServices;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The Class AbstractPlugin.
 */
public abstract class AbstractPlugin extends AbstractUIPlugin implements IStartup {

	/** The class loader. */
	private final ClassLoader classLoader;

	/** The plugin id. */
	private final String pluginID;

	/**
	 * Instantiates a new abstract plugin.
	 */
	public AbstractPlugin() {
		// Abstract methods are called from the constructor, before subclass fields are
		// initialized, so implementations must not depend on their own instance fields.
		classLoader = this.getClassLoader();
		pluginID = this.getPluginID();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.
	 * BundleContext)
	 */
	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		HighTecServices.log("Start plugin: " + getPluginID());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.
	 * BundleContext)
	 */
	@Override
	public void stop(final BundleContext context) throws Exception {
		super.stop(context);
		HighTecServices.log("Stop plugin: " + getPluginID());
	}

	/**
	 * Gets the class loader.
	 * 
	 * @return the class loader
	 */
	protected abstract ClassLoader getClassLoader();

	/**
	 * Gets the plugin id.
	 * 
	 * @return the plugin id
	 */
	protected abstract String getPluginID();

	/**
	 * Gets the configuration file name.
	 * 
	 * @return the configuration file name
	 */
	protected String getConfigFileName() {
		return HTResources.PROPERTIES_CONFIG;
	}

	/**
	 * Gets the language file name.
	 * 
	 * @return the language file name
	 */
	protected String getLangFileName() {
		return HTResources.PROPERTIES_LANGUAGE;
	}

	/**
	 * Gets the translation.
	 * 
	 * @param key
	 *            the key
	 * @return the translation
	 */
	public String getTranslation(final String key) {
		// Language properties are fetched twice; a null result yields a null translation instead
		// of an exception.
		if (getLanguageProperties() == null) {
			return null;
		}
		return getLanguageProperties().getProperty(key);
	}

	/**
	 * Gets the language properties.
	 * 
	 * @return the language properties
	 */
	public HTProperties getLanguageProperties() {
		return HTResources.getPropertyFile(getLangFileName(), classLoader);
	}

	/**
	 * Gets the config element.
	 * 
	 * @param key
	 *            the key
	 * @return the config element
	 */
	public String getConfigElement(final String key) {
		// Unlike getTranslation, there is no null check on the configuration.
		return getPluginConfiguration().getProperty(key);
	}

	/**
	 * Gets the config path.
	 * 
	 * @param key
	 *            the key
	 * @return the config path
	 */
	public String getConfigPath(final String key) {
		return getPluginConfiguration().getPath(key);
	}

	/**
	 * Gets the property.
	 * 
	 * @param fileName
	 *            the file name
	 * @param key
	 *            the key
	 * @return the property
	 */
	public String getProperty(final String fileName, final String key) {
		return HTResources.getPropertyFile(fileName, classLoader).getProperty(key);
	}

	/**
	 * Gets the image.
	 * 
	 * @param imageName
	 *            the image name
	 * @return the image
	 */
	public ImageDescriptor getImage(final String imageName) {
		return imageDescriptorFromPlugin(this.pluginID, imageName);
	}

	/**
	 * Gets the file.
	 * 
	 * @param name
	 *            the name
	 * @return the file
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public InputStream getFile(final String name) throws IOException {
		return HTResources.getResource(name, classLoader);
	}

	/**
	 * Gets the properties file.
	 *
	 * @param property
	 *            the property
	 * @return the properties file
	 */
	public HTProperties getPropertiesFile(final HTProperty property) {
		// Uses getClassLoader() again rather than the cached field, so an implementation returning
		// a different loader changes the result.
		return HTResources.getHTProperty(property, getClassLoader());
	}

	/**
	 * Gets the plugin configuration.
	 *
	 * @return the plugin configuration
	 */
	public HTProperties getPluginConfiguration() {
		return HTResources.getHTProperty(HTProperty.CONFIGURATION, classLoader);
	}

	/**
	 * Sets the persistent preference.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void setPersistentPreference(final String key, final String value) {
		// Values go to the plugin's own preference store.
		IPreferenceStore preferenceStore = getPreferenceStore();
		preferenceStore.setValue(key, value);
	}

	/**
	 * Sets the default persistent preference.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void setDefaultPersistentPreference(final String key, final String value) {
		IPreferenceStore preferenceStore = getPreferenceStore();
		preferenceStore.setDefault(key, value);
	}

	/**
	 * Gets the persistent preference.
	 * 
	 * @param key
	 *            the key
	 * @return the persistent preference
	 */
	public String getPersistentPreference(final String key) {
		final IPreferenceStore preferenceStore = getPreferenceStore();
		// The preference store returns its default string, not null, for an unknown key.
		return preferenceStore.getString(key);
	}

	/**
	 * Gets the default persistent preference.
	 * 
	 * @param key
	 *            the key
	 * @return the default persistent preference
	 */
	public String getDefaultPersistentPreference(final String key) {
		final IPreferenceStore preferenceStore = getPreferenceStore();
		return preferenceStore.getDefaultString(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	@Override
	public void earlyStartup() {
		try {
			// Any exception from initPlugin is passed to ExceptionHandler so early startup carries
			// on.
			initPlugin();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Inits the plugin.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	protected void initPlugin() throws Exception {
	}

}
