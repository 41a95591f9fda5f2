/*
 * Maps FULL to a single unsigned byte; the property value must be exactly that one byte.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetFull extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetFull() {
		super(PropertyIndex.FULL, 1);
	}

	public int getFullSound() {
		return get(0);
	}

	public void setFullSound(int fullSound) {
		set(0, fullSound);
	}
}
