/*
 * Binds GetProperty to index AC_DC_POWER_MODE, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetAcdc extends GetProperty {

	public GetAcdc() {
		super(PropertyIndex.AC_DC_POWER_MODE);
	}
}
