/*
 * Lays out APPALM as two unsigned bytes, alarm index then state, so the value must be exactly 2
 * bytes long.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetAppAlm extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetAppAlm() {
		super(PropertyIndex.APPALM, 1, 1);
	}

	public int getAlmIndex() {
		return get(0);
	}

	public void setAlmIndex(int almIndex) {
		set(0, almIndex);
	}

	public int getState() {
		return get(1);
	}

	public void setState(int state) {
		set(1, state);
	}
}
