/*
 * Shows the progress of connecting to the Bluetooth device passed in the launch intent. onCreate
 * registers a receiver for six connection broadcasts, then passes the device to the Bluetooth
 * service. The receiver forwards each broadcast to a handler that updates the status text and the
 * image level. The isCancle flag is shared between these handlers and AnimationTask: false keeps
 * the connecting animation cycling, and true stops it. A successful connection closes the screen
 * after 5 seconds. A pairing failure, connection failure or disconnect shows a toast and closes it
 * at once.
 */
package com.gt.fidelio.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.fidelio.Constant;
import com.philips.fidelio.R;

public class ConnectDeviceActivity extends FidelioActivity {
	private Button mPhilipsLogo;

	private TextView mTvConnectStatus;

	private ImageView mImgConnect;
	private TextView mTvDeviceName;

	/**
	 * Starts as true, meaning no animation is running. onConnecting starts a task only while it is
	 * true, so repeated connecting broadcasts do not start a second task.
	 */
	private boolean isCancle = true;

	/**
	 * Cycles through levels 0 to 3 while connecting; pairing sets level 4 and connected sets level
	 * 6.
	 */
	public int mLevelIndex;
    private AnimationTask mAnimationTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_connect_device);

		mTvConnectStatus = (TextView) findViewById(R.id.tvStatus);
		mImgConnect = (ImageView) findViewById(R.id.imgStatus);

		mTvDeviceName  = (TextView) findViewById(R.id.tvDeviceName);
		mPhilipsLogo = (Button) findViewById(R.id.logo);

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECTED);
		// 断开
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_DISCONNECTED);

		// 连接
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECTING);
		// 连接失败
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECT_FAIL);
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_PAIRING);
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_PAIRFAIL);

		// The receiver is registered before onDeviceSelect runs, so broadcasts the service sends
		// in response reach it. It is unregistered in onDestroy.
		registerReceiver(mDockConnectionReceiver, intentFilter);


		Intent intent = getIntent();
		// The intent must carry a "device" extra; without one, device is null and getName throws a
		// NullPointerException.
		BluetoothDevice device = intent.getParcelableExtra("device");
		mTvDeviceName.setText(device.getName());

		getFidelioApplication().getBluetoothService().onDeviceSelect(device);

		mPhilipsLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toProductInfoActivity();

			}
		});


	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}

	@Override
	protected boolean isNormalUI() {
		return false;
	}

	@Override
	protected boolean needNotification() {
		return false;
	}

	@Override
	protected void onDestroy() {

		// Setting the flag ends AnimationTask's loop after its current 300 ms sleep.
		isCancle = true;
		unregisterReceiver(mDockConnectionReceiver);

		super.onDestroy();
	}

	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Actions are compared with equals against the six registered constants; any other
			// action falls through and is ignored.
			if (intent.getAction().equals(Constant.BROADCAST_BLUETOOTH_CONNECTED)) {
				onConnected();
			} else if (intent.getAction().equals(Constant.BROADCAST_BLUETOOTH_CONNECTING)) {
				onConnecting();
			} else if (intent.getAction().equals(Constant.BROADCAST_BLUETOOTH_PAIRING)) {
				onPairing();
			} else if (intent.getAction().equals(Constant.BROADCAST_BLUETOOTH_DISCONNECTED)) {
				onDisconnect();
			} else if (intent.getAction().equals(
					Constant.BROADCAST_BLUETOOTH_CONNECT_FAIL)) {
				onConnectFail();
			} else if (intent.getAction().equals(Constant.BROADCAST_BLUETOOTH_PAIRFAIL)) {
				onPairfail();
			}
		}
	};


	public void onConnected() {
		// The animation is stopped first, so onProgressUpdate's isCancle check keeps it from
		// overwriting level 6.
		isCancle = true;
		mTvConnectStatus.setText(R.string.discover_connected);
		mImgConnect.setImageLevel(6);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The wait runs on a separate thread, so the UI thread stays free while the
					// connected state is shown for 5000 ms before finish.
					Thread.sleep(5000);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void onConnecting() {

		if (isCancle) {
			isCancle = false;
			// The index is reset to 0, but doInBackground increments it before its first publish,
			// so the first frame shown is level 1.
			mLevelIndex = 0;
			mTvConnectStatus.setText(R.string.discover_connecting);
			mAnimationTask = new AnimationTask();
			mAnimationTask.execute();
		}

	}

	public void onPairing() {
		// Stops the connecting animation before setting level 4, so the animation cannot replace
		// the pairing image.
		isCancle = true;
		mTvConnectStatus.setText(R.string.discover_pairing);
		mImgConnect.setImageLevel(4);
	}

	public void onPairfail() {
		isCancle = true;
		Toast.makeText(ConnectDeviceActivity.this,
				R.string.pair_fail, Toast.LENGTH_SHORT).show();

		finish();

	}

	/**
	 * isCancle is not set here; finish leads to onDestroy, which sets it and so stops any running
	 * animation loop.
	 */
	public void onConnectFail() {
		Toast.makeText(ConnectDeviceActivity.this,
				R.string.connect_fail, Toast.LENGTH_SHORT).show();
		finish();

	}

	public void onDisconnect() {
		Toast.makeText(ConnectDeviceActivity.this,
				R.string.discover_disconnect, Toast.LENGTH_SHORT).show();
		finish();
	}


	private class AnimationTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Each pass advances the level and wraps it after 3 (1, 2, 3, 0, 1, ...), with a
				// 300 ms sleep between passes, so one full cycle takes 1.2 seconds.
				while (!isCancle) {
					mLevelIndex++;

					if (mLevelIndex > 3) {
						mLevelIndex = 0;
					}

					// publishProgress hands off to onProgressUpdate on the UI thread, which reads
					// whatever mLevelIndex holds at that moment.
					publishProgress((Void) null);

					Thread.sleep(300);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Description: 更新连接中的动画图片
		 */
		@Override
		protected void onProgressUpdate(Void... progress) {
			// isCancle is checked again here because it can change between publishProgress and
			// this UI-thread callback. Without the check, a late frame could replace the pairing
			// or connected image.
			if (mImgConnect != null && !isCancle) {
				mImgConnect.setImageLevel(mLevelIndex);
			}

			super.onProgressUpdate(progress);
		}
	}

}
