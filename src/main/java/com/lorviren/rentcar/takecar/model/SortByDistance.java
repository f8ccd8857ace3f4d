/*
 * Orders QueryShopContent objects by ascending distance as a raw Comparator; passing any other
 * type throws ClassCastException at the casts.
 */
package com.lorviren.rentcar.takecar.model;

import java.util.Comparator;

public class SortByDistance implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {

        QueryShopContent s1 = (QueryShopContent) arg0;
        QueryShopContent s2 = (QueryShopContent) arg1;
        // Example: distances 300 and 120 give 1, placing 120 first; comparing rather than
        // subtracting avoids int overflow.
        if (s1.getDistance() > s2.getDistance()) {
            return 1;
        } else if (s1.getDistance() < s2.getDistance()) {
            return -1;
        }
        return 0;
    }

}
