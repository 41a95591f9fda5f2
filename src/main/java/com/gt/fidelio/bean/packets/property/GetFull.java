/*
 * Binds GetProperty to index FULL, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFull extends GetProperty {

	public GetFull() {
		super(PropertyIndex.FULL);
	}
}
