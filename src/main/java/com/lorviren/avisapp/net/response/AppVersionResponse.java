/*
 * A version-check response whose content holds the update flag, the APK URL and the release notes.
 * Each getter returns "" for any value that StringUtils.isBlank flags. Content is a non-static
 * inner class, so each instance belongs to an enclosing response.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

/**
 * 接口名称：app版本
 **/
public class AppVersionResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * content: flag "0" 可选更新, "1" 强制更新, 其它不更新
     */
    public class Content {
        private String flag;
        private String apkUrl;
        private String versionContent;

        public String getFlag() {
            return StringUtils.isBlank(flag) ? "" : flag;
        }

        public String getApkUrl() {
            return StringUtils.isBlank(apkUrl) ? "" : apkUrl;
        }

        public String getVersionContent() {
            return StringUtils.isBlank(versionContent) ? "" : versionContent;
        }
    }
}
