/*
 * Holds the live-position track reply. Its content wraps a list of points under fileContent, and
 * getOrderTrackList exposes that list directly, returning null when content is missing. Each point
 * holds latitude, longitude, direction and speed as doubles plus a seqno int.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.ArrayList;

//接口名称：实时定位
public class OrderTrackResponse extends BaseResponse{
    private Content content;

    public ArrayList<OrderTrackList> getOrderTrackList() {
        return content == null ? null : content.getOrderTrackList();
    }


    /**
     * content
     */
    public class Content {
        private ArrayList<OrderTrackList> fileContent;

        public ArrayList<OrderTrackList> getOrderTrackList() {
            return fileContent;
        }
    }

    /**
     * fileContent
     */
    public class OrderTrackList {

        /**
         * These are primitive fields, so a value that is never assigned reads as 0.0 or 0, the
         * same as a real zero.
         */
        private double latitude, longitude, direction, speed;
        private int seqno;

        public int getSeqno() {
            return seqno;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getDirection() {
            return direction;
        }

        public double getSpeed() {
            return speed;
        }
    }


}
