/*
 * Maps FM_PRESET_STATION to one unsigned byte, the only content its value may have.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetFmpreset extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetFmpreset() {
		super(PropertyIndex.FM_PRESET_STATION, 1);
	}

	public int getPreset() {
		return get(0);
	}

	public void setPreset(int preset) {
		set(0, preset);
	}
}
