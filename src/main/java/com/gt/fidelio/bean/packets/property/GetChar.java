/*
 * Binds GetProperty to index CHARGING, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetChar extends GetProperty {

	public GetChar() {
		super(PropertyIndex.CHARGING);
	}
}
