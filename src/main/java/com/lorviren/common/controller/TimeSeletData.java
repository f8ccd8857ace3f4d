/*
 * Builds calendar pick lists by walking forward one day at a time from a start date, with the
 * default time zone and locale. afterTime turns a day offset into an end instant in epoch
 * milliseconds. getDates and getYears take a day count and compute their own end, while getMoths
 * and getDays take an end instant such as the one afterTime returns.
 */
package com.lorviren.common.controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class TimeSeletData {

	 /**
	  * Moves date by time calendar days, backwards when time is negative; time 7 gives the instant
	  * one week later, at the same time of day.
	  */
	 public static long afterTime(Date date,int time){
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, time);
			long afterYaer=calendar.getTimeInMillis();
			return afterYaer;
	    }
	
    /**
     * Returns date itself plus the first day reached in each later calendar year, up to date plus
     * time days, all at date's time of day. Starting two days before a year ends with time 5 gives
     * two entries; a null date or negative time gives an empty list.
     */
    public static List<Date> getDates(Date date,int time){  
    	List<Date> dates=new ArrayList<>();
    	Calendar calendar=Calendar.getInstance();
    	if(date!=null){
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, time);
			long currentYear=date.getTime();
			long afterYaer=calendar.getTimeInMillis();
			Calendar calendarNext=Calendar.getInstance();
			calendarNext.setTime(date);
			int day=0;
			int firstYear=Integer.parseInt(sdf.format(date));
			while (currentYear<=afterYaer) {
				// day is 0 on the first pass so date itself is taken, then 1 for every later step.
				calendarNext.add(Calendar.DAY_OF_MONTH,day);
				currentYear=calendarNext.getTimeInMillis();
				if(currentYear>afterYaer){
					break;
				}
				if(day==0){
					dates.add(calendarNext.getTime());
				}else {
					if(firstYear!=Integer.parseInt(sdf.format(calendarNext.getTime()))){
						firstYear=Integer.parseInt(sdf.format(calendarNext.getTime()));
						dates.add(calendarNext.getTime());
					}
				}
				day=1;
			}
			
			// The HashSet round trip drops duplicates and loses order, so the sort restores
			// chronological order.
			HashSet<Date> h = new HashSet<>(dates);
			dates.clear();
			dates.addAll(h);
			Collections.sort(dates);
    	}
    	
    	return dates;
    	
    }
    
   
    /**
     * Lists each distinct year touched by the days from date to date plus afterTime days;
     * four-digit yyyy strings sort in numeric order.
     */
    public static ArrayList<String>getYears(Date date, int afterTime) {
    	ArrayList<String>years=new ArrayList<>();
    	Calendar calendar=Calendar.getInstance();
    	if(date!=null){
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, afterTime);
			long currentYear=date.getTime();
			long afterYaer=calendar.getTimeInMillis();
			Calendar calendarNext=Calendar.getInstance();
			calendarNext.setTime(date);
			int day=0;
			while (currentYear<=afterYaer) {
				
				calendarNext.add(Calendar.DAY_OF_MONTH,day);
				currentYear=calendarNext.getTimeInMillis();
				if(currentYear>afterYaer){
					break;
				}
				years.add(sdf.format(calendarNext.getTime()));
				day=1;
			}
			
			HashSet<String> h = new HashSet<>(years);
			years.clear();
			years.addAll(h);
			Collections.sort(years);
    	}
    	
		return years;
	}
    
    
    /**
     * Collects distinct MM月 labels from date onward, ending at the first day of the next year or
     * on the day that reaches or passes afterTime. That day is still labelled, because the bound
     * is checked only before each step.
     */
    public static ArrayList<String>getMoths(Date date,int year, long afterTime) {
    	ArrayList<String>moths=new ArrayList<>();
    	if(date!=null){
    		SimpleDateFormat sdf=new SimpleDateFormat("MM月");
			SimpleDateFormat sdfyear=new SimpleDateFormat("yyyy");
			long currentMoth=date.getTime();
			long nextMoth=afterTime;
			Calendar calendarNext=Calendar.getInstance();
			calendarNext.setTime(date);
			int day=0;
			int year2=Integer.parseInt(sdfyear.format(date));
			while (currentMoth<nextMoth) {
				calendarNext.add(Calendar.DAY_OF_MONTH,day);
				currentMoth=calendarNext.getTimeInMillis();
				if(year2==Integer.parseInt(sdfyear.format(calendarNext.getTime()))){
					moths.add(sdf.format(calendarNext.getTime()));
				}else {
					break;
				}
				day=1;
			}
			
    	}
    	HashSet<String> h = new HashSet<>(moths);
		moths.clear();
		moths.addAll(h);
		// Zero-padded MM makes the string sort follow month order.
		Collections.sort(moths);
		return moths;
	}
    
    
    
    /**
     * Lists dd日EE labels (day and short weekday name) for one month, ending when the month changes
     * or on the day that reaches afterTime.
     */
    public static ArrayList<String>getDays(Date date, int selectMonth,long afterTime){
    	ArrayList<String>moths=new ArrayList<>();
    	if(date!=null){
    		SimpleDateFormat sdf=new SimpleDateFormat("dd日EE");
			SimpleDateFormat sdfmonth=new SimpleDateFormat("MM");
			int currentMonth=Integer.parseInt(sdfmonth.format(date));
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			long currentMoth;
			long nextMoth;
			// The walk starts at date when selectMonth is date's month; otherwise it starts at day
			// 1 of selectMonth, in date's year.
			calendar.add(Calendar.MONTH, selectMonth-currentMonth);
			if(selectMonth!=currentMonth){
				calendar.set(Calendar.DAY_OF_MONTH, 1);
			}
			Date selecDate=calendar.getTime();
			currentMoth=selecDate.getTime();
			nextMoth=afterTime;
			Calendar calendarNext=Calendar.getInstance();
			calendarNext.setTime(selecDate);
			int day=0;
			int month=Integer.parseInt(sdfmonth.format(selecDate));
			while (currentMoth<nextMoth) {
				calendarNext.add(Calendar.DAY_OF_MONTH,day);
				currentMoth=calendarNext.getTimeInMillis();
				if(month==Integer.parseInt(sdfmonth.format(calendarNext.getTime()))){
					moths.add(sdf.format(calendarNext.getTime()));
				}else {
					break;
				}
				day=1;
			}
    	}
    	
		return moths;
    	
    }

}
