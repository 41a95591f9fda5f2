/*
 * Binds GetProperty to index EQ5, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetEq5 extends GetProperty {

	public GetEq5() {
		super(PropertyIndex.EQ5);
	}
}
