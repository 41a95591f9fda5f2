/*
 * Binds GetProperty to index EQ4, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetEq4 extends GetProperty {

	public GetEq4() {
		super(PropertyIndex.EQ4);
	}
}
