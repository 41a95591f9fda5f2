/*
 * Lays out property packets with the index in the first payload byte and the value after it. The
 * index-and-value constructor builds that layout, and the getters take it apart.
 */
package com.gt.fidelio.bean.packets;

import java.util.Arrays;

/**
 * A packet whose payload is [property index][value].
 */
public class PropertyValuePacket extends CmdPacket {
	private static final long serialVersionUID = 1L;

	public PropertyValuePacket(byte cmdId, byte[] payload) {
		super(cmdId, payload);
	}

	public PropertyValuePacket(byte cmdId, int index, byte[] value) {
		this(cmdId, join(index, value));
	}

	private static byte[] join(int index, byte[] value) {
		byte[] payload = new byte[1 + value.length];
		payload[0] = (byte) index;
		System.arraycopy(value, 0, payload, 1, value.length);
		return payload;
	}

	public int getIndex() {
		// The byte is read unsigned, so 0xC8 gives 200, not -56.
		return getPayload()[0] & 0xFF;
	}

	public byte[] getValue() {
		return Arrays.copyOfRange(getPayload(), 1, getPayload().length);
	}
}
