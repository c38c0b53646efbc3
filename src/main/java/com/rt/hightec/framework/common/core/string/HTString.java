package com.rt.hightec.framework.common.core.string;

import com.rt.hightec.framework.common.core.system.SystemAnalizier;

import java.util.StringTokenizer;

/**
 * Ueber die Klasse koennen verschiedene Textkonvertierungen vorgenommen werden
 *
 */
public class HTString {
	
	/*
	 * Constants for making string operation more fast and nice 
	 */
	public final static String EQUAL = "="; 
	public final static String AT = "@";
	public final static String EMPTY_STRING = "";
	public final static String BLANK = " ";
	/**
	 * Resolved once when the class loads from the line.separator system property, so output uses
	 * the platform line ending, such as "\r\n" on Windows.
	 */
	public final static String NEW_LINE = SystemAnalizier.getSystemKey("line.separator");
	public final static String TAB = "\t";
	public final static String DOT = ".";
	public final static String UNDERSCORE = "_";
	public final static String QUOTE = "\"";
	public final static String SLASH = "/";
	public final static String BACKSLASH = "\\";
	public final static String MINUS = "-";
	public final static String COMMA = ",";
	public final static String PIPE = "|";
	


	
	/**
	 * Konvertiert einen String in ein Array aus Strings
	 * 
	 * @param content - Zeichenkette, die konvertiert werden soll
	 * @param delimiter - Demiliter, der Elemente voneinander trennt
	 * @return Array of Strings
	 */
	public static String[]convertToStringArray(String content, String delimiter){
		// StringTokenizer treats each character of delimiter as a separate delimiter and skips
		// empty tokens. For example, "a,,b" with "," yields two elements.
		StringTokenizer tokenizer = new StringTokenizer(content, delimiter);
		String[]convertedContent = new String[tokenizer.countTokens()];
		
		int arrayPosition = 0;
		while(tokenizer.hasMoreElements()){
			// Each token is trimmed, so " a , b" with "," gives {"a","b"}.
			convertedContent[arrayPosition] = tokenizer.nextToken().trim();
			arrayPosition++;
		}
		
		return convertedContent;
	}

	
	
	/**
	 * Verbindet ein String-Array zu einem String, getrennt durch den Delimiter
	 * 
	 * @param src - zu verbindende Elemente
	 * @param delim - Trennzeichen zwischen den Elementen
	 * @return der zusammengesetzte String
	 */
	public static String convertArrayToString(String[] src, String delim) {
		StringBuffer retString = new StringBuffer();
		int i=0;
		// An empty array returns "". A null element is appended as "null".
		if(src.length>0){
	        retString.append(src[0]);
	        for(i=1;i<src.length;i++){
	            retString.append(delim);
	            retString.append(src[i]);
	        }
	    }
	    return retString.toString();
	}
}
