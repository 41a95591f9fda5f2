/*
 * Holds TREBLE as a signed two-byte field, so the bytes 0xFF 0xFD read back as -3.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetTreb extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetTreb() {
		super(PropertyIndex.TREBLE, -2);
	}

	public int getTreb() {
		return get(0);
	}

	public void setTreb(int treb) {
		set(0, treb);
	}
}
