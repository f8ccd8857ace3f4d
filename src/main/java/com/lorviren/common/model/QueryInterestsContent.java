/*
 * Serializable group with a title and a list of InterestsList levels. There are no setters, and
 * the title getter returns "" when StringUtils.isBlank reports it blank.
 */
package com.lorviren.common.model;

import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryInterestsContent implements Serializable {

        private String title;
        private ArrayList<InterestsList> interestsList;

        public String getTitle() {
                return StringUtils.isBlank(title) ? "" : title;
        }

        /**
         * Returned unchanged and possibly null, so callers should check before iterating.
         */
        public ArrayList<InterestsList> getInterestsList() {
                return interestsList;
        }

        /**
         * The output nests each InterestsList's own toString.
         */
        @Override
        public String toString() {
                return "QueryInterestsContent{" +
                        "title='" + title + '\'' +
                        ", interestsList=" + interestsList +
                        '}';
        }
}
