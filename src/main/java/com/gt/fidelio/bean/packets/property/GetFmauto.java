/*
 * Binds GetProperty to index FM_AUTO_PROGRAM, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFmauto extends GetProperty {

	public GetFmauto() {
		super(PropertyIndex.FM_AUTO_PROGRAM);
	}
}
