/*
 * Lays out a dock alarm as seven one-byte unsigned fields: hour, minute, repeat pattern, snooze
 * duration, source, state and volume, in that wire order. The protected constructor lets
 * RetDockalm2 share this layout under another index.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetDockalm1 extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetDockalm1() {
		this(PropertyIndex.DOCK_ALARM_1);
	}

	/**
	 * Any index given here gets the same seven-byte layout; the public constructor passes
	 * DOCK_ALARM_1.
	 */
	protected RetDockalm1(int index) {
		super(index, 1, 1, 1, 1, 1, 1, 1);
	}

	public int getHour() {
		return get(0);
	}

	public void setHour(int hour) {
		set(0, hour);
	}

	public int getMinute() {
		return get(1);
	}

	public void setMinute(int minute) {
		set(1, minute);
	}

	public int getRepeatpattern() {
		return get(2);
	}

	public void setRepeatpattern(int repeatpattern) {
		set(2, repeatpattern);
	}

	public int getSnoozeduration() {
		return get(3);
	}

	public void setSnoozeduration(int snoozeduration) {
		set(3, snoozeduration);
	}

	public int getSource() {
		return get(4);
	}

	public void setSource(int source) {
		set(4, source);
	}

	public int getState() {
		return get(5);
	}

	public void setState(int state) {
		set(5, state);
	}

	public int getVolume() {
		return get(6);
	}

	public void setVolume(int volume) {
		set(6, volume);
	}
}
