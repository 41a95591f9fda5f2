/*
 * Binds GetProperty to index DATETIME, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetDateTime extends GetProperty {

	public GetDateTime() {
		super(PropertyIndex.DATETIME);
	}
}
