/*
 * Holds the DOCK_ALARM_LED state as a single unsigned byte; a value above 255 keeps only its low
 * byte when written.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetAlmled extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetAlmled() {
		super(PropertyIndex.DOCK_ALARM_LED, 1);
	}

	public int getAlmled_state() {
		return get(0);
	}

	public void setAlmled_state(int almled_state) {
		set(0, almled_state);
	}
}
