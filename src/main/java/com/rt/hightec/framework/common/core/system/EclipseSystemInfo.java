package com.rt.hightec.framework.common.core.system;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.string.HTString;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IBundleGroupProvider;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.resolver.BundleDescription;
import org.osgi.framework.Bundle;

/**
 * Abfrage der Eclipse gekapselten Systeminfos
 *
 */
public class EclipseSystemInfo {
	
	
	/**
	 * Gibt alle Plugins im System zurueck
	 * 
	 * @param onlyHighTec - nur Plugins, deren Name "hightec" enthaelt
	 * @return Liste der Plugins
	 */
	public static List<Bundle> getHighTecPlugins(boolean onlyHighTec){
		List<Bundle>retList = new ArrayList<Bundle>();
		// This lists every bundle known to the platform state, not only the started ones.
		BundleDescription[] bundles = Platform.getPlatformAdmin().getState().getBundles();
		
		for(BundleDescription bundle:bundles){		
			//Ausschliessen von com.ibm ...
			if(!onlyHighTec){
				// Platform.getBundle can return null for a symbolic name it cannot resolve, and
				// that null is added to the list as is.
				Bundle b = Platform.getBundle(bundle.getName());
				retList.add(b);
			}else if(bundle.getName().contains("hightec")){
				Bundle b = Platform.getBundle(bundle.getName());
				retList.add(b);
			}
		}
		
		return retList;
	}
	
	
	
	/**
	 * Gibt alle Features im System zurueck
	 * 
	 * @param onlyHighTec - nur Features, deren ID "hightec" enthaelt
	 * @return Liste der Features
	 */
	public static List<IBundleGroup>getHighTecFeatures(boolean onlyHighTec){
		List<IBundleGroup>retList = new ArrayList<IBundleGroup>();
		IBundleGroupProvider[] providers = Platform.getBundleGroupProviders();
		
		for (int i = 0; i < providers.length; i++) {
			IBundleGroup[] groups = providers[i].getBundleGroups();
			
			for(IBundleGroup group:groups){
				String id = group.getIdentifier();
				if(!onlyHighTec){
					retList.add(group);
				}else {
					// The match is case-sensitive on the feature identifier.
					if(id.contains("hightec")){
						retList.add(group);
					}
				}
			}
			
		}
		
		return retList;
	}
	
	
	
	/**
	 * Gibt alle relevanten Infos des Produktes zurueck
	 * 
	 * @return das aktuelle Produkt
	 */
	public static IProduct getEclipseInfo(){
		return Platform.getProduct();
	}
	
	
	
	/**
	 * Gibt die idividuellen start Argumente zurueck
	 * 
	 * @return die Start-Argumente der Anwendung
	 */
	public static String[]getStartArguments(){
		return Platform.getApplicationArgs();
	}
	
	
	
	/**
	 * Gibt die Log-Datei der Plattform zurueck
	 * 
	 * @return die Log-Datei
	 */
	public static File getLogFile(){
		// Platform.getLogFileLocation may return null, in which case this call throws a
		// NullPointerException.
		return Platform.getLogFileLocation().toFile();
	}
	
	
	
	/**
	 * Formatiert die installierten HighTec-Features mit ihren Plugins als Text
	 * 
	 * @return die formatierte Feature-Liste
	 */
	public static String formatFeaturesToString(){
		
		HTProperties properties = CommonFrameworkPlugin.getDefault().getLanguageProperties();
		
		StringBuffer buff = new StringBuffer();
		
		// Property values are concatenated directly. A missing key becomes "null" in the text.
		buff.append(properties.getProperty("eclipse.system.info.installed.features.header") + HTString.NEW_LINE);
		
		// Only features whose identifier contains "hightec" are listed.
		List<IBundleGroup> features = EclipseSystemInfo.getHighTecFeatures(true);
		for(IBundleGroup group:features){
			
			buff.append(properties.getProperty("eclipse.system.info.installed.feature.name")+group.getName() + " " +
					properties.getProperty("eclipse.system.info.installed.feature.version") + group.getVersion());
			buff.append(HTString.NEW_LINE);
			
			Bundle[] bundles = group.getBundles();
			for(Bundle bundle:bundles){
				
				buff.append(HTString.TAB+properties.getProperty("eclipse.system.info.installed.feature.plugin.name") + bundle.getSymbolicName() + " " +
						properties.getProperty("eclipse.system.info.installed.feature.plugin.version")   + bundle.getVersion());
				buff.append(HTString.NEW_LINE);
			}
			
			
		}
		
		return buff.toString();
	}
}
