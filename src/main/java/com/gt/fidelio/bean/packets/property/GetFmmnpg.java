/*
 * Binds GetProperty to index FM_MANUAL_PROGRAM, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFmmnpg extends GetProperty {

	public GetFmmnpg() {
		super(PropertyIndex.FM_MANUAL_PROGRAM);
	}
}
