/*
 * Lists nearby devices that the Bluetooth service accepts and lets the user pick one to connect
 * to. onCreate seeds _devices from the launching intent and, when Bluetooth is on, starts a worker
 * thread that runs discovery passes. _foundReceiver adds matching devices and calls showDevices,
 * which rebuilds the name list behind the list view. _discoveryReceiver either starts the next
 * pass or, after the last one, hides the progress bar and closes the page if nothing was found.
 * Tapping an entry stops further passes and hands that device to ConnectDeviceActivity, while
 * Bluetooth turning off, the Constant.BROADCAST_BLUETOOTH_A2DP_CONNECTED broadcast or the back key
 * close the page.
 */
package com.gt.fidelio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryActivity extends FidelioActivity implements AdapterView.OnItemClickListener {

	/**
	 * Number of passes after the first; with 2, discovery runs three times, with reTryTimes at 2,
	 * 1 and then 0, each counted down by _discoveryReceiver.
	 */
	private static final int RE_TRY_TIMES = 2;
	private static final String tag = "DiscoveryActivity";
	private Handler _handler = new Handler();

	private long startTime;
	private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Holds devices in the same order as list; onItemClick indexes it by the clicked position, so
	 * the two must stay aligned.
	 */
	private List<BluetoothDevice> _devices = new ArrayList<BluetoothDevice>();
	/**
	 * Written by _discoveryReceiver and onDestroy on the main thread and polled by the worker
	 * thread, hence volatile.
	 */
	private volatile boolean _discoveryFinished;
	private Button philipsLogo;
	private ListView deviceListView;
	private static boolean isFirstShowDiscovery = true;
	private Map<String, Boolean> bondFailMap = new HashMap<String, Boolean>();
	private Map<String, Boolean> connectFailMap = new HashMap<String, Boolean>();
	private int reTryTimes = RE_TRY_TIMES;
	private BluetoothDevice selectDevice;

	/**
	 * Each pass registers the receivers, starts discovery and then blocks, polling every 100 ms,
	 * until _discoveryReceiver marks the pass finished or counts down reTryTimes for the next pass,
	 * or the page is destroyed.
	 */
	private Runnable _discoveryWorkder = new Runnable() {

		public void run() {
			// Snapshot of the counter for this pass. When _discoveryReceiver decrements reTryTimes
			// and resets _discoveryFinished to false for the next pass, the mismatch still lets
			// this thread leave its loop. onItemClick zeroing the counter releases it the same way
			// unless this is already the last pass.
			final int pass = reTryTimes;
			Log.i("discovery", "  start discover >>>>>  reTryTimes >> " + reTryTimes + " ,  _bluetooth.isDiscovering() >>>   " + _bluetooth.isDiscovering());
			// A scan still in progress is cancelled first, so this pass starts its own.
			if (_bluetooth.isDiscovering()) {
				_bluetooth.cancelDiscovery();
			}

			IntentFilter discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			// Registered anew on each pass, because _discoveryReceiver unregisters both receivers
			// when a pass ends.
			registerReceiver(_discoveryReceiver, discoveryFilter);
			IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			registerReceiver(_foundReceiver, foundFilter);
			startTime = System.currentTimeMillis();
			_bluetooth.startDiscovery();
			while(_discoveryFinished == false && pass == reTryTimes) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignore) { }
			}

		}
	};

	private View progressBarLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("discovery", "  _discoveryReceiver >>>>>  onCreate >> ");
		this.getFidelioApplication().getBluetoothService().setNotifcationThreadMessage(null);

		IntentFilter filter = new IntentFilter(Constant.BROADCAST_BLUETOOTH_A2DP_CONNECTED);
		registerReceiver(mDockConnectionReceiver, filter);

		IntentFilter btFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothCloseReceiver, btFilter);

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		setContentView(R.layout.page_selecte_device);
		philipsLogo = (Button) findViewById(R.id.logo);
		deviceListView = (ListView) findViewById(R.id.listDevice);
		progressBarLayout = this.findViewById(R.id.progress_bar_layout);
		progressBarLayout.setVisibility(View.VISIBLE);
		deviceListView.setOnItemClickListener(this);
		philipsLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toProductInfoActivity();
			}

		});
		// With Bluetooth off, no scan starts and the page closes at once.
		if (_bluetooth.isEnabled()) {
			Intent intent = getIntent();
			BluetoothDevice bDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (bDevice != null) {
				_devices.add(bDevice);
			}
			// further devices may be passed as numbered extras
			int count = 10;
			// Reads the keys EXTRA_DEVICE followed by _0 to _9; an absent index is skipped and
			// does not stop the loop.
			for (int i = 0; i < count; i++) {
				bDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE + "_" + i);
				if (bDevice != null) {

					_devices.add(bDevice);
				}
			}
			showDevices();

			reTryTimes = RE_TRY_TIMES;
			super.getResources().getString(R.string.scaning_philips_device);

			// The worker blocks while polling, so it runs off the main thread; the receivers it
			// registers are still called on the main thread.
			Thread thread = new Thread() {

				@Override
				public void run() {
					_discoveryWorkder.run();
				}
			};
			thread.start();
			isFirstShowDiscovery = false;
			
			// The loading dialog is dismissed after a fixed 1000 ms, however long discovery takes.
			final LoadingDialog progressDialog = new LoadingDialog(this);
			progressDialog.show();
			Handler handler = new Handler();
			Runnable r = new Runnable() {  
                @Override  
                public void run() {  

        			try {
                        Log.i("Setting", " invalidate  begin >>>");
        				progressDialog.dismiss();
        				Log.i("Setting", " invalidate  end >>>");
					} catch (Exception e) {
						e.printStackTrace();
					}
                
                }  
            };  
            handler.postDelayed(r, 1000);
		} else {
			finish();
		}
	}

	@Override
	protected boolean needNotification() {
		return false;
	}

	private ArrayAdapter<String> adapter;

	/**
	 * Rebuilds list from _devices on every call, and repeated names get a running suffix. For
	 * example, three devices named A show as A, A(1) and A(2). adapter wraps list itself, so
	 * clearing and refilling list and then calling notifyDataSetChanged refreshes the view.
	 */
	protected synchronized void showDevices() {
		try {
			slidingDrawer.close();
			Map<String, Integer> flag = new HashMap<String, Integer>();
			list.clear();
			int size = _devices.size();
			for (int i = 0; i < size; i++) {
				BluetoothDevice d = _devices.get(i);
				String deviceName = d.getName();
				Log.i("discovery", "  showDevices  list[" + i + "][" + d + "] >>>>>  deviceName >> " + deviceName);
				if (flag.containsKey(deviceName)) {
					int f = flag.get(deviceName);
					f++;
					flag.put(deviceName, f);
					deviceName = deviceName + "(" + f + ")";
				} else {
					flag.put(deviceName, 0);
				}
				list.add(deviceName);
			}

			// The first call creates the adapter and attaches it on the main thread through
			// _handler; both posts do nothing once the page is finishing.
			if (adapter == null) {
				adapter = new ArrayAdapter<String>(this, R.layout.item_selecte_device, R.id.deviceName, list);
				_handler.post(new Runnable() {
					public void run() {
						if (!DiscoveryActivity.this.isFinishing()) {
							deviceListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				});
			} else {
				_handler.post(new Runnable() {
					public void run() {
						if (!DiscoveryActivity.this.isFinishing()) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<String> list = new ArrayList<String>();
	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
			Date d = new Date();
			d.setTime(startTime);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			Log.i("discovery", "  _discoveryReceiver >>>>>  reTryTimes >> " + reTryTimes + " ,  startTime >>>   " + sdf.format(d));
			Log.i("discovery", "  _discoveryReceiver >>>>>  reTryTimes >> " + reTryTimes + " ,  startTime >>>   " + sdf.format(d));
			// Releases the waiting worker thread of the pass that just ended, and ends this pass's
			// registrations; the next pass registers the receivers again.
			_discoveryFinished = true;
			unregisterReceiver(_discoveryReceiver);
			unregisterReceiver(_foundReceiver);
			if (bluetoothService == null) {
				FidelioApplication fidelioApplication = (FidelioApplication) DiscoveryActivity.this.getApplication();
				bluetoothService = fidelioApplication.getBluetoothService();
			}
			// Counts down and starts the next pass on a fresh thread; the previous worker sees
			// reTryTimes differ from its pass and returns.
			if (reTryTimes > 0) {
				reTryTimes--;
				_discoveryFinished = false;
				Thread thread = new Thread() {

					@Override
					public void run() {
						_discoveryWorkder.run();
					}
				};
				thread.start();
			} else {
				// Final branch, reached after the last pass or after onItemClick zeroed the
				// counter. The receivers are not registered again, and an empty device list also
				// closes Bluetooth and the page.
				progressBarLayout.setVisibility(View.GONE);
				getFidelioApplication().getBluetoothService().setNotifcationThreadMessage(null);
				int size = _devices.size();
				if (size == 0) {
					bluetoothService.closeBluetooth();
					finish();
				}
			}
		}
	};
	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Log.i("discovery", "  _foundReceiver >>>>>  ");
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
			boolean isPhilipsDevice = bluetoothService.isPhilipsDevice(device);
			Log.i("discovery", "  _foundReceiver >>>>> device 11 >>>  " + device.getName());
			Log.i("discovery", "  _foundReceiver >>>>> isPhilipsDevice(device) >>>  " + isPhilipsDevice);
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  " + device);
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  " + device.getAddress());
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  " + device.getName());
			// Only devices the service accepts and that are not already listed are added; contains
			// uses BluetoothDevice.equals, which matches by address. showDevices still runs for
			// every broadcast.
			if (isPhilipsDevice && !_devices.contains(device)) {
				Log.i("discovery", "  _foundReceiver >>>>> add device [" + device.getName() + "] to list >>>  ");
				_devices.add(device);
			}

			DiscoveryActivity.this.showDevices();
		}
	};
	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			DiscoveryActivity.this.finish();
		}
	};

	/**
	 * close this page when Bluetooth is turned off
	 */
	private BroadcastReceiver bluetoothCloseReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			int preStatus = b.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
			int status = b.getInt(BluetoothAdapter.EXTRA_STATE);
			// Finishes only on a transition into STATE_OFF, not on a broadcast whose previous
			// state was already off.
			if (BluetoothAdapter.STATE_OFF == status && BluetoothAdapter.STATE_OFF != preStatus) {
				DiscoveryActivity.this.finish();
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		// Lets a worker that is still polling leave its loop once the page is gone.
		_discoveryFinished = true;
		// Each unregister is guarded on its own. The discovery receivers are never registered when
		// Bluetooth was off at start, nor after the last pass, and unregisterReceiver throws for an
		// unknown receiver, so one failure must not skip the rest.
		try {
			unregisterReceiver(_foundReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(_discoveryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(mDockConnectionReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(bluetoothCloseReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

			// Zeroing the counter sends the next discovery-finished broadcast into the final
			// branch instead of starting another pass.
			reTryTimes = 0;
			_bluetooth.cancelDiscovery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// position indexes _devices directly, which holds because showDevices fills list in the
		// same order.
		selectDevice = _devices.get(position);
		Intent intent = new Intent();
		intent.putExtra("device", selectDevice);
		intent.setClass(this, ConnectDeviceActivity.class);
		startActivity(intent);
	}

	private static final boolean useHidLoader = true;

	@Override
	protected boolean isShowMenu() {
		return false;
	}


	@Override
	protected boolean isNormalUI() {
		return false;
	}
	
	/**
	 * Back, on its first press and not on auto-repeat, closes Bluetooth and the page. Every key
	 * returns true, so none falls through to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("DiscoveryActivity", " onKeyDown >>  keyCode  >>>   " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
        	bluetoothService.closeBluetooth();
        	finish();
        }
        return true;

    }
}
