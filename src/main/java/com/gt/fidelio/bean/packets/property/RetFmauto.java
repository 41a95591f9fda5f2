/*
 * Extends a fixed two-byte header with a variable list of frequencies, whose count comes from the
 * first byte of that header.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

import java.io.ByteArrayOutputStream;

/**
 * FM_AUTO_PROGRAM: stationNos and state, then a 2-byte frequency for each station.
 */
public class RetFmauto extends RetProperty {
	private static final long serialVersionUID = 1L;
	/**
	 * writeFields sends every entry whatever stationNos holds, so the value parses back only when
	 * the count and stationNos agree.
	 */
	private int[] frequencys = new int[0];

	public RetFmauto() {
		super(PropertyIndex.FM_AUTO_PROGRAM, 1, 1);
	}

	public int getStationNos() {
		return get(0);
	}

	public void setStationNos(int stationNos) {
		set(0, stationNos);
	}

	public int getState() {
		return get(1);
	}

	public void setState(int state) {
		set(1, state);
	}

	public int[] getFrequencys() {
		return frequencys;
	}

	public void setFrequencys(int[] frequencys) {
		this.frequencys = frequencys;
	}

	@Override
	protected int getValueLength(byte[] value) {
		// A first byte of 3 gives 2 + 2 * 3 = 8 bytes, and an empty value gives 2, so parseRetBean
		// rejects the empty one.
		return 2 + 2 * (value.length > 0 ? value[0] & 0xFF : 0);
	}

	@Override
	protected void writeFields(ByteArrayOutputStream out) {
		super.writeFields(out);
		for (int frequency : frequencys) {
			// ByteArrayOutputStream.write keeps only the low byte, so these two writes emit the
			// high byte, then the low byte.
			out.write(frequency >> 8);
			out.write(frequency);
		}
	}

	@Override
	protected int readFields(byte[] value) {
		int pos = super.readFields(value);
		// The array is sized by the stationNos just read by the superclass; each entry is
		// unsigned, so 0x27 0x10 reads as 10000.
		frequencys = new int[getStationNos()];
		for (int i = 0; i < frequencys.length; i++, pos += 2) {
			frequencys[i] = (value[pos] & 0xFF) << 8 | (value[pos + 1] & 0xFF);
		}
		return pos;
	}
}
