/*
 * Reuses the seven-byte alarm layout and accessors of RetDockalm1 for index DOCK_ALARM_2.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class RetDockalm2 extends RetDockalm1 {
	private static final long serialVersionUID = 1L;

	public RetDockalm2() {
		super(PropertyIndex.DOCK_ALARM_2);
	}
}
