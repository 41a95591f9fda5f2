/*
 * Binds GetProperty to index ALARM_VOLUME, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetAlmvol extends GetProperty {

	public GetAlmvol() {
		super(PropertyIndex.ALARM_VOLUME);
	}
}
