/*
 * Sums the straight-line length of a recorded trace, without any trace correction, and publishes
 * the result on the default EventBus. Each TraceLocation becomes a LatLng, and each pair of
 * consecutive points is measured with AMapUtils.calculateLineDistance. A
 * QueryProcessedTraceInHistoryEvent then carries the points, the metres as an int and the order id
 * to whoever subscribes.
 */
package com.lorviren.avisapp.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;
import com.lorviren.avisapp.model.QueryProcessedTraceInHistoryEvent;
import com.lorviren.common.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AmapUtil {
    /**
     *    直接按轨迹点计算距离，并通过EventBus发送结果
     * * @param myAMapTraceLocations
     * * @param orderid
     *
     */
    public static void queryProcessedTraceInHistory(ArrayList<TraceLocation> myAMapTraceLocations, String orderid) {
        if (myAMapTraceLocations != null) {
            ArrayList<LatLng> latLngs = new ArrayList<>();//turn to latlng
            for (int i = 0; i < myAMapTraceLocations.size(); i++) {
                latLngs.add(i, new LatLng(myAMapTraceLocations.get(i).getLatitude(), myAMapTraceLocations.get(i).getLongitude()));
            }

            float wholedistance = 0;
            int count = latLngs.size();
            // Only pairs (i, i+1) where i+1 is still inside the list add distance, so three points
            // give d(0,1)+d(1,2), while zero or one point give 0.
            for (int i = 0; i < count; i++) {
                if (count==0||count==1){
                    wholedistance=0;
                }else if (count >= 2) {
                    int index1 = i;
                    if (index1 + 1 <= count - 1) {
                        wholedistance = wholedistance + AMapUtils.calculateLineDistance(latLngs.get(i), latLngs.get(i + 1));
                    }
                }

            }
            Logger.e("TTT","不纠偏的情况下"+"  算出的distance:"+wholedistance+"米");
            // The float total is truncated by the cast, so 1234.9 m is posted as 1234.
            EventBus.getDefault().post(new QueryProcessedTraceInHistoryEvent(true, "", -1, latLngs, (int) wholedistance, 0, orderid));

        } else {
            // A null list still posts an event, flagged false, with no points and zero distance,
            // so the subscriber gets a reply for the order id.
            EventBus.getDefault().post(new QueryProcessedTraceInHistoryEvent(false, "", -1, null, 0, 0, orderid));
        }

    }
}
