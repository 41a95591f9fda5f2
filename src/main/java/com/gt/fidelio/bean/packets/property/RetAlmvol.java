/*
 * Carries ALARM_VOLUME as one unsigned byte, read from and written to a one-byte property value.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetAlmvol extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetAlmvol() {
		super(PropertyIndex.ALARM_VOLUME, 1);
	}

	public int getAlmvol() {
		return get(0);
	}

	public void setAlmvol(int almvol) {
		set(0, almvol);
	}
}
