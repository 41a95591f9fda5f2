/*
 * Binds GetProperty to index TREBLE, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetTreb extends GetProperty {

	public GetTreb() {
		super(PropertyIndex.TREBLE);
	}
}
