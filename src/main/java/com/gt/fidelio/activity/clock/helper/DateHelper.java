/*
 * Converts between Date and the "yyyy-MM-dd-HH-mm-ss" strings used for stored alarm and snooze
 * times, and formats hours, minutes and second counts for display. Each helper makes its own
 * SimpleDateFormat and no state is shared between calls.
 */
package com.gt.fidelio.activity.clock.helper;

import com.gt.fidelio.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	public static final String AM = " AM";
	public static final String PM = " PM";
	
	/**
	 * 把日期字符串日天解析成日期对象
	 */
	public static final Date string2Date(String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date = null;
		try {
			// If the text does not fit the pattern, the exception is printed and null is returned.
			date = dateFormat.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 把日期对象转换成日期字符串
	 */
	public static final String date2string(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return dateFormat.format(date);
	}

	public static final void setHourAndMinuteToDate(Date date, int hour24, int minutes) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, hour24);
		c.set(Calendar.MINUTE, minutes);
		// Changes the given Date in place; seconds and the date part are kept.
		date.setTime(c.getTimeInMillis());
	}

	public static final String getTimeString(Date date, boolean is24Mode) {
		if (date == null) {
			return null;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String dateString = dateFormat.format(date);
		// Splitting on "-" puts the hour at index 3 and the minute at index 4.
		String dateArray[] = dateString.split("-");

		if (is24Mode) {
			return dateArray[3] + ":" + dateArray[4];
		} else {
			if (DateHelper.isAm(dateString)) {
				return dateArray[3] + ":" + dateArray[4] + AM;
			} else {
				int hour = Integer.parseInt(dateArray[3]);
				// Hour 13 gives "1:05 PM" and hour 12 gives "12:05 PM"; morning hours keep their
				// two digits, e.g. "09:05 AM".
				return (hour > 12 ? hour - 12 : 12) + ":" + dateArray[4] + PM;
			}
		}
	}
	
	public static final boolean isAm(String dateString) {
		// Expects the full dashed format, with the hour as its fourth field.
		int hour = Integer.parseInt(dateString.split("-")[3]);
		return hour>=0&&hour<12?true:false;
	}

	public static final int getHour(Date date, boolean is24Mode) {
		int hour = 0;
		// In 12-hour mode "1:05 PM" yields 1; a null date makes getTimeString return null, so
		// split throws outside the try.
		String ss[] = getTimeString(date, is24Mode).split(":");
		try {
			hour = Integer.parseInt(ss[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hour;
	}

	public static final int getMinite(Date date) {
		int minite = 0;
		// Always asks for 24-hour text, e.g. "09:05" yields 5.
		String ss[] = getTimeString(date, true).split(":");
		try {
			minite = Integer.parseInt(ss[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return minite;
	}
	
	
	public static final String second2string(int second){
		
		String result = "";
		// 125 seconds gives "02:05"; minutes are not capped, so 6000 gives "100:00".
		int min = second / 60;
		int sec = second % 60;
		
		if(min < 10){
			result += "0" + min;
		}else{
			result += min; 
		}
		result += ":";
		if(sec < 10){
			result += "0" + sec;
		}else{
			result += sec;
		}
		
		return result;
		
	}
	
	public static final void printCalendar(Calendar c ){
		Date date = c.getTime();
		// The pattern adds the day-of-week name and the week of the year to the date and time.
		Log.e("##printCalendar" , new SimpleDateFormat("yyyy-MM-dd+HH-mm-ss+E+w").format(date));
	}
	
}
