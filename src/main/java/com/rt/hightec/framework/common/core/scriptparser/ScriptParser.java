package com.rt.hightec.framework.common.core.scriptparser;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.string.HTString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Vector;

/**
 * Hiermit wird jeder String in einer Datei geparst, und bei einer bestimmten Vorgabe ersetzt mit einem uebegebenen Ersatzbegriff
 */
public class ScriptParser {

	/**
	 * Read once at class load; if the plugin has no such config element, the temporary name
	 * becomes the path plus "null".
	 */
	public static final String TEMPLATE_EXT = CommonFrameworkPlugin.getDefault().getConfigElement("template.extension");
	
	//Stores the replacer words
	private Vector<String> keys;
	
	//Stores the new words 
	private Vector<String> replacements;
	
	//points to the file, that shall be scanned
	private final File scriptTemplate;

	
	/**
	 * Konstruktor
	 * 
	 * @param scriptTemplate - Datei, die nach dem Ersatzbegriff durchsucht werden soll
	 */
	public ScriptParser(File scriptTemplate){
		this.scriptTemplate = scriptTemplate; 
	}

	
	/**
	 * Konstruktor
	 * 
	 * @param tags - Liste der Ersatzbegriffe
	 * @param values - Liste der Woerter mit denen die Ersatzbegriffe ersetzt werden sollen
	 * @param scriptTemplate - Datei, die nach dem Ersatzbegriff durchsucht werden soll
	 */
	public ScriptParser(Vector<String> tags, Vector<String> values, File scriptTemplate){
		this.scriptTemplate = scriptTemplate;
		this.keys = tags;
		this.replacements = values;
	}
	
	

	/**
	 * Ersetzt die Texte direkt in der vorgegebenen Quelldatei
	 * 
	 * @throws IOException - Wird geworfen, wenn die Quelldatei nicht existiert, oder keine Berechtigung darauf besteht
	 */
	public void replaceTags() throws IOException{

		// Check if the template exists
		if(!scriptTemplate.exists()){
			throw new FileNotFoundException("Template " + scriptTemplate.getAbsolutePath() + " not found");
		}
		
		// Informations about the template
		String filename = scriptTemplate.getAbsolutePath();
		
		// Rename to keep temporary the content
		File tempReadFile = new File(filename+TEMPLATE_EXT);
		// A failed rename, for example over a temporary file left from an earlier run, stops here
		// before anything is read or deleted.
		if(!scriptTemplate.renameTo(tempReadFile)){
			throw new IOException("Template " + filename + " could not be renamed to " + tempReadFile.getAbsolutePath());
		}
		
		//Initialize ScrEngine params
		Scanner scanner = new Scanner(tempReadFile);
		// This path is the same as the template's path. From here on the template lives only under
		// the temporary name until it is deleted at the end.
		File fileDest = new File(filename);
		FileWriter writer = null;
		try{
			if(fileDest.exists())
				fileDest.delete();
			
			fileDest.createNewFile();
			// The file was just recreated empty, so append mode starts writing at offset zero.
			writer =new FileWriter(fileDest,true);
			
			//Start ScrEngine
			StringBuffer line = null;
			// Every line ends with the platform separator on output, including the last one, even if
			// the input had no trailing newline.
			while(scanner.hasNextLine()){
				//Get next Line
				line = new StringBuffer(scanner.nextLine());
				
				// Scan for all Keys
				for(int keyNum = 0; keyNum < keys.size(); keyNum++){
					
					// keys and replacements are parallel by index. A replacements vector shorter than
					// keys throws ArrayIndexOutOfBoundsException here. With no keys ever added, keys
					// is null and keys.size() throws.
					String tag = keys.get(keyNum);
					String value = replacements.get(keyNum);
					
					// Scan for tags 
					String tail = "";
					while(keysExist(line.toString(), tag)){
						// Replacement repeats until the tag is gone. Each replaced end of the line is set
						// aside, so a value that itself contains the tag, such as tag "A" with value
						// "AA", is not scanned again. An empty tag is always contained, so it loops.
						int position = line.lastIndexOf(tag);
						line = replaceTag(line,tag,value);
						tail = line.substring(position) + tail;
						line.setLength(position);
					}
					line.append(tail);
				}
				
				// Write line to dest
				writer.write(line.toString());
				writer.write(HTString.NEW_LINE);
			}
			
		}catch(IOException | RuntimeException e){
			// The partly written destination is dropped and the template gets its name back.
			if(writer != null) writer.close();
			scanner.close();
			fileDest.delete();
			tempReadFile.renameTo(fileDest);
			throw e;
		}
		
		//Shut down specialist
		writer.close();
		scanner.close();
		
		//Delete template
		tempReadFile.delete();
	}
	
	
	
