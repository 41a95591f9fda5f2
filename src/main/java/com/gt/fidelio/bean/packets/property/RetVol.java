/*
 * Carries VOLUME as one unsigned byte; only the low byte of a larger value is written.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetVol extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetVol() {
		super(PropertyIndex.VOLUME, 1);
	}

	public int getVolValue() {
		return get(0);
	}

	public void setVolValue(int volValue) {
		set(0, volValue);
	}
}
