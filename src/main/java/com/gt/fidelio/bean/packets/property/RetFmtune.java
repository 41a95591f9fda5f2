/*
 * Carries FM_FREQUENCY_TUNING as a one-byte tuning field followed by an unsigned two-byte
 * big-endian frequency, three bytes long.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetFmtune extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetFmtune() {
		super(PropertyIndex.FM_FREQUENCY_TUNING, 1, 2);
	}

	public int getTuning() {
		return get(0);
	}

	public void setTuning(int tuning) {
		set(0, tuning);
	}

	public int getFrequency() {
		return get(1);
	}

	public void setFrequency(int frequency) {
		set(1, frequency);
	}
}
