/*
 * Binds GetProperty to index DOCK_ALARM_1, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetDockalm1 extends GetProperty {

	public GetDockalm1() {
		super(PropertyIndex.DOCK_ALARM_1);
	}
}
