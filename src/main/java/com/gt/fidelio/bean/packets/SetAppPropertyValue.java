package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * SETAPPPROPERTYVALUE: a property value that the dock sends of itself when its state moves.
 */
public class SetAppPropertyValue extends PropertyValuePacket {
	private static final long serialVersionUID = 1L;

	public SetAppPropertyValue(byte[] payload) {
		super(CmdId.SETAPPPROPERTYVALUE, payload);
	}
}
