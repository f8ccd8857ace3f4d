/*
 * Holds the evaluation items of a response, each with a name, an id, a maximum point value and a
 * sequence number. Content orders itself by sequence number, so a list of items can be sorted into
 * display order. Every getter maps a blank value to an empty string, and the numbers stay strings
 * until compareTo converts them.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class EvaluationItemResponse extends BaseResponse {
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content implements Comparable<Content>{

        private String maxPoint;

        private String seqNo;

        private String evaluationName;

        private String evaluationItemId;

        public String getMaxPoint() {
            return StringUtils.isBlank(maxPoint) ? "" : maxPoint;
        }

        public String getSeqNo() {
            return StringUtils.isBlank(seqNo) ? "" : seqNo;
        }

        public String getEvaluationName() {
            return StringUtils.isBlank(evaluationName) ? "" : evaluationName;
        }

        public String getEvaluationItemId() {
            return StringUtils.isBlank(evaluationItemId) ? "" : evaluationItemId;
        }

        /**
         * Returns zero for items with the same sequence number, so a stable sort such as
         * Collections.sort keeps their original relative order.
         */
        @Override
        public int compareTo(Content o) {
            // Compares the numeric values of seqNo directly, so "2.7" sorts after "2".
            int seqNoL = Double.compare(FormatUtils.strToDouble(getSeqNo()), FormatUtils.strToDouble(o.getSeqNo()));
            return seqNoL;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "maxPoint='" + maxPoint + '\'' +
                    ", seqNo='" + seqNo + '\'' +
                    ", evaluationName='" + evaluationName + '\'' +
                    ", evaluationItemId='" + evaluationItemId + '\'' +
                    '}';
        }
    }
}
