package com.lorviren.avisapp.avishome.utils.citypicker.utils;

import android.text.TextUtils;

/**
 * Text helpers of the city picker.
 */
public class StringUtils {

    /**
     * The located place as shown by the picker: "city district", or the one that is known.
     */
    public static String extractLocation(String city, String district) {
        if (TextUtils.isEmpty(district)) return city == null ? "" : city;
        if (TextUtils.isEmpty(city)) return district;
        return district.contains(city) ? district : city + " " + district;
    }
}
