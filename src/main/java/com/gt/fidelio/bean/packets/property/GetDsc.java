/*
 * Binds GetProperty to index DSC, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetDsc extends GetProperty {

	public GetDsc() {
		super(PropertyIndex.DSC);
	}
}
