/*
 * Formats millisecond timestamps into Chinese date and time labels through
 * TimeUtils.getFormatDate. Several formatters call isToday first and, for the current day, print
 * 今天 in place of the date. The other methods simply apply a fixed or caller-given pattern.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.text.TextUtils;

import com.lorviren.common.utils.TimeUtils;

import java.util.Date;

public class FlightInfoPerecenter {
    public static String getData(long time){
        String data = "";
        if(isToday(time)){
            // A time of 9:05 today yields 今天, two spaces, then 09:05; any other day gives month
            // and day marked with 月 and 日, followed by the time.
            data = "今天"+"  "+ TimeUtils.getFormatDate(time,"HH:mm");
        }else {
            data = TimeUtils.getFormatDate(time,"MM月dd日 HH:mm");
        }
        return data;
    }

    /**
     * Gives the same output as getData for every input.
     */
    public static String getData2(long time){
        String data = "";
        if(isToday(time)){
            data = "今天"+"  "+ TimeUtils.getFormatDate(time,"HH:mm");
        }else {
            data = TimeUtils.getFormatDate(time,"MM月dd日 HH:mm");
        }
        return data;
    }
    public static String getDataWDaoda(long time){
        String data = "";
        if(isToday(time)){
            // The 到达 suffix is appended in both branches.
            data = "今天"+"  "+ TimeUtils.getFormatDate(time,"HH:mm")+"到达";
        }else {
            data = TimeUtils.getFormatDate(time,"MM月dd日 HH:mm")+"到达";
        }
        return data;
    }

    public static String getDataAiport(long time){
        String data = "";
        if(isToday(time)){
            // Today shows only 今天 with no time; other days show the full year, month and day.
            data = "今天";
        }else {
            data = TimeUtils.getFormatDate(time,"yyyy年MM月dd日");
        }
        return data;
    }

    public static String getDataAiport(long time,String pattern){
        String data = "";
        data = TimeUtils.getFormatDate(time,pattern);
        return data;
    }

    public static String getDataInvoiceDetailsTime(long time){
        String data = "";
        data = TimeUtils.getFormatDate(time,"yyyy年MM月dd日EE HH:mm");
        return data;
    }

    public static String getDataAiportParama(long time){
        String data = "";
        data = TimeUtils.getFormatDate(time,"yyyy-MM-dd");
        return data;
    }

    public static boolean isToday(long time){
        // Both instants are formatted to year-month-day strings and compared, so any two times on
        // the same calendar day match regardless of the hour.
        String currentData =  TimeUtils.getFormatDate(new Date().getTime(),"yyyy年MM月dd日");
        String seleData = TimeUtils.getFormatDate(time,"yyyy年MM月dd日");
        // An empty formatted current date gives false, and a null result for time cannot equal the
        // current date either.
        if (TextUtils.isEmpty(currentData)
                || !currentData.equals(seleData)){
           return false;
        }
        return true;
    }
}
