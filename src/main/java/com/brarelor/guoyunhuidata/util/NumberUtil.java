/*
 * Turns an int or a time string into text by concatenation; a null time becomes "null".
 */
package com.brarelor.guoyunhuidata.util;

public class NumberUtil {

	public static String format(int r) {
		return "" + r;
	}

	public static String formatTime(String time) {
		return "" + time;
	}

}
