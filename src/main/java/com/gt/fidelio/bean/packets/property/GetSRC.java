/*
 * Binds GetProperty to index AUDIO_SOURCE, the property its packet requests.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.CmdConstant.PropertyIndex;

public class GetSRC extends GetProperty {

	public GetSRC() {
		super(PropertyIndex.AUDIO_SOURCE);
	}
}
