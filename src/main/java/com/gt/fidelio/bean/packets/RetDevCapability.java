package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * RETDEVCAPABILITY: one byte for each property index that the dock serves.
 */
public class RetDevCapability extends CmdPacket {
	private static final long serialVersionUID = 1L;

	public RetDevCapability(byte[] payload) {
		super(CmdId.RETDEVCAPABILITY, payload);
	}

	public boolean hasProperty(int index) {
		for (byte b : getPayload()) {
			if ((b & 0xFF) == index) {
				return true;
			}
		}
		return false;
	}
}
