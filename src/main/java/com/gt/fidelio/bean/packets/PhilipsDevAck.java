package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * The dock's acknowledgement; its payload is the cmdId of the packet it acknowledges.
 */
public class PhilipsDevAck extends CmdPacket {
	private static final long serialVersionUID = 1L;

	public PhilipsDevAck(byte[] payload) {
		super(CmdId.PHILIPSDEVACK, payload);
	}
}
