/*
 * Binds GetProperty to index BASS, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetBass extends GetProperty {

	public GetBass() {
		super(PropertyIndex.BASS);
	}
}
