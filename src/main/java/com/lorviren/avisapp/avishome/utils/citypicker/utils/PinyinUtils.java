/*
 * Maps a string's first character to a label: an ASCII letter becomes its uppercase form, and a
 * leading "0", "1" or "2" selects a fixed Chinese label.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Description: The utils to get the pinyin
 */

public class PinyinUtils {

    /**
     * 判断一个字符的首字母
     */
    public static String getFirstLetter(String str) {

        // Empty or null input and any unmatched first character, such as "5", "2" or a non-ASCII
        // letter, return "定位"; e.g. "shanghai" gives "S" and "1x" gives "热门".
        if (TextUtils.isEmpty(str)) {
            return "定位";
        }

         String  c = str.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c).matches()) {
            return c.toUpperCase();
        } else if ("0".equals(c)) {
            return "定位";
        } else if ("1".equals(c)) {
            return "热门";
        }

        return "定位";
    }

    /**
     * 判断一个字符的首字母
     */
    public static String getFirstLetterReturnCar(String str) {
        // Unlike getFirstLetter, empty input returns "", "1" gives "历史" and "2" gives "热门"; other
        // unmatched characters still return "定位".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
         String  c = str.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c).matches()) {
            return c.toUpperCase();
        } else if ("0".equals(c)) {
            return "定位";
        } else if ("1".equals(c)) {
            return "历史";
        } else if ("2".equals(c)) {
            return "热门";
        }

        return "定位";
    }
}
