/*
 * The screen broadcast goes out for any start that carries an alarm, whether connected or not. The
 * dock is told only when the application reports a connection, and that happens on a worker thread
 * because sendSyncCmdPacket blocks until the dock acknowledges or the wait times out.
 */
package com.philips.fidelio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.receiver.ScreenBroadCastReceiver;
import com.gt.fidelio.util.Log;

/**
 * Started by the alarms that AlarmHelper schedules: wakes the screen, and tells a connected dock
 * that the alarm rings.
 */
public class AlarmRingService extends Service {
	private static final String TAG = "AlarmRingService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final AlarmSetting alarm = (AlarmSetting) intent.getSerializableExtra(AlarmHelper.KEY_ALARM);
		final FidelioApplication app = (FidelioApplication) getApplication();
		if (alarm != null) {
			Intent unlock = new Intent(this, ScreenBroadCastReceiver.class);
			unlock.putExtra(ScreenBroadCastReceiver.EXTR_UNLOCK, true);
			sendBroadcast(unlock);
		}
		if (alarm == null || !app.isConnecting()) {
			// stopSelf with this start's id stops the service only if no later start has come, so
			// overlapping alarms each finish their own work.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			@Override
			public void run() {
				RetAppAlm appAlm = new RetAppAlm();
				appAlm.setAlmIndex(alarm.getIndex());
				appAlm.setState(1);
				try {
					app.getCmdService().sendSyncCmdPacket(appAlm.toSetDevPropertyValueBean(), PhilipsDevAck.class);
				} catch (Exception e) {
					Log.e(TAG, "the dock was not told of alarm " + alarm.getIndex(), e);
				}
				// Reached whether or not the send threw, so every start that sends ends in a stop.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
