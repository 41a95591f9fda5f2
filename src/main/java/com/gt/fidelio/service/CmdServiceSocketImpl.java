package com.gt.fidelio.service;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.bean.packets.CmdPacket;
import com.gt.fidelio.socket.FidelioCmdHandler;

/**
 * Numbers each packet, sends it through the SocketService and waits for the handler to catch its
 * answer.
 */
public class CmdServiceSocketImpl implements CmdService {
	private SocketService socketService;
	private FidelioCmdHandler fidelioCmdHandler;
	private int seq = 0;

	public CmdServiceSocketImpl(SocketService socketService, FidelioCmdHandler fidelioCmdHandler) {
		this.socketService = socketService;
		this.fidelioCmdHandler = fidelioCmdHandler;
	}

	private synchronized int nextSeq() {
		int next = seq;
		seq = (seq + CmdConstant.SEQ_CONVERT_NUM) % 256;
		return next;
	}

	@Override
	public CmdPacket sendSyncCmdPacket(CmdPacket packet, Class<? extends CmdPacket> replyClass) throws Exception {
		packet.setSeq(nextSeq());
		// The catcher is set before sending, so that an answer that comes at once is not missed.
		FidelioCmdHandler.PacketCatcher catcher = fidelioCmdHandler.addCatcher(packet.getSeq(), replyClass);
		try {
			socketService.sendCmdByte(packet.toBytes());
			return catcher.waitPacket(CmdConstant.PACKETCATCHER_DEF_RETRYTIMES, CmdConstant.PACKETCATCHER_DEF_TIMEOUT);
		} finally {
			fidelioCmdHandler.removeCatcher(catcher);
		}
	}
}
