package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * SETDEVPROPERTYVALUE: gives the dock one property's value; the dock acknowledges it.
 */
public class SetDevPropertyValue extends PropertyValuePacket {
	private static final long serialVersionUID = 1L;

	public SetDevPropertyValue(int index, byte[] value) {
		super(CmdId.SETDEVPROPERTYVALUE, index, value);
	}
}
