/*
 * Wraps a single notice text in a nested Content object; check getContent for null before reading
 * the text, whose getter maps blank to empty.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class LightingNoticeResponse extends BaseResponse{

    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content{
        private String content;

        public String getContent() {
            return StringUtils.isBlank(content) ? "" : content;
        }
    }
}
