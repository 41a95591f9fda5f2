/*
 * Reads and writes AC_DC_POWER_MODE as one unsigned byte, so parseRetBean accepts only a one-byte
 * value.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetAcdc extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetAcdc() {
		super(PropertyIndex.AC_DC_POWER_MODE, 1);
	}

	public int getAcdcMode() {
		return get(0);
	}

	public void setAcdcMode(int acdcMode) {
		set(0, acdcMode);
	}
}
