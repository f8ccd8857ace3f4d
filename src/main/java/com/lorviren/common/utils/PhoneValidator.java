package com.lorviren.common.utils;

/**
 * Checks of what users type as contact data.
 */
public class PhoneValidator {

    public static boolean validateMobile(String mobile) {
        return StringUtils.isMobileNO(mobile);
    }

    public static boolean validateEmail(String email) {
        return StringUtils.isEmail(email);
    }
}
