package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * RETDEVPROPERTYVALUE: the dock's answer to a GETDEVPROPERTYVALUE.
 */
public class RetDevPropertyValue extends PropertyValuePacket {
	private static final long serialVersionUID = 1L;

	public RetDevPropertyValue(byte[] payload) {
		super(CmdId.RETDEVPROPERTYVALUE, payload);
	}
}
