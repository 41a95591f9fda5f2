/*
 * Binds GetProperty to index EQ3, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetEq3 extends GetProperty {

	public GetEq3() {
		super(PropertyIndex.EQ3);
	}
}
