/*
 * Lays out FM_STATION_SEARCH as a one-byte search field followed by an unsigned two-byte
 * frequency, so each value is exactly three bytes.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetFmsrch extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetFmsrch() {
		super(PropertyIndex.FM_STATION_SEARCH, 1, 2);
	}

	public int getSearch() {
		return get(0);
	}

	public void setSearch(int search) {
		set(0, search);
	}

	public int getFrequency() {
		return get(1);
	}

	public void setFrequency(int frequency) {
		set(1, frequency);
	}
}
