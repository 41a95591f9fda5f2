package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.bean.packets.GetDevPropertyValue;

/**
 * Asks the dock for the value of the property at its index.
 */
public class GetProperty {
	private int index;

	protected GetProperty(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public GetDevPropertyValue genPacketGetDevPropertyValue() {
		return new GetDevPropertyValue(index);
	}
}
