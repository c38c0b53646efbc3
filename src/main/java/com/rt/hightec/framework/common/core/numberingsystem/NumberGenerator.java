package com.rt.hightec.framework.common.core.numberingsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NumberGenerator.
 */
public class NumberGenerator {

	/** The generated. */
	private static List<Integer> generated = new ArrayList<Integer>();

	/**
	 * Generate.
	 *
	 * @param bound
	 *            the bound
	 * @return the int
	 */
	public static int generate(final int bound) {
		// Results range from 0 to bound inclusive, with 0 and bound half as likely as the others.
		int ret = (int) Math.round(Math.random() * bound);
		// Retries until an unused value appears; once all bound+1 values are taken there is none.
		if (generated.size() > bound) {
			throw new IllegalStateException("All numbers from 0 to " + bound + " are generated");
		}
		while (generated.contains(ret)) {
			ret = (int) Math.round(Math.random() * bound);
		}
		generated.add(ret);
		return ret;
	}

	/**
	 * Clear generated.
	 */
	public static void clearGenerated() {
		generated.clear();
	}
}
