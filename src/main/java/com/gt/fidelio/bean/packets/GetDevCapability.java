package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

/**
 * GETDEVCAPABILITY: asks which properties the dock serves.
 */
public class GetDevCapability extends CmdPacket {
	private static final long serialVersionUID = 1L;

	public GetDevCapability() {
		super(CmdId.GETDEVCAPABILITY, new byte[0]);
	}
}
