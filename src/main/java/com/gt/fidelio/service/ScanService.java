/*
 * Runs a Bluetooth discovery in the background and opens DiscoveryActivity for the first found
 * device that BluetoothService accepts. onStart registers two receivers and starts discovery. The
 * found receiver marks a match and cancels discovery, and the finished receiver then either
 * retries or unregisters both receivers and stops the service. When no round finds a match,
 * Bluetooth is closed through BluetoothService before stopping.
 */
package com.gt.fidelio.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.DiscoveryActivity;
import com.gt.fidelio.util.Log;

public class ScanService extends Service {
	private static final String tag = "ScanService";
	/**
	 * Extra discovery rounds after the first: with 2, up to three rounds run.
	 */
	private static final int RE_TRY_TIMES = 2;
	
	private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
	private int reTryTimes = RE_TRY_TIMES;
	/**
	 * Shared by both receivers; set on a match and cleared at each startScan.
	 */
	private boolean foundDevice = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(tag, "  _foundReceiver >>>>>  ");
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
			boolean isPhilipsDevice = bluetoothService.isPhilipsDevice(device);
			Log.i(tag, "  _foundReceiver >>>>> device 11 >>>  "+device.getName());
			Log.i(tag, "  _foundReceiver >>>>> isPhilipsDevice(device) >>>  "+(isPhilipsDevice));
			Log.i(tag, "  _foundReceiver >>>>> device >>>  "+(device));
			Log.i(tag, "  _foundReceiver >>>>> device >>>  "+(device.getAddress()));
			Log.i(tag, "  _foundReceiver >>>>> device >>>  "+(device.getName()));
			if (isPhilipsDevice) {
				foundDevice = true;
				// Cancelling ends discovery, which delivers ACTION_DISCOVERY_FINISHED to the other
				// receiver; there, foundDevice being true leads to cleanup and stopSelf.
				_bluetooth.cancelDiscovery();
				
				Intent i = new Intent(getFidelioApplication(),DiscoveryActivity.class);
				// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP closes
				// any activities above DiscoveryActivity if it is already in the task.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
				getFidelioApplication().startActivity(i);
			}
		}
	};

	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(tag, "  _discoveryReceiver >>>>> ");
			if(!foundDevice){
				// Trace with RE_TRY_TIMES 2: the first finish goes 2 to 1 and rescans, the second
				// goes 1 to 0 and rescans, and the third finish takes the else branch.
				if(reTryTimes>0){
					Log.i(tag, "  retry scan >>>>> "+reTryTimes);
					//can't find device, retry
					reTryTimes--;
					startScan();
				}else{
					try{
						// Unregistering a receiver that is not registered throws
						// IllegalArgumentException, so each call is caught separately and the
						// second still runs.
						unregisterReceiver(_foundReceiver);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						unregisterReceiver(_discoveryReceiver);
					}catch(Exception e){
						e.printStackTrace();
					}
					if(!foundDevice){
						BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
						bluetoothService.closeBluetooth();
						
					}
					stopSelf();
				}
			}else{
				try{
					unregisterReceiver(_foundReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					unregisterReceiver(_discoveryReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
				stopSelf();
			}
		}
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		IntentFilter foundFilter = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(_discoveryReceiver, foundFilter);
		
		foundFilter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		registerReceiver(_foundReceiver, foundFilter);
		
		// Reset so each start request gets the full retry budget.
		reTryTimes = RE_TRY_TIMES;
		startScan();
	}
	private void startScan(){
		// Any discovery in progress is cancelled first, so startDiscovery begins a fresh inquiry.
		if (this._bluetooth.isDiscovering()) {
			this._bluetooth.cancelDiscovery();
		}
		foundDevice = false;
		this._bluetooth.startDiscovery();		
	}
	
	private FidelioApplication getFidelioApplication(){
		return (FidelioApplication)getApplication();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(tag, "  onDestroy >>>>> ");
	}
}
