/*
 * Binds GetProperty to index DOCK_ALARM_2, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetDockalm2 extends GetProperty {

	public GetDockalm2() {
		super(PropertyIndex.DOCK_ALARM_2);
	}
}
