/*
 * Maps DSC to a single unsigned byte, which is the whole length of its value.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetDsc extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetDsc() {
		super(PropertyIndex.DSC, 1);
	}

	public int getDsc() {
		return get(0);
	}

	public void setDsc(int dsc) {
		set(0, dsc);
	}
}
