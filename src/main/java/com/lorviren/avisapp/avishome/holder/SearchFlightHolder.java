/*
 * Binds one flight search result to a list row: the departure and arrival names joined by " - ",
 * and the planned departure and arrival times shortened to hours and minutes.
 */
package com.lorviren.avisapp.avishome.holder;

import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsContentItemInfo;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.Logger;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchFlightHolder extends BaseViewHolder {


    private TextView tv_flight_aiport;
    private TextView tv_flight_time;

    public SearchFlightHolder(View view) {
        super(view);
        tv_flight_aiport = (TextView) view.findViewById(R.id.tv_flight_aiport);
        tv_flight_time = (TextView) view.findViewById(R.id.tv_flight_time);
    }

    public void setData(SearchFlightsContentItemInfo data) {
        // A null item leaves the row's text untouched.
        if (data != null) {
            String DepTime = data.getFlightDeptimePlanDate();
            String ArrTime = data.getFlightArrtimePlanDate();
            // Both planned times must match this pattern; a value whose time part is 08:30:00 is
            // shown as 08:30.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            Date DeDate = null;
            Date ArrDate = null;
            try {
                // Both texts are set only after both parses succeed, so one unparsable time leaves
                // the whole row as it was.
                DeDate = sdf.parse(DepTime);
                ArrDate = sdf.parse(ArrTime);
                tv_flight_aiport.setText(data.getFlightDep() + " - " + data.getFlightArr());
                tv_flight_time.setText(time.format(DeDate) + " - " + time.format(ArrDate));
            } catch (ParseException e) {
                e.printStackTrace();
                // The exception text and this method's name are sent to the "app-log" store.
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod(SearchFlightHolder.class.getName() + ":setData").setLogStore("app-log").build());
            }
        }
    }
}
