/*
 * Binds GetProperty to index EQ2, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetEq2 extends GetProperty {

	public GetEq2() {
		super(PropertyIndex.EQ2);
	}
}
