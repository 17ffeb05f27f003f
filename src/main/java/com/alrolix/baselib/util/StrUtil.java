/*
 * Each converter first maps null to "" or 0, then parses the object's trimmed string form, falling
 * back to 0 when parsing fails.
 */
package com.alrolix.baselib.util;

/**
 * Turns values that may be null or malformed into text or numbers: null gives "" or 0.
 */
public class StrUtil {

    public static String nullToStr(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * Returns a boxed Float. Input " 3.5 " gives 3.5, and "abc" gives 0.
     */
    public static Float nulltoFloat(Object o) {
        if (o == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A decimal text fails parseInt and is parsed as a double, then truncated toward zero: "12.7"
     * gives 12 and "-1.9" gives -1. Values beyond int range clamp to the int limits.
     */
    public static int nullToInt(Object o) {
        if (o == null) {
            return 0;
        }
        String s = String.valueOf(o).trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Uses the same two-step parse as nullToInt, with long as the target type.
     */
    public static long nullToLong(Object o) {
        if (o == null) {
            return 0L;
        }
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }
}
