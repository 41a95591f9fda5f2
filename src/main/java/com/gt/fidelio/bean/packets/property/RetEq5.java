package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

/**
 * Reuses the signed two-byte band layout of RetEq1 under property index EQ5.
 */
public class RetEq5 extends RetEq1 {
	private static final long serialVersionUID = 1L;

	public RetEq5() {
		super(PropertyIndex.EQ5);
	}
}
