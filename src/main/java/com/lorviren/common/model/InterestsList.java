/*
 * Serializable record for one level: code, name, total and remaining counts as strings, and a
 * nested list of LevelList entries. There are no setters, so the fields are filled only by means
 * outside these public methods. String getters return "" whenever StringUtils.isBlank reports the
 * field blank. The list getter passes the list through unchanged, so it can be null.
 */
package com.lorviren.common.model;

import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class InterestsList implements Serializable {
        private String levelCode;
        private String levelName;
        /**
         * Java serialization of this object also needs LevelList to be Serializable, since the
         * list's elements are written with it.
         */
        private ArrayList<LevelList> levelList;
        /**
         * Counts are kept as strings, so callers must parse them before doing any arithmetic.
         */
        private String levelTotalCount;
        private String levelRemainCount;

        public String getLevelCode() {
                return StringUtils.isBlank(levelCode) ? "" : levelCode;
        }

        public String getLevelName() {
                return StringUtils.isBlank(levelName) ? "" : levelName;
        }

        public ArrayList<LevelList> getLevelList() {
                return levelList;
        }

        public String getLevelTotalCount() {
                return StringUtils.isBlank(levelTotalCount) ? "" : levelTotalCount;
        }

        public String getLevelRemainCount() {
                return StringUtils.isBlank(levelRemainCount) ? "" : levelRemainCount;
        }

        /**
         * Prints the raw fields rather than the getters, so unset values show as null here even
         * though the getters return "".
         */
        @Override
        public String toString() {
                return "InterestsList{" +
                        "levelCode='" + levelCode + '\'' +
                        ", levelList=" + levelList +
                        ", levelName='" + levelName + '\'' +
                        ", levelTotalCount='" + levelTotalCount + '\'' +
                        ", levelRemainCount='" + levelRemainCount + '\'' +
                        '}';
        }
}
