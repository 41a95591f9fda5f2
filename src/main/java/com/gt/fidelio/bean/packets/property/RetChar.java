/*
 * Carries CHARGING as a single unsigned byte; parseRetBean rejects any value that is not exactly
 * one byte long.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetChar extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetChar() {
		super(PropertyIndex.CHARGING, 1);
	}

	public int getCharging() {
		return get(0);
	}

	public void setCharging(int charging) {
		set(0, charging);
	}
}
