/*
 * Lays out FM_MANUAL_PROGRAM as a one-byte preset station followed by a two-byte unsigned
 * big-endian frequency, three bytes in all.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetFmmnpg extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetFmmnpg() {
		super(PropertyIndex.FM_MANUAL_PROGRAM, 1, 2);
	}

	public int getPresetStation() {
		return get(0);
	}

	public void setPresetStation(int presetStation) {
		set(0, presetStation);
	}

	public int getFrequency() {
		return get(1);
	}

	public void setFrequency(int frequency) {
		set(1, frequency);
	}
}
