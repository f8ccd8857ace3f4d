/*
 * Carries the list of cancel reasons, each with an id, a sort key, a name and a selection flag.
 * The flag is local state changed only by setSelect, while the other fields are read-only. Content
 * is Comparable on its sort key, so a list can be put in order with a standard sort, and the
 * string getters hand back an empty string for blank values.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class CancelReasonResponse extends BaseResponse {

    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content implements Comparable<Content>{

        private String cancelReasonId;

        private String sort;

        private String cancelReasonName;

        /**
         * Starts false and none of the getters change it; only setSelect does.
         */
        private boolean isSelect;

        public String getCancelReasonId() {
            return StringUtils.isBlank(cancelReasonId) ? "" : cancelReasonId;
        }

        public String getSort() {
            return StringUtils.isBlank(sort) ? "" : sort;
        }

        public String getCancelReasonName() {
            return StringUtils.isBlank(cancelReasonName) ? "" : cancelReasonName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int compareTo(Content o) {
            // The numeric sort values are compared as doubles, so gaps under 1 still order. For example,
            // "1.5" against "1" gives a positive result.
            int sortL = Double.compare(FormatUtils.strToDouble(getSort()), FormatUtils.strToDouble(o.getSort()));
            return sortL;
        }

        /**
         * Prints the raw fields rather than the getter values, so an unset field shows as null
         * here.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "cancelReasonId='" + cancelReasonId + '\'' +
                    ", sort='" + sort + '\'' +
                    ", cancelReasonName='" + cancelReasonName + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
