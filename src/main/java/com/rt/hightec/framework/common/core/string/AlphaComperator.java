package com.rt.hightec.framework.common.core.string;

import java.util.Comparator;

/**
 * Erzeugt einen Alphabetischen Vergleich zwischen zwei Strings
 * 
 *
 */
public class AlphaComperator implements Comparator<String> {

	/**
	 * Compare String
	 */
	@Override
	public int compare(String o1, String o2) {
		
		// The result is normalised to -1, 0 or 1. The ordering is plain String.compareTo, so it is
		// case-sensitive and by UTF-16 code unit. A null argument throws.
		int compared = o1.compareTo(o2);
		
		if(compared<0){
			return -1;
		}else if(compared>0){
			return 1;
		}else{
			return 0;
		}
	}

	

}
