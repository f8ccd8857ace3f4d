/*
 * Restores the banner list cached in persisted storage by parsing its JSON with Gson into
 * BannerListResponse.Content items. getContents returns null when nothing is stored, the JSON
 * fails to parse, or the parsed list is empty, so callers must null-check.
 */
package com.lorviren.rentcar.takecar.control;

import android.text.TextUtils;

import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.net.response.BannerListResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BannerListControll {
    public static ArrayList<BannerListResponse.Content> getContents() {
        try {
            String bannerlistString = CPersisData.getBannerlist();
            if (!TextUtils.isEmpty(bannerlistString)) {
                ArrayList<BannerListResponse.Content> flashContent = new Gson().fromJson(bannerlistString, new TypeToken<List<BannerListResponse.Content>>() {
                }.getType());
                if (!ListUtils.isEmpty(flashContent)) {
                    return flashContent;
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed.
            e.printStackTrace();
        }

        return null;
    }
}
