/*
 * Binds GetProperty to index FM_FREQUENCY_TUNING, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFmtune extends GetProperty {

	public GetFmtune() {
		super(PropertyIndex.FM_FREQUENCY_TUNING);
	}
}
