/*
 * Binds GetProperty to index EQ1, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetEq1 extends GetProperty {

	public GetEq1() {
		super(PropertyIndex.EQ1);
	}
}
