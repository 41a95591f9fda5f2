/*
 * Binds GetProperty to index VOLUME, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetVol extends GetProperty {

	public GetVol() {
		super(PropertyIndex.VOLUME);
	}
}
