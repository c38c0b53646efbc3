/*
 * Holds the text label and colour for each severity that the status converters apply to console
 * lines. The constructor reads all of them once from the plugin configuration. For each of error,
 * warning and info it reads a label string and three integer colour components. It also takes the
 * device of the console's font, which subclasses use to create Color objects. Subclasses read
 * these values through the getters and set the style and colour on the stream they are given.
 */
package com.rt.hightec.framework.common.services.provide.console;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.console.MessageConsole;

/**
 * Abstract Helpclass for Converter
 *
 */
public abstract class AbstractStatusConverter implements IStatusConverter {
	private final HTProperties configuration;
	private final RGB error_rgb;
	private final Device device;
	private final RGB warning_rgb;
	private final RGB info_rgb;
	private final String error_suffix; 
	private final String warning_suffix;
	private final String info_suffix;
	private final MessageConsole console;
	
	public AbstractStatusConverter(final MessageConsole console){
		this.console = console;
		this.configuration = CommonFrameworkPlugin.getDefault().getPluginConfiguration();
		// Taking the device from the console's font gives subclasses a device on which to create
		// their Color objects.
		this.device  = this.console.getFont().getDevice();
		
		warning_suffix =configuration.getProperty("global.warning.string");
		info_suffix = configuration.getProperty("global.info.string");
		info_rgb = getConfigRGB("global.info.rgb.red", 
								"global.info.rgb.green", 
								"global.info.rgb.blue");
		error_suffix = configuration.getProperty("global.error.string");
		warning_rgb = getConfigRGB("global.warning.rgb.red", 
				 				   "global.warning.rgb.green",
				 				   "global.warning.rgb.blue");
		error_rgb =	getConfigRGB("global.error.rgb.red", 
				 				   "global.error.rgb.green",
				 				   "global.error.rgb.blue");
	}
	/**
	 * Each key must hold a decimal integer. Integer.parseInt rejects a missing or non-numeric
	 * value with NumberFormatException, which aborts the constructor, and RGB rejects any
	 * component outside 0 to 255. For example, red 255, green 0 and blue 0 give RGB(255, 0, 0).
	 */
	private RGB getConfigRGB(String red_key, String green_key, String blue_key){
		int red = Integer.parseInt(configuration.getProperty(red_key));
		int green = Integer.parseInt(configuration.getProperty(green_key));
		int blue = Integer.parseInt(configuration.getProperty(blue_key));
		return new RGB(red, green, blue);
	}
	public MessageConsole getConsole() {
		return console;
	}
	public RGB getError_rgb() {
		return error_rgb;
	}
	public HTProperties getInfo() {
		return configuration;
	}
	public Device getDevice() {
		return device;
	}
	public String getError_suffix() {
		return error_suffix;
	}
	public RGB getWarning_rgb() {
		return warning_rgb;
	}
	public String getWarning_suffix() {
		return warning_suffix;
	}
	public RGB getInfo_rgb() {
		return info_rgb;
	}
	public String getInfo_suffix() {
		return info_suffix;
	}
}
