/*
 * Holds the band value as a signed two-byte field; RetEq2 to RetEq5 reuse it through the protected
 * constructor, each with its own index.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetEq1 extends RetProperty {
	private static final long serialVersionUID = 1L;

	public RetEq1() {
		this(PropertyIndex.EQ1);
	}

	protected RetEq1(int index) {
		super(index, -2);
	}

	public int getBand() {
		return get(0);
	}

	public void setBand(int band) {
		set(0, band);
	}
}
