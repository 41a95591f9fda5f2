/*
 * Binds GetProperty to index DOCK_ALARM_LED, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetAlmled extends GetProperty {

	public GetAlmled() {
		super(PropertyIndex.DOCK_ALARM_LED);
	}
}
