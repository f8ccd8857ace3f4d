/*
 * Returns the display name: the stored user name if set. Otherwise it returns the stored mobile
 * value, masked by StringReplaceUtil.phoneReplaceWithStar when longer than five characters, or an
 * empty string when that is blank too.
 */
package com.lorviren.common.utils;

import android.text.TextUtils;

import com.lorviren.common.config.CPersisData;

public class UserInfoUtil {

    public static String getUserName() {
        String username = CPersisData.getUserName();
        String CUphoneName = CPersisData.getMobileToken();
        if (TextUtils.isEmpty(username)) {
            if (StringUtils.isNotBlank(CUphoneName)) {
                if (CUphoneName.length() > 5) {
                    CUphoneName = StringReplaceUtil.phoneReplaceWithStar(CUphoneName);
                }
                username = CUphoneName;
            } else {
                username = "";
            }
        }
        return username;
    }

}
