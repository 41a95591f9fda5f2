/*
 * Pins DateHelper's formats with dates on one fixed day: at() appends an hour-minute-second string
 * to that day and parses it with string2Date.
 */
package com.gt.fidelio.activity.clock.helper;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateHelperTest {

	private static Date at(String time) {
		return DateHelper.string2Date("2026-12-16-" + time);
	}

	@Test
	public void timeShowsInTwentyFourOrTwelveHours() {
		// In 12-hour form an afternoon hour loses its leading zero, 15 giving 3:05 PM, while noon
		// stays 12:30 PM and midnight and morning hours keep two digits, 00:30 AM and 09:00 AM;
		// getHour in 12-hour form also gives 3 for 15.
		assertEquals("15:05", DateHelper.getTimeString(at("15-05-00"), true));
		assertEquals("3:05 PM", DateHelper.getTimeString(at("15-05-00"), false));
		assertEquals("12:30 PM", DateHelper.getTimeString(at("12-30-00"), false));
		assertEquals("00:30 AM", DateHelper.getTimeString(at("00-30-00"), false));
		assertEquals("09:00 AM", DateHelper.getTimeString(at("09-00-00"), false));
		assertEquals(3, DateHelper.getHour(at("15-05-00"), false));
		assertEquals(5, DateHelper.getMinite(at("15-05-00")));
	}

	@Test
	public void storedTimesReadBackAndSecondsCount() {
		assertEquals("2026-12-16-07-00-09", DateHelper.date2string(at("07-00-09")));
		// Seconds become minutes and seconds with no hour part: 125 gives 02:05 and 3600 gives
		// 60:00.
		assertEquals("02:05", DateHelper.second2string(125));
		assertEquals("60:00", DateHelper.second2string(3600));
	}
}
