/*
 * Maps AUDIO_SOURCE to a single unsigned byte, read and written at field position 0.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetSRC extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetSRC() {
		super(PropertyIndex.AUDIO_SOURCE, 1);
	}

	public int getAsMode() {
		return get(0);
	}

	public void setAsMode(int asMode) {
		set(0, asMode);
	}
}
