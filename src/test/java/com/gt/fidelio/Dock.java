package com.gt.fidelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.gt.fidelio.CmdConstant.PropertyIndex;
import com.philips.fidelio.R;

import dock.DockStandIn;

import java.io.IOException;

import org.robolectric.shadow.api.Shadow;

/**
 * The dock stand-in on the app's address and port, with the app's command channel connected to
 * it.
 */
public final class Dock {

	public static DockStandIn start(FidelioApplication app) throws IOException {
		return new DockStandIn(app.getString(R.string.net_socket_ip),
				Integer.parseInt(app.getString(R.string.net_socket_port)));
	}

	/**
	 * Starts the stand-in and connects the channel, as the Bluetooth service does when the dock
	 * connects; done once the dock's capabilities came.
	 */
	public static DockStandIn connect(FidelioApplication app) throws Exception {
		DockStandIn dock = start(app);
		app.connectCmdChannel();
		assertTrue(waitFor(app, PropertyIndex.FM_FREQUENCY_TUNING));
		return dock;
	}

	/**
	 * Starts the stand-in and connects to the dock as a paired Bluetooth device, over Robolectric's
	 * Bluetooth shadows; done once the channel has the dock's capabilities.
	 */
	public static DockStandIn connectPaired(FidelioApplication app) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("PHILIPS Dock");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		DockStandIn dock = start(app);
		app.getBluetoothService().onDeviceSelect(device);
		assertTrue(waitFor(app, PropertyIndex.FM_FREQUENCY_TUNING));
		assertTrue(app.isConnecting());
		return dock;
	}

	/**
	 * Waits up to 5 s for the dock to report the property.
	 */
	public static boolean waitFor(FidelioApplication app, int index) throws InterruptedException {
		for (int i = 0; i < 50 && !app.checkCapability(index); i++) {
			Thread.sleep(100);
		}
		return app.checkCapability(index);
	}
}
