package com.lorviren.common.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * String checks and formatting used by the screens and models.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, empty, only whitespace or the text "null" count as blank.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Drops trailing zeros and a trailing dot: "12.50" gives "12.5", "12.00" gives "12".
     */
    public static String subZeroAndDot(String s) {
        if (isBlank(s)) return "0";
        s = s.trim();
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static String subZeroAndDot(double d) {
        return subZeroAndDot(new BigDecimal(String.valueOf(d)).toPlainString());
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return !isBlank(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }

    public static boolean isEmail(String email) {
        return !isBlank(email)
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
    }

    /**
     * Taxpayer number: 15, 17, 18 or 20 letters and digits.
     */
    public static boolean verificationTaxpayerNumber(String number) {
        return !isBlank(number) && Pattern.matches("^[A-Za-z0-9]{15}$|^[A-Za-z0-9]{17}$|^[A-Za-z0-9]{18}$|^[A-Za-z0-9]{20}$", number.trim());
    }

    /**
     * Resident ID card: 15 digits, or 17 digits and a check character that matches the weights.
     */
    public static boolean isIDCard(String id) {
        if (isBlank(id)) return false;
        id = id.trim();
        if (Pattern.matches("^\\d{15}$", id)) return true;
        if (!Pattern.matches("^\\d{17}[0-9Xx]$", id)) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    /**
     * Password rule: 6 to 16 characters holding both letters and digits.
     */
    public static boolean isOkPassword(String password) {
        return !isBlank(password) && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$", password);
    }

    /**
     * A person's name: 2 to 20 Chinese characters (with the middle dot) or letters and spaces.
     * A name that fails tells the user with a toast.
     */
    public static boolean isName(String name) {
        boolean ok = !isBlank(name) && Pattern.matches("^[\\u4e00-\\u9fa5·•]{2,20}$|^[A-Za-z][A-Za-z ]{1,19}$", name.trim());
        if (!ok) ToasterManager.showToast("请输入正确的姓名");
        return ok;
    }

    public static boolean isInteger(String str) {
        return !isBlank(str) && Pattern.matches("^[-+]?\\d+$", str.trim());
    }
}
