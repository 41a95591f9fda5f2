package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.bean.packets.PropertyValuePacket;
import com.gt.fidelio.bean.packets.SetDevPropertyValue;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * A property's value as named fields: the fields in order, each big-endian in its width of bytes;
 * a negative width marks a signed field. toSetDevPropertyValueBean gives the value to the dock,
 * parseRetBean reads it from the dock's packet.
 */
public abstract class RetProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private int index;
	private int[] widths;
	private int[] fields;

	protected RetProperty(int index, int... widths) {
		this.index = index;
		this.widths = widths;
		this.fields = new int[widths.length];
	}

	public int getIndex() {
		return index;
	}

	protected int get(int field) {
		return fields[field];
	}

	protected void set(int field, int value) {
		fields[field] = value;
	}

	/**
	 * The length that the given value must have.
	 */
	protected int getValueLength(byte[] value) {
		int length = 0;
		for (int width : widths) {
			length += Math.abs(width);
		}
		return length;
	}

	protected void writeFields(ByteArrayOutputStream out) {
		for (int i = 0; i < widths.length; i++) {
			for (int b = Math.abs(widths[i]) - 1; b >= 0; b--) {
				out.write(fields[i] >> (8 * b));
			}
		}
	}

	/**
	 * Reads the fields from the value and returns the position after them.
	 */
	protected int readFields(byte[] value) {
		int pos = 0;
		for (int i = 0; i < widths.length; i++) {
			int bits = 8 * Math.abs(widths[i]);
			int field = 0;
			for (int b = 0; b < bits; b += 8) {
				field = (field << 8) | (value[pos++] & 0xFF);
			}
			fields[i] = widths[i] < 0 ? field << (32 - bits) >> (32 - bits) : field;
		}
		return pos;
	}

	public SetDevPropertyValue toSetDevPropertyValueBean() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeFields(out);
		return new SetDevPropertyValue(index, out.toByteArray());
	}

	public void parseRetBean(PropertyValuePacket rd) throws Exception {
		if (rd.getIndex() != index) {
			throw new Exception("property index " + rd.getIndex() + " is not " + index);
		}
		byte[] value = rd.getValue();
		int length = getValueLength(value);
		if (value.length != length) {
			throw new Exception("value length " + value.length + " is not " + length);
		}
		readFields(value);
	}
}
