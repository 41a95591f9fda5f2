package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

/**
 * Reuses the signed two-byte band layout of RetEq1 under property index EQ3.
 */
public class RetEq3 extends RetEq1 {
	private static final long serialVersionUID = 1L;

	public RetEq3() {
		super(PropertyIndex.EQ3);
	}
}
