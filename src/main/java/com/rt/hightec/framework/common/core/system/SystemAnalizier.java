package com.rt.hightec.framework.common.core.system;

/**
 * Diese Klasse benutzt alle noetigen Meta-Funktion der Java-API, um Eigenschaften ueber das System zu erhalten
 * 
 *
 */
public class SystemAnalizier {
	
	/*
	 * Constants for accessing system constants over System.getProperty
	 */
		  //User File-System Specification
	public final static String FILE_ENC = "file.encoding"; 
	public final static String FILE_ENC_PKG = "file.encoding.pkg"; 
	public final static String FILE_SEP = "file.separator";
	      
		  //Java specific constants
	public final static String CLASSPATH = "java.class.path";  
	public final static String J_API_VERSION ="java.class.version";
	public final static String J_COMPILER ="java.compiler";
	public final static String J_INSTALL_DIR = "java.home";
	public final static String TEMP_DIR ="java.io.tmpdir";
	public final static String J_VERSION = "java.version"; 
	public final static String VENDOR_STRING = "java.vendor";
	public final static String VENDOR_URL = "java.vendor.url";

		  //OS Specific constants
	public final static String LINE_SEP ="line.separator";
	public final static String OS_NAME ="os.name";
	public final static String OS_ARCH ="os.arch";
	public final static String OS_VERSION ="os.version";
	public final static String PATH_SEP ="path.separator";
	public final static String USER_DIR ="user.dir";
	public final static String USER_HOME ="user.home";
	public final static String USER_LANG ="user.language";
	public final static String USER_NAME ="user.name";
	public final static String USER_REGION ="user.region";
	public final static String USER_TIMEUONE ="user.timezone";
	
	
	/**
	 * This holds the property key "line.separator", not the separator itself.
	 */
	public final static String NEW_LINE = LINE_SEP;

	
	public final static String OS_MAC ="Mac OS X";
	public final static String OS_LINUX ="Linux";
	public final static String OS_WIN_95 ="Windows 95";
	public final static String OS_WIN_98 ="Windows 98";
	public final static String OS_WIN_NT ="Windows NT";
	public final static String OS_WIN_Me ="Windows Me";
	public final static String OS_WIN_2000 ="Windows 2000";
	public final static String OS_WIN_XP ="Windows XP";
	public final static String OS_WIN_2003 ="Windows 2003";
	public final static String OS_WIN_CE ="Windows CE";
	public final static String OS_WIN_VISTA ="Windows Vista";
	public final static String OS_WIN_7 ="Windows 7";
	
	
	
	/**
	 * Prueft, ob das System unter Windows laeuft
	 * 
	 * @return true - wenn System Windows ist, andernfalls false
	 */
	public static boolean isWindows(){
		
		// The os.name values listed here count as Windows, and so does any later name that starts
		// with "Windows", such as "Windows 10" or "Windows Server 2019".
		boolean result = false;
		
		//Prfuegt, ob das installierte System ein Windows-basierendes System ist
		if(isOS(OS_WIN_95)) return true;
		if(isOS(OS_WIN_98)) return true;
		if(isOS(OS_WIN_NT)) return true;
		if(isOS(OS_WIN_Me)) return true;
		if(isOS(OS_WIN_2000)) return true;
		if(isOS(OS_WIN_XP)) return true;
		if(isOS(OS_WIN_2003)) return true;
		if(isOS(OS_WIN_CE)) return true;
		if(isOS(OS_WIN_VISTA)) return true;
		if(isOS(OS_WIN_7)) return true;
		if(System.getProperty(OS_NAME).startsWith("Windows")) return true;
		
		return result;
	}
	
	
	public static boolean isLinux(){
		
		boolean result = false;
		
		/* Prfuegt, ob das installierte System ein Linux-basierendes System ist
		 * 
		 * Anmerkung: Es wird weder distribution, noch Unix erkannt
		 */
		if(isOS(OS_LINUX)) result = true;
		
		
		
		return result;
	}
	

	public static boolean isMacOS(){
		
		boolean result = false;
		
		/* Prüft, ob das instaliierte System ein Macintosh System ist
		 */
		if(isOS(OS_MAC)) result = true;
		
		return result;
	}
	
	
	/**
	 * Prueft, ob das System dem uebergebenen Betriebssystem-Namen entspricht
	 * 
	 * @param os - erwarteter Wert von os.name
	 * @return true - wenn der Name exakt uebereinstimmt
	 */
	public static boolean isOS(String os){
		boolean isOs = false;
		
		String sys = System.getProperty(SystemAnalizier.OS_NAME);
		
		// A case-sensitive exact match. A null argument returns false.
		if(sys.equals(os)){
			isOs = true;
		}
		
		return isOs;
		
	}
		
	
	
	/**
	 * Gets the temp directory
	 * 
	 * @return Path as String
	 */
	public static String getTempDir(){
		
		return System.getProperty(TEMP_DIR);
		
		
	}
	
	
	
	/**
	 * get the system key of a desired System Property
	 * 
	 * @param key - key to be delivereds
	 * @return the object associated with the key
	 */
	public static String getSystemKey(String key){
		// Returns null when the property is not set. A null or empty key throws.
		return System.getProperty(key);
		
	}
}
