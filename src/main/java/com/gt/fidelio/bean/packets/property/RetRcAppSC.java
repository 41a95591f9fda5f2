/*
 * Holds the RCAPPSC shortcut as one unsigned byte, so parsing rejects any value that is not
 * exactly one byte.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetRcAppSC extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetRcAppSC() {
		super(PropertyIndex.RCAPPSC, 1);
	}

	public int getShortcut() {
		return get(0);
	}

	public void setShortcut(int shortcut) {
		set(0, shortcut);
	}
}
