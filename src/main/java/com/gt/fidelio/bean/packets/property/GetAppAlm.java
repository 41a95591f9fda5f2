/*
 * Binds GetProperty to index APPALM, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetAppAlm extends GetProperty {

	public GetAppAlm() {
		super(PropertyIndex.APPALM);
	}
}
