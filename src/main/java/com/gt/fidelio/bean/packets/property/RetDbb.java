/*
 * Maps DBB to one unsigned byte that must make up the whole property value.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetDbb extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetDbb() {
		super(PropertyIndex.DBB, 1);
	}

	public int getDbb() {
		return get(0);
	}

	public void setDbb(int dbb) {
		set(0, dbb);
	}
}
