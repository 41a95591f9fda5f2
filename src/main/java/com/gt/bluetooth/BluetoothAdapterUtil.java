package com.gt.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

public class BluetoothAdapterUtil {
	private static volatile BluetoothA2dp bluetoothA2dp = null;

	/**
	 * Returns one A2DP proxy kept in a static field. After the first success, later calls return
	 * that cached proxy whatever context is passed. When the adapter refuses the request (Bluetooth
	 * off), no proxy comes and this returns null.
	 */
	public static synchronized BluetoothA2dp getBuletoothA2dp(Context context) {
		if (bluetoothA2dp == null) {
			Class<BluetoothAdapter> cls = BluetoothAdapter.class;
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			TestUtil.printMethods(cls);
			try {
				Method method = cls.getMethod("getProfileProxy", new Class[] {
						Context.class, BluetoothProfile.ServiceListener.class,
						int.class });
				boolean requested = (Boolean) method.invoke(bluetoothAdapter, context,
						new BluetoothProfile.ServiceListener() {

							public void onServiceDisconnected(int profile) {
							}

							public void onServiceConnected(int profile,
									BluetoothProfile proxy) {
								bluetoothA2dp = (BluetoothA2dp) proxy;
							}
						}, BluetoothProfile.A2DP);
				// getProfileProxy hands over the proxy asynchronously through onServiceConnected,
				// once it has accepted the request. This caller blocks, polling every 100 ms, until
				// the callback fills the field.
				while (requested && bluetoothA2dp == null) {
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bluetoothA2dp;
	}
}
