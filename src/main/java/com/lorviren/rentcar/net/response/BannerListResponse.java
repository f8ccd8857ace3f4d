/*
 * Holds a banner list: a list of Content entries, each with a title, subtitle, image, thumbnail
 * and link, read through getters only. Each getter returns an empty string in place of a value
 * StringUtils.isBlank flags, so callers can show the text without a null check.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class BannerListResponse extends BaseResponse{
    private ArrayList<Content> content;

    /**
     * Returns the stored list itself, not a copy, and it is null if the list was never set.
     */
    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content {
        private String title;

        private String imageUrl;

        private String subtitle;

        private String linkUrl;

        private String homeThumbImgUrl;

        public String getTitle() {
            return StringUtils.isBlank(title) ? "" : title;
        }

        public String getImageUrl() {
            return StringUtils.isBlank(imageUrl) ? "" : imageUrl;
        }

        public String getLinkUrl() {
            return StringUtils.isBlank(linkUrl) ? "" : linkUrl;
        }

        public String getSubtitle() {
            return StringUtils.isBlank(subtitle) ? "" : subtitle;
        }

        public String getHomeThumbImgUrl() {
            return StringUtils.isBlank(homeThumbImgUrl) ? "" : homeThumbImgUrl;
        }
    }
}
