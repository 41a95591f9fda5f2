package com.gt.fidelio.bean.packets;

import com.gt.fidelio.CmdConstant.CmdId;

import java.io.Serializable;

/**
 * One packet of the dock's command channel, framed as [cmdId][seq][payload length][payload].
 */
public class CmdPacket implements Serializable {
	private static final long serialVersionUID = 1L;

	private byte cmdId;
	private int seq;
	private byte[] payload;

	public CmdPacket(byte cmdId, byte[] payload) {
		this.cmdId = cmdId;
		this.payload = payload;
	}

	public byte getCmdId() {
		return cmdId;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public byte[] getPayload() {
		return payload;
	}

	public byte[] toBytes() {
		byte[] frame = new byte[3 + payload.length];
		frame[0] = cmdId;
		frame[1] = (byte) seq;
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		return frame;
	}

	/**
	 * The packet class of a frame that the dock sends, or null for a command the app doesn't take.
	 */
	public static CmdPacket parse(byte cmdId, int seq, byte[] payload) {
		CmdPacket packet;
		switch (cmdId) {
		case CmdId.PHILIPSDEVACK:
			packet = new PhilipsDevAck(payload);
			break;
		case CmdId.RETDEVCAPABILITY:
			packet = new RetDevCapability(payload);
			break;
		case CmdId.RETDEVPROPERTYVALUE:
			packet = new RetDevPropertyValue(payload);
			break;
		case CmdId.SETAPPPROPERTYVALUE:
			packet = new SetAppPropertyValue(payload);
			break;
		default:
			return null;
		}
		packet.setSeq(seq);
		return packet;
	}
}
