package com.gt.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * One device's A2DP link, through the adapter's A2DP proxy. Getting the proxy waits for it, so
 * each call belongs off the main thread.
 */
public class A2dpProxy {
	private Context context;
	private BluetoothDevice device;

	public A2dpProxy(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
	}

	private BluetoothA2dp getA2dp() {
		return BluetoothAdapterUtil.getBuletoothA2dp(context);
	}

	public boolean connectA2dp() {
		return invoke("connect");
	}

	public boolean disConnectA2dp() {
		return invoke("disconnect");
	}

	/**
	 * connect and disconnect are hidden calls of the proxy.
	 */
	private boolean invoke(String name) {
		try {
			Method method = BluetoothA2dp.class.getMethod(name, new Class[] { BluetoothDevice.class });
			return (Boolean) method.invoke(getA2dp(), device);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean isA2dpConnected() {
		return getA2dp().getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
	}

	public Set<BluetoothDevice> getConnectedA2dpDevice() {
		return new HashSet<BluetoothDevice>(getA2dp().getConnectedDevices());
	}
}
