/*
 * Binds GetProperty to index RCAPPSC, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetRcAppSC extends GetProperty {

	public GetRcAppSC() {
		super(PropertyIndex.RCAPPSC);
	}
}
