/*
 * Binds GetProperty to index DBB, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetDbb extends GetProperty {

	public GetDbb() {
		super(PropertyIndex.DBB);
	}
}
