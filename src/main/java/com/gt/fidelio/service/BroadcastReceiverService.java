/*
 * Turns one-shot start requests into calls on the application's BluetoothService and into docking
 * and playback flags on the application, then stops itself. A sender puts one of the TYPE_ codes
 * in EXTRA_TYPE. For the A2DP and bond codes it also puts a BluetoothDevice under
 * BluetoothDevice.EXTRA_DEVICE. The switch in onStart picks the handler: a missing extra reads as
 * -1, and it and any unlisted code, such as 12, fall to the default branch and do nothing.
 */
package com.gt.fidelio.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.util.Log;

public class BroadcastReceiverService extends Service {

	/**
	 * Key of the int extra that selects the event; its value should be one of the TYPE_ codes
	 * below.
	 */
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	
	/**
	 * Event codes 0 to 11, each handled by its own case in onStart.
	 */
	public static final int TYPE_DOCKING = 0;
	public static final int TYPE_UNDOCK = 1;
	public static final int TYPE_BLUETOOTH_ON = 2;
	public static final int TYPE_BLUETOOTH_OFF = 3;
	public static final int TYPE_A2DP_CONNECTED = 4;
	public static final int TYPE_A2DP_DISCONNECT = 5;
	public static final int TYPE_A2DP_CONNECT_FAIL = 6;
	public static final int TYPE_BOND = 7;
	public static final int TYPE_BOND_FAIL = 8;
	public static final int TYPE_UNBOND = 9;
	public static final int TYPE_SONGBIRD_PLAY = 10;
	public static final int TYPE_SONGBIRD_PAUSE = 11;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		final String tag_tt = "TTT";
		Log.i(tag_tt, " on Strrt  startId >>>>  "+startId + " ,   intent >>>  "+(intent!=null?intent.getIntExtra(EXTRA_TYPE, -1):"null"));
		
		FidelioApplication app = (FidelioApplication) getApplication();
		BluetoothService bluetooth = app.getBluetoothService();
		if (intent != null) {
			int type = intent.getIntExtra(EXTRA_TYPE, -1);
			switch (type) {
				case TYPE_DOCKING:
					Log.w(tag_tt, "TYPE_DOCKING");
					// The Bluetooth handler runs before the flag is set, so during onDock the
					// application still reports the previous docking state.
					bluetooth.onDock();
					app.setDocking(true);
					break;
				case TYPE_UNDOCK:
					Log.w(tag_tt, "TYPE_UNDOCK");
					// Logged before setDocking(false), so it shows the state as it was before this
					// undock.
					Log.i(tag_tt, " application.isDocking() >>>>  "+app.isDocking());
					bluetooth.onUndock();
					app.setDocking(false);
					break;
				case TYPE_BLUETOOTH_ON:
					Log.w(tag_tt, "TYPE_BLUETOOTH_ON");
					bluetooth.onBluetoothON();
					break;
				case TYPE_BLUETOOTH_OFF:
					Log.w(tag_tt, "TYPE_BLUETOOTH_OFF");
					bluetooth.onBluetoothOFF();
					break;
				case TYPE_SONGBIRD_PLAY:
					Log.w(tag_tt, "TYPE_SONGBIRD_PLAY");
					// Only the application flag changes here; play and pause make no Bluetooth
					// call.
					app.setSongbirdPlaying(true);
					break;
				case TYPE_SONGBIRD_PAUSE:
					Log.w(tag_tt, "TYPE_SONGBIRD_PAUSE");
					app.setSongbirdPlaying(false);
					break;
				case TYPE_A2DP_CONNECTED:
					{
						Log.w(tag_tt, "TYPE_A2DP_CONNECTED");
						// When the sender attached no device this is null, and the null is passed
						// on unchanged to the BluetoothService handler; the same holds for the
						// other device cases below.
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						bluetooth.onA2dpConnectioned(device);
					}
					break;
				case TYPE_A2DP_DISCONNECT:
				{
					Log.w(tag_tt, "TYPE_A2DP_DISCONNECT");
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					bluetooth.onA2dpDisconnection(device);
				}
					break;
				case TYPE_A2DP_CONNECT_FAIL:
				{
					Log.w(tag_tt, "TYPE_A2DP_CONNECT_FAIL");
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					bluetooth.onA2dpFailconnect(device);
				}
					break;
				case TYPE_BOND:
				{
					Log.w(tag_tt, "TYPE_BOND");
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					bluetooth.onBond(device);
				}
					break;
				case TYPE_BOND_FAIL: {
					Log.w(tag_tt, "TYPE_BOND_FAIL");
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					bluetooth.onBondFail(device);
				}
					break;
				case TYPE_UNBOND: {
					Log.w(tag_tt, "TYPE_UNBOND");
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					bluetooth.onUnBond(device);
				}
					break;
				default:
					break;
			}
		}
		
		// Stops the service only if startId is the newest start request, so an event delivered
		// meanwhile is not cut short; also reached for a null intent or an unknown code.
		stopSelfResult(startId);
	}
	
}
