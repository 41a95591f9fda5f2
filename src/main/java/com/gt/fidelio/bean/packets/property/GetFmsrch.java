/*
 * Binds GetProperty to index FM_STATION_SEARCH, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFmsrch extends GetProperty {

	public GetFmsrch() {
		super(PropertyIndex.FM_STATION_SEARCH);
	}
}
