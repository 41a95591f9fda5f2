/*
 * Binds GetProperty to index BATTERY, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetBatt extends GetProperty {

	public GetBatt() {
		super(PropertyIndex.BATTERY);
	}
}
