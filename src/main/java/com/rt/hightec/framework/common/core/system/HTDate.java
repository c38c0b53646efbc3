package com.rt.hightec.framework.common.core.system;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Diese Klasse formatiert regelmaeig benoetigte Daten weiter
 *
 */
public class HTDate {
	
	
	/**
	 * Konvertiert einen String zu einem Datum
	 * 
	 * @param strToConvert - uebergebener String
	 * @param dateFormat - zu verwendendes Datumsformat
	 * @return calender
	 * @throws ParseException
	 */
	public static GregorianCalendar convertStringToDate(String strToConvert, String dateFormat) throws ParseException{
		
		// A new SimpleDateFormat is created on every call because the class is not thread-safe. It
		// uses the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		GregorianCalendar calendar = new GregorianCalendar();
		
		// parse accepts a matching prefix and ignores trailing text. Input that cannot be parsed
		// throws ParseException.
		Date date = format.parse(strToConvert);
		calendar.setTime(date);
		
		return calendar;
	}
	

	
}
