package com.gt.fidelio.service;

import com.gt.fidelio.bean.packets.CmdPacket;

/**
 * Sends packets to the dock and waits for their answers.
 */
public interface CmdService {

	/**
	 * Sends the packet and returns the first packet of replyClass that answers it, or null when
	 * none came within CmdConstant.PACKETCATCHER_DEF_TIMEOUT.
	 */
	CmdPacket sendSyncCmdPacket(CmdPacket packet, Class<? extends CmdPacket> replyClass) throws Exception;
}
