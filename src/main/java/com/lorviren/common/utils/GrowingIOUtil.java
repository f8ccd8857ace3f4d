package com.lorviren.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom analytics events.
 */
public class GrowingIOUtil {

    /**
     * The booking button event: return and pick-up time, shop and city.
     */
    public static JSONObject addButtonEvent(String rtime, String ptime, String rstore, String pstore, String rcity, String pcity) {
        JSONObject event = new JSONObject();
        try {
            event.put("rtime", rtime);
            event.put("ptime", ptime);
            event.put("rstore", rstore);
            event.put("pstore", pstore);
            event.put("rcity", rcity);
            event.put("pcity", pcity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.i("GrowingIO", "button event: " + event);
        return event;
    }
}
