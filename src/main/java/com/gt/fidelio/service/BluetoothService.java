package com.gt.fidelio.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.gt.bluetooth.GTBluetoothDevice;
import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.BluetoothConfimActivity;
import com.gt.fidelio.activity.ConfimActivity;
import com.gt.fidelio.activity.ConnectConfimActivity;
import com.gt.fidelio.activity.LauchConfimActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.philips.fidelio.R;

import java.util.Locale;

/**
 * Finds, pairs and connects the dock, follows the system's Bluetooth events and tells the pages
 * by broadcasts. What may wait runs on a worker thread.
 */
public class BluetoothService {
	public static final int DOCK_STATUS_DISCONNECTED = 0;
	public static final int DOCK_STATUS_CONNECTING = 1;
	public static final int DOCK_STATUS_CONNECTED = 2;

	private FidelioApplication app;
	private volatile int dockStatus = DOCK_STATUS_DISCONNECTED;
	/**
	 * The dock being connected, or connected.
	 */
	private volatile GTBluetoothDevice dock;
	private boolean isScanWanted;
	private String notifcationThreadMessage;

	public BluetoothService(FidelioApplication app) {
		this.app = app;
	}

	public int getDockStatus() {
		return dockStatus;
	}

	public boolean isPhilipsDevice(BluetoothDevice device) {
		String name = device.getName();
		return name != null && name.toLowerCase(Locale.US).contains("philips");
	}

	/**
	 * With Bluetooth on, scans for the dock. Off, it asks first when ask is set and the saved
	 * choice is to ask; else it turns Bluetooth on, when not asked to ask or the saved choice is
	 * yes, and scans once it is on.
	 */
	public void openBluetooth(boolean ask) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.isEnabled()) {
			startScan();
			return;
		}
		BluetoothConfimInfo info = app.getBluetoothConfimInfo();
		if (ask && info.isAskEveryTime()) {
			startPage(BluetoothConfimActivity.class);
		} else if (!ask || info.isOpenBluetooth()) {
			isScanWanted = true;
			adapter.enable();
		}
	}

	public void closeBluetooth() {
		disconnectDock();
		BluetoothAdapter.getDefaultAdapter().disable();
	}

	private void startScan() {
		setNotifcationThreadMessage(app.getString(R.string.scaning_philips_device));
		app.startService(new Intent(app, ScanService.class));
	}

	private void disconnectDock() {
		final GTBluetoothDevice device = dock;
		if (device != null) {
			new Thread() {
				@Override
				public void run() {
					device.disconnectAllProfile();
				}
			}.start();
		}
		setNotifcationThreadMessage(null);
		onDisconnected();
	}

	private void onDisconnected() {
		dockStatus = DOCK_STATUS_DISCONNECTED;
		sendBroadcast(Constant.BROADCAST_BLUETOOTH_DISCONNECTED);
	}

	/**
	 * Pairs the device when it isn't paired (the connect goes on in onBond), then connects it.
	 */
	public void onDeviceSelect(final BluetoothDevice device) {
		new Thread() {
			@Override
			public void run() {
				GTBluetoothDevice selected = new GTBluetoothDevice(app, device);
				dock = selected;
				if (selected.isPaired()) {
					connect(selected);
				} else {
					sendBroadcast(Constant.BROADCAST_BLUETOOTH_PAIRING);
					if (!selected.paire()) {
						sendBroadcast(Constant.BROADCAST_BLUETOOTH_PAIRFAIL);
					}
				}
			}
		}.start();
	}

	/**
	 * Asks for A2DP, whose state the system's broadcast brings later, and connects SPP.
	 */
	private void connect(GTBluetoothDevice device) {
		dockStatus = DOCK_STATUS_CONNECTING;
		sendBroadcast(Constant.BROADCAST_BLUETOOTH_CONNECTING);
		device.connectA2dp();
		if (device.connectSpp()) {
			dockStatus = DOCK_STATUS_CONNECTED;
			new SharedPreferences(app, Constant.PREFS_BLUETOOTH).edit()
					.putString(Constant.KEY_DEVICE_ADDRESS, device.getDevice().getAddress()).commit();
			new SharedPreferences(app, Constant.APP_PREFERENCES).edit()
					.putBoolean(Constant.PREFERENCES_NEVER_DOCK, false).commit();
			sendBroadcast(Constant.BROADCAST_BLUETOOTH_CONNECTED);
			app.connectCmdChannel();
		} else {
			dockStatus = DOCK_STATUS_DISCONNECTED;
			sendBroadcast(Constant.BROADCAST_BLUETOOTH_CONNECT_FAIL);
		}
	}

	public void onBond(BluetoothDevice device) {
		final GTBluetoothDevice selected = dock;
		if (selected != null && selected.getDevice().equals(device)) {
			new Thread() {
				@Override
				public void run() {
					connect(selected);
				}
			}.start();
		}
	}

	public void onBondFail(BluetoothDevice device) {
		sendBroadcast(Constant.BROADCAST_BLUETOOTH_PAIRFAIL);
	}

	public void onUnBond(BluetoothDevice device) {
		new GTBluetoothDevice(app, device).clearConnectType(device.getAddress());
	}

	public void onBluetoothON() {
		if (isScanWanted) {
			isScanWanted = false;
			startScan();
		} else if (dockStatus != DOCK_STATUS_CONNECTED) {
			startPage(ConfimActivity.class);
		}
	}

	public void onBluetoothOFF() {
		onDisconnected();
	}

	public void onDock() {
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			openBluetooth(true);
		} else if (dockStatus != DOCK_STATUS_CONNECTED) {
			startPage(ConnectConfimActivity.class);
		}
	}

	public void onUndock() {
		disconnectDock();
	}

	/**
	 * For the brand's device: tells the pages, and while the UI is closed opens what the saved
	 * launch choice says.
	 */
	public void onA2dpConnectioned(BluetoothDevice device) {
		if (!isPhilipsDevice(device)) {
			return;
		}
		sendBroadcast(Constant.BROADCAST_BLUETOOTH_A2DP_CONNECTED);
		if (!app.isUIOpened()) {
			LauchConfimInfo info = app.getLauchConfimInfo();
			if (info.isAskEveryTime()) {
				startPage(LauchConfimActivity.class);
			} else if (info.isLauchAfterConnected()) {
				startPage(ClockActivity.class);
			}
		}
	}

	public void onA2dpDisconnection(BluetoothDevice device) {
		onDisconnected();
	}

	public void onA2dpFailconnect(BluetoothDevice device) {
		sendBroadcast(Constant.BROADCAST_BLUETOOTH_CONNECT_FAIL);
	}

	/**
	 * The ongoing notification shows the message while it is set; null gives the default.
	 */
	public void setNotifcationThreadMessage(String message) {
		notifcationThreadMessage = message;
		app.showNotifcation(R.string.app_isrunning, true);
	}

	public String getNotifcationThreadMessage() {
		return notifcationThreadMessage;
	}

	private void sendBroadcast(String action) {
		app.sendBroadcast(new Intent(action));
	}

	private void startPage(Class<?> page) {
		Intent intent = new Intent(app, page);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
