/*
 * Wraps one remote Bluetooth device for pairing, A2DP control through an A2dpProxy, and a serial
 * socket link. connectSpp tries up to five ways of creating that socket. Each socket is created on
 * its own thread and handed back through the shared socket field. It is then checked by connecting
 * and writing a test payload, each on a worker thread, with every wait polling for at most 5
 * seconds. The method that passes is saved in SharedPreferences under the device address, and
 * later calls try only that method. The stream getters and disconnectSpp act on whatever socket
 * the field holds at the time.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelUuid;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GTBluetoothDevice {
	/**
	 * Connection methods that connectSpp can save per device: 0 means none is saved, so every
	 * method is tried. The others count up as UUID 1, CHANNEL 2, SOC 3, PORT 4 and UUID2 5. These
	 * numbers are what SharedPreferences holds, so reordering them changes what saved entries
	 * mean.
	 */
	public static final int CONNECT_TYPE_NULL = 0;
	public static final int CONNECT_TYPE_UUID = CONNECT_TYPE_NULL + 1;
	public static final int CONNECT_TYPE_CHANNEL = CONNECT_TYPE_UUID + 1;
	public static final int CONNECT_TYPE_SOC = CONNECT_TYPE_CHANNEL + 1;
	public static final int CONNECT_TYPE_PORT = CONNECT_TYPE_SOC + 1;
	public static final int CONNECT_TYPE_UUID2 = CONNECT_TYPE_PORT + 1;

	private static final String tag = "GTBluetoothDevice";

	private A2dpProxy a2dpProxy;
	private BluetoothDevice device;
	private BluetoothSocket socket;
	private Context context;

	/**
	 * Results handed back by the test threads: null means no answer yet, and true or false is the
	 * outcome. Each test resets its flag to null before starting its thread.
	 */
	private Boolean testSocketConnectFlag = null;
	private Boolean testSocketWriteFlag = null;

	/**
	 * Every wait loop sleeps SLEEP_TIME and gives up once TIME_OUT is reached, so each wait checks
	 * at most 25 times, over about 5 seconds.
	 */
	private static final int TIME_OUT = 5000;
	private static final int SLEEP_TIME = 200;

	public GTBluetoothDevice(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
		this.a2dpProxy = new A2dpProxy(context, device);
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public boolean isPaired() {
		return BluetoothDevice.BOND_BONDED == device.getBondState();
	}

	public boolean paire() {
		return device.createBond();
	}

	public boolean unPaire() {
		return device.removeBond();
	}

	public boolean connectA2dp() {
		return a2dpProxy.connectA2dp();
	}

	/**
	 * Any exception from the proxy is printed and reported as false, as in isA2dpConnected below.
	 */
	public boolean disconnectA2dp() {
		boolean result = false;
		try {
			result = a2dpProxy.disConnectA2dp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isA2dpConnected() {
		boolean result = false;
		try {
			result = a2dpProxy.isA2dpConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A failing proxy call yields an empty set rather than an exception.
	 */
	public Set<BluetoothDevice> getConnectedA2dpDevice() {
		Set<BluetoothDevice> devices;
		try {
			devices = a2dpProxy.getConnectedA2dpDevice();
		} catch (Exception e) {
			e.printStackTrace();
			devices = new HashSet<BluetoothDevice>();
		}

		return devices;
	}

	/**
	 * Polls the socket field that a creation thread in connectSpp fills. Checks happen at 0, 200,
	 * … 4800 ms, so a thread that never sets the field costs about 5 seconds and gives false. An
	 * interrupt ends the wait early with false.
	 */
	private boolean waitForSocket() {
		boolean result = false;
		int totalTime = 0;

		Log.i(tag, " waitForSocket 11111  >>> ");
		while (totalTime < TIME_OUT) {
			if (socket != null) {
				result = true;
				break;
			}

			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				break;
			}
		}
		return result;
	}

	/**
	 * Returns true only when a socket was created, connected and accepted the test write; that
	 * socket then stays in the field for getOutputStream, getInputStream and getSocket. Runs on
	 * the caller's thread and may block for a long time, since each attempt can take up to three
	 * 5-second waits.
	 */
	public boolean connectSpp() {
		boolean result = false;
		try {
			// An earlier call's socket is closed, and the field cleared so that waitForSocket only
			// sees a socket created in this call. A socket that fails its test is closed too.
			disconnectSpp();
			socket = null;

			// A stored type limits the attempts to that one method. With 0 stored, every method is
			// tried in turn for each UUID until one passes.
			String address = device.getAddress();
			int connectType = getConnectType(address);
			Log.i(tag, " connectSpp >>>   address >> " + address
					+ " ,connectType >> " + connectType);

			// getUuids returns the UUIDs already cached for the device, so it may not yet include
			// results from the fetch started here.
			device.fetchUuidsWithSdp();
			ParcelUuid[] uuids = device.getUuids();
			Log.i(tag, " connectSpp >>>   uuids >> " + uuids);
			// With no UUIDs from the device, one fixed UUID is put in so the per-UUID loop below
			// has an entry to try.
			if (uuids == null || uuids.length == 0) {
				uuids = new ParcelUuid[] { new ParcelUuid(
						UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")) };
			}

			if (uuids != null && uuids.length > 0) {
				Log.i(tag, " connectSpp >>>   uuids.length >> " + uuids.length);
				for (final ParcelUuid uuid : uuids) {
					result = false;
					if (connectType == CONNECT_TYPE_NULL
							|| connectType == CONNECT_TYPE_UUID) {
						Log.i(tag,
								" connectSpp >>>   before createRfcommSocketToServiceRecord >>  uuid >> "
										+ uuid);

						// Creation runs on its own thread and publishes through the socket field,
						// which waitForSocket polls. A throw here just leaves the field null until
						// the wait times out.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device
											.createRfcommSocketToServiceRecord(uuid
													.getUuid());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();

						result = waitForSocket();

						Log.i(tag,
								" connectSpp >>>   after createRfcommSocketToServiceRecord >>  socket >> "
										+ socket + ",  result >> " + result);

						if (result) {
							result = testSocket();
						}
						Log.i(tag, " test scoket result >>> " + result);

						// Success stores UUID for this address, so later calls go straight to this
						// method. On failure the socket is closed and cleared. A saved UUID type
						// then ends the whole loop, so only the first UUID is tried.
						if (result) {
							saveConnectType(address, CONNECT_TYPE_UUID);
							break;
						} else {
							disconnectSpp();
							socket = null;
							if (connectType == CONNECT_TYPE_UUID) {
								break;
							}
						}

					}

					// Second method: an insecure RFCOMM socket for the same UUID, looked up by
					// reflection. A lookup failure lands in the catch below and falls through to
					// the next method.
					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_UUID2)) {

						try {
							Method cMethod = device.getClass()
									.getMethod(
											"createInsecureRfcommSocketToServiceRecord",
											new Class[] { UUID.class });
							if (cMethod != null) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Log.i(tag,
													" start thread to run   socket = device.createInsecureRfcommSocketToServiceRecord(eChannel) ");
											Method cMethod = device
													.getClass()
													.getMethod(
															"createInsecureRfcommSocketToServiceRecord",
															new Class[] { UUID.class });
											if (cMethod != null) {
												socket = (BluetoothSocket) cMethod.invoke(device,
														uuid.getUuid());
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}).start();

								result = waitForSocket();
								Log.i(tag, " waitForSocket result  >>> "
										+ result);

								if (result) {
									result = testSocket();
								}

								Log.i(tag,
										" result for connect with createInsecureRfcommSocketToServiceRecord  >>> "
												+ result);

								if (result) {
									saveConnectType(address,
											CONNECT_TYPE_UUID2);
									break;
								} else {
									disconnectSpp();
									socket = null;
									if (connectType == CONNECT_TYPE_UUID2) {
										break;
									}
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}

					}

					// Third method: a socket on the RFCOMM channel number read reflectively for
					// this UUID.
					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_CHANNEL)) {
						int channel = -1;
						try {
							// A hidden call that newer platforms dropped; without it the
							// channel stays out of range.
							Method sMethod = device.getClass().getMethod(
									"getServiceChannel",
									new Class[] { ParcelUuid.class });
							channel = (Integer) sMethod.invoke(device, uuid);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i(tag, " channel  111111 >>> " + channel);
						// Channels above 15 or below 0 fall back to 1. For example, when the
						// lookup above throws, channel stays -1 and channel 1 is used.
						if (channel < 0 || channel > 15) {
							channel = 1;
							Log.i(tag, " channel out of range, hard code to  >>> "
									+ channel);
						}

						final int eChannel = channel;
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Log.i(tag,
											" start thread to run   socket = device.createRfcommSocket(eChannel) ");
									socket = device.createRfcommSocket(eChannel);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();

						result = waitForSocket();
						Log.i(tag, " waitForSocket result  >>> " + result);

						if (result) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with channel  >>> "
								+ result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_CHANNEL);
							break;
						} else {
							disconnectSpp();
							socket = null;
							if (connectType == CONNECT_TYPE_CHANNEL) {
								break;
							}
						}

					}

					// Fourth method: an SCO socket, put through the same wait, test and save
					// steps.
					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_SOC)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device.createScoSocket();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();

						result = waitForSocket();

						if (result) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with ScoSocket  >>> "
								+ result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_SOC);
							break;
						} else {
							disconnectSpp();
							socket = null;
							if (connectType == CONNECT_TYPE_SOC) {
								break;
							}
						}

					}

					// Last method: an insecure RFCOMM socket fixed on channel 1, saved as PORT
					// when it passes.
					if (!result
							&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_PORT)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device.createInsecureRfcommSocket(1);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();

						result = waitForSocket();

						if (result) {
							result = testSocket();
						}

						Log.i(tag, " result for connect with port 1  >>> "
								+ result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_PORT);
							break;
						} else {
							disconnectSpp();
							socket = null;
							if (connectType == CONNECT_TYPE_PORT) {
								break;
							}
						}

					}

					if (result) {
						break;
					}

				}

			} else {
				// Branch for a device with no UUIDs: channels 1 to 15 are tried one by one, then
				// SCO, then insecure channel 1, under the same saved-type rules.
				if (connectType == CONNECT_TYPE_NULL
						|| connectType == CONNECT_TYPE_CHANNEL) {
					for (int channel = 1; channel <= 15; channel++) {
						Log.i(tag, " could not get uuid, use channel  >>> "
								+ channel);

						final int tChannel = channel;
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									socket = device.createRfcommSocket(tChannel);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();

						// When no socket appears in time, result keeps its earlier false value, so
						// the failure branch below runs.
						if (waitForSocket()) {
							result = testSocket();
						}
						Log.i(tag, " result for connect with channel  >>> "
								+ channel + " >>>  " + result);

						if (result) {
							saveConnectType(address, CONNECT_TYPE_CHANNEL);
							break;
						} else {
							disconnectSpp();
							socket = null;
							if (connectType == CONNECT_TYPE_CHANNEL) {
								break;
							}
						}

					}
				}

				if (!result
						&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_SOC)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								socket = device.createScoSocket();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).start();

					result = waitForSocket();

					if (result) {
						result = testSocket();
					}

					Log.i(tag, " result for connect with ScoSocket  >>> "
							+ result);

					if (result) {
						saveConnectType(address, CONNECT_TYPE_SOC);
					} else {
						disconnectSpp();
						socket = null;
						if (connectType == CONNECT_TYPE_SOC) {
							// A saved SOC type returns here, so the port attempt is not made.
							return result;
						}
					}

				}

				if (!result
						&& (connectType == CONNECT_TYPE_NULL || connectType == CONNECT_TYPE_PORT)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								socket = device.createInsecureRfcommSocket(1);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).start();

					result = waitForSocket();
					if (result) {
						result = testSocket();
					}

					Log.i(tag, " result for connect with port 1  >>> " + result);

					if (result) {
						saveConnectType(address, CONNECT_TYPE_PORT);
					} else {
						disconnectSpp();
						socket = null;
						if (connectType == CONNECT_TYPE_PORT) {
							return result;
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception escaping the attempts makes the whole call report false.
			result = false;
		}

		return result;
	}

	/**
	 * Closes the current socket but leaves the field set; connectSpp clears the field itself after
	 * each failed attempt. A failure to close is only printed.
	 */
	public void disconnectSpp() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void disconnectAllProfile() {
		disconnectA2dp();
		disconnectSpp();
	}

	/**
	 * A socket passes only if connect succeeds and a following write of the bytes of "test" also
	 * succeeds. The write is skipped when connect fails.
	 */
	private boolean testSocket() {
		boolean result = testSocketConnect();
		if (result) {
			result = testScoketWrite();
		}

		return result;

	}

	/**
	 * Checks the timeout before the flag, so the flag is read at most 25 times, at 0 through 4800
	 * ms. A flag still null at 5000 ms gives false.
	 */
	private boolean waitForTestSocketConnect() {
		boolean result = false;
		int totalTime = 0;

		Log.i(tag, " waitForTestSocketConnect 11111  >>> ");
		while (true) {
			Log.i(tag, " waitForTestSocketConnect totalTime  >>> "
					+ totalTime);
			if (totalTime >= TIME_OUT) {
				break;
			}

			if (testSocketConnectFlag != null) {
				result = testSocketConnectFlag;
				break;
			}

			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				break;
			}
		}
		return result;
	}

	/**
	 * connect blocks, so it runs on a worker thread. A failed connect returns without setting the
	 * flag, which makes the wait run its full 5 seconds and then return false.
	 */
	public boolean testSocketConnect() {
		boolean result = false;
		if (socket != null) {
			testSocketConnectFlag = null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						socket.connect();
						testSocketConnectFlag = true;
						return;
					} catch (Exception e) {
						return;
					}
				}
			}).start();

			result = waitForTestSocketConnect();
		}

		return result;
	}

	/**
	 * Writes the bytes of "test" on a worker thread. An IOException sets the flag to false, so a
	 * write failure is seen at the next poll rather than after the full timeout.
	 */
	public boolean testScoketWrite() {
		boolean result = false;
		if (socket != null) {
			testSocketWriteFlag = null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						OutputStream os = socket.getOutputStream();
						os.write("test".getBytes());
						testSocketWriteFlag = true;
						return;
					} catch (IOException ez) {
						testSocketWriteFlag = false;
						return;
					}
				}
			}).start();

			result = waitForTestSocketWrite();
		}

		return result;
	}

	/**
	 * Same polling as waitForTestSocketConnect, but reading the write flag.
	 */
	private boolean waitForTestSocketWrite() {
		boolean result = false;
		int totalTime = 0;

		Log.i(tag, " waitForTestSocketWrite 11111  >>> ");
		while (true) {
			Log.i(tag, " waitForTestSocketWrite totalTime  >>> " + totalTime);
			if (totalTime >= TIME_OUT) {
				break;
			}

			if (testSocketWriteFlag != null) {
				result = testSocketWriteFlag;
				break;
			}

			try {
				Thread.sleep(SLEEP_TIME);
				totalTime += SLEEP_TIME;
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				break;
			}
		}
		return result;
	}

	/**
	 * Returns null when no socket is held or the stream cannot be obtained.
	 */
	public OutputStream getOutputStream() {
		OutputStream os = null;
		if (socket != null) {
			try {
				os = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return os;
	}

	public InputStream getInputStream() {
		InputStream is = null;
		if (socket != null) {
			try {
				is = socket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return is;
	}

	public BluetoothSocket getSocket() {
		return socket;
	}

	/**
	 * Per-device connect types are kept in this private preference file, keyed by the device
	 * address followed by "_TYPE".
	 */
	private static final String PREFS_NAME = "GTBluetoothDevice";

	/**
	 * commit writes synchronously, so the stored type is persisted before connectSpp goes on.
	 */
	public void saveConnectType(String address, int type) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(address + "_TYPE", type);
		editor.commit();
	}

	/**
	 * An address with no stored entry reads as CONNECT_TYPE_NULL, which makes connectSpp try every
	 * method.
	 */
	public int getConnectType(String address) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getInt(address + "_TYPE", CONNECT_TYPE_NULL);
	}

	/**
	 * Removing the entry sends the next connectSpp back to trying every method.
	 */
	public void clearConnectType(String address) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.remove(address + "_TYPE");
		e.commit();
	}

	/**
	 * True when the device has a cached UUID array, even an empty one; a null device or a null
	 * array gives false.
	 */
	public boolean isOpened() {
		boolean result = false;
		if (device != null) {
			ParcelUuid[] uuids = device.getUuids();
			if (uuids != null) {
				result = true;
			}
		}

		return result;
	}
}
