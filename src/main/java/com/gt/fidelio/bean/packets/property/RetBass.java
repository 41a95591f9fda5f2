/*
 * Holds BASS as a signed two-byte big-endian field, so the bytes 0xFF 0xFE read back as -2.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetBass extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetBass() {
		super(PropertyIndex.BASS, -2);
	}

	public int getBass() {
		return get(0);
	}

	public void setBass(int bass) {
		set(0, bass);
	}
}
