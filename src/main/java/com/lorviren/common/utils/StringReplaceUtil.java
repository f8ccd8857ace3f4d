package com.lorviren.common.utils;

/**
 * Masks personal numbers for display.
 */
public class StringReplaceUtil {

    /**
     * 13812345678 gives 138****5678; shorter text is returned as it is.
     */
    public static String phoneReplaceWithStar(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the first and last four characters of an ID number and masks the rest.
     */
    public static String idCardReplaceWithStar(String idCard) {
        if (idCard == null || idCard.length() <= 8) return idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
