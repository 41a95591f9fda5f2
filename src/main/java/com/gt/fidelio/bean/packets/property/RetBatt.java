/*
 * Reports BATTERY as one unsigned byte, so a received 0xFF reads as 255 and never as a negative
 * number.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetBatt extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetBatt() {
		super(PropertyIndex.BATTERY, 1);
	}

	public int getBatt() {
		return get(0);
	}

	public void setBatt(int batt) {
		set(0, batt);
	}
}
