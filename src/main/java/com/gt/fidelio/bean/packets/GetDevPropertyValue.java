package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * GETDEVPROPERTYVALUE: asks the dock for one property's value.
 */
public class GetDevPropertyValue extends CmdPacket {
	private static final long serialVersionUID = 1L;

	public GetDevPropertyValue(int index) {
		super(CmdId.GETDEVPROPERTYVALUE, new byte[] { (byte) index });
	}
}
