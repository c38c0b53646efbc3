package com.rt.hightec.framework.common.core.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract Class for Validating and Reading XML-Files
 */
public abstract class XMLHandler extends DefaultHandler{
	
	/**
	 * A start-tag is found at the beginning of a node. Subclasses must handle every start tag
	 * themselves; DefaultHandler offers no default here.
	 */
	@Override
	public abstract void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException;
	
	/**
	 * A end-tag is found at the end of a node. Called once for each closing tag, after the
	 * element's content.
	 */
	@Override
	public abstract void endElement(String uri, String localName, String name) throws SAXException;
	

}
