/*
 * Binds GetProperty to index FM_PRESET_STATION, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetFmpreset extends GetProperty {

	public GetFmpreset() {
		super(PropertyIndex.FM_PRESET_STATION);
	}
}
