package com.gt.fidelio.activity.radio;

import android.os.Bundle;
import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.philips.fidelio.R;

/**
 * The dock's FM tuner: shows the frequency that the dock is tuned to.
 */
public class FMActivity extends FidelioActivity {
	private TextView frequencyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_fm);
		frequencyView = (TextView) findViewById(R.id.fm_frequency);
		new FidelioAsyncTask<Void, Void, RetFmtune>(this) {
			@Override
			protected RetFmtune doInBackground(Void param) throws ConnectionException {
				GetFmtune getFmtune = new GetFmtune();
				try {
					RetDevPropertyValue rd = (RetDevPropertyValue) getFidelioApplication().getCmdService()
							.sendSyncCmdPacket(getFmtune.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
					RetFmtune retFmtune = new RetFmtune();
					retFmtune.parseRetBean(rd);
					return retFmtune;
				} catch (Exception e) {
					// no channel yet, no answer (rd null), or an answer that doesn't parse: no message, so
					// that the alert gives the app's own word for an unreachable dock
					throw new ConnectionException(null,
							getString(R.string.net_socket_ip) + ":" + getString(R.string.net_socket_port));
				}
			}

			@Override
			protected void doOnSuccess(RetFmtune retFmtune) {
				frequencyView.setText(String.valueOf(retFmtune.getFrequency()));
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getFidelioApplication().setLastRadioActivityClass(FMActivity.class);
	}
}