	/**
	 * Liest alle Zeilen ein, ersetzt die Ersatzbegriffe und schreibt das Ergebnis in den Writer.
	 * Scanner und Writer werden danach geschlossen.
	 * 
	 * @param scanner - Quelle der Zeilen
	 * @param writer - Ziel der ersetzten Zeilen
	 * @throws IOException
	 */
	private void startEngine(Scanner scanner, FileWriter writer)throws IOException{
		//Start ScrEngine
		StringBuffer line = null;
		// This does the same line-by-line replacement as replaceTags(), but the caller supplies
		// the source and target and nothing is renamed. Both are closed also when this fails.
		try{
			while(scanner.hasNextLine()){
				//Get next Line
				line = new StringBuffer(scanner.nextLine());
				
				// Scan for all Keys
				for(int keyNum = 0; keyNum < keys.size(); keyNum++){
					
					String tag = keys.get(keyNum);
					String value = replacements.get(keyNum);
					
					// Scan for tags 
					String tail = "";
					while(keysExist(line.toString(), tag)){
						int position = line.lastIndexOf(tag);
						line = replaceTag(line,tag,value);
						tail = line.substring(position) + tail;
						line.setLength(position);
					}
					line.append(tail);
				}
				
				// Write line to dest
				writer.write(line.toString());
				writer.write(HTString.NEW_LINE);
			}
		}finally{
			//Shut down specialist
			writer.close();
			scanner.close();
		}
	}
	
	
	/**
	 * Ersetzt die Texte in der vorgegebenen Quelldatei. Ergebnis wird in der Zieldatei gespeichert
	 * 
	 * @param dest - Diese Datei wird nach dem Ersetzen des Ersatzbegriffes angelegt
	 * @param doDeleteTemplate - Gibt an, ob auch die Quelldatei geloescht werden soll
	 * @throws IOException
	 */
	public void replaceTags(File dest, boolean doDeleteTemplate) throws IOException{
		
		// Check if the template exists
		if(!scriptTemplate.exists()){
			// The FileWriter is opened without append, so an existing dest is truncated. Passing
			// the template itself as dest empties it before it is read.
			throw new FileNotFoundException("Template not found");
		}
		
		//Initialize ScrEngine params
		Scanner scanner = new Scanner(scriptTemplate);
		FileWriter writer;
		try{
			writer = new FileWriter(dest);
		}catch(IOException e){
			scanner.close();
			throw e;
		}
		startEngine(scanner,writer);
		
		//Delete template
		if(doDeleteTemplate)
			scriptTemplate.delete();
	}
	
	
	
	/**
	 * Prueft, ob der uebergebene Begriff bereits in der uebergebenen Zeichenkette vorkommt
	 * 
	 * @param currLine - Aktuelle bearbeitende Zeile in der Datei
	 * @param keyTag - Ersatzbegriff, nachdem gesucht werden soll 
	 * @return true - wenn der Ersatzbegriff gefunden wurde
	 * @return false - wenn der Ersatzbegriff nicht gefunden wurde
	 */
	private boolean keysExist(String currLine, String keyTag) {
		if(currLine.contains(keyTag))return true;
		else return false;
	}
	
	
	
	/**
	 * This replaces only the last occurrence and edits currLine in place; StringBuffer.replace
	 * returns the same buffer. For example, "x[A]y[A]" with tag "[A]" and value "1" becomes
	 * "x[A]y1" after the first call.
	 */
	private StringBuffer replaceTag(StringBuffer currLine, String keyTag, String replacer){
		
		//Position des Ersatzbegriffes in der Zeichenkette
		int position = 0;
		
		//Setzt die Zeichenkette auf den nun erstzen Text
		StringBuffer replaced = currLine;
		
		//Ersetzt das letzte Vorkommen des Ersatzbegriffes in der Zeile
		if(currLine.lastIndexOf(keyTag) != -1){
			position = currLine.lastIndexOf(keyTag);
			replaced = currLine.replace(position, position+keyTag.length(), replacer) ;
		}
		
		//Liefer den ersetzten Text zurueck
		return replaced;
	}	
	
	
	

	/**
	 * Fuegt den Containern ein Scanwort mit dem zugehoerigen Ersatzbegriff hinzu
	 * 
	 * @param key - Enthaelt das Wort, dass durch ersetzt werden soll
	 * @param replacement - Das Wort, dass an die Stelle tritt
	 */
	public void addKeyReplacementCouple(String key, String replacement){
		
		//Stelle sicher, dass die beiden Vectoren existieren
		if(keys == null) keys = new Vector<String>();
		// Both vectors are created lazily, so the single-argument constructor becomes usable after
		// the first couple is added.
		if(replacements == null) replacements = new Vector<String>();
		
		//Fuege den Namen zu Ersatzbegriffen hinzu
		keys.add(key);
		// Keys are applied in the order they were added. A later key can match text produced by an
		// earlier key's replacement.
		replacements.add(replacement);
	
	}
	
	
	

	//TEST
	public static void main(String[]args){
		// The path is relative, so it resolves against the working directory.
		File f = new File("temp/test.file");
		
		ScriptParser parser = new ScriptParser(f);
		parser.addKeyReplacementCouple("[PROJECT_NAME]", "NEUER_TEXT");
			
		try {
			parser.replaceTags();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}

	}

}
