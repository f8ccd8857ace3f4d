package com.lorviren.common.utils;

/**
 * Number parsing that never throws: blank or malformed text gives the default.
 */
public class FormatUtils {

    public static double strToDouble(String str) {
        return strToDouble(str, 0);
    }

    public static double strToDouble(String str, double def) {
        if (StringUtils.isBlank(str)) return def;
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int strToInt(String str) {
        return strToInt(str, 0);
    }

    public static int strToInt(String str, int def) {
        if (StringUtils.isBlank(str)) return def;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static float strToFloat(String str) {
        return strToFloat(str, 0f);
    }

    public static float strToFloat(String str, float def) {
        if (StringUtils.isBlank(str)) return def;
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long strToLong(String str) {
        return strToLong(str, 0L);
    }

    public static long strToLong(String str, long def) {
        if (StringUtils.isBlank(str)) return def;
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static String intToStr(int i) {
        return String.valueOf(i);
    }

    public static String doubleToStr(double d) {
        return String.valueOf(d);
    }
}
