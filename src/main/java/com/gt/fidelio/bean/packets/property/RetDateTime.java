/*
 * Lays out DATETIME as a two-byte unsigned year followed by month, day, hour, minute and second of
 * one byte each, seven bytes in all.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetDateTime extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetDateTime() {
		// The widths follow the getter order, and field 0 is big-endian, so a year field of 515 is
		// sent as 0x02 0x03.
		super(PropertyIndex.DATETIME, 2, 1, 1, 1, 1, 1);
	}

	public int getYear() {
		return get(0);
	}

	public void setYear(int year) {
		set(0, year);
	}

	public int getMonth() {
		return get(1);
	}

	public void setMonth(int month) {
		set(1, month);
	}

	public int getDay() {
		return get(2);
	}

	public void setDay(int day) {
		set(2, day);
	}

	public int getHour() {
		return get(3);
	}

	public void setHour(int hour) {
		set(3, hour);
	}

	public int getMinute() {
		return get(4);
	}

	public void setMinute(int minute) {
		set(4, minute);
	}

	public int getSecond() {
		return get(5);
	}

	public void setSecond(int second) {
		set(5, second);
	}
}
