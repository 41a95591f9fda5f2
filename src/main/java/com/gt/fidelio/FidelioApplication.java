/*
 * Builds the app's services once in onCreate and hands them out through getters. A single
 * background executor starts the dock's command channel and then asks for the dock's capability
 * list, which checkCapability reads later. connectCmdChannel queues its reconnect on the same
 * executor, so a reconnect runs only after any earlier start or reconnect job has finished.
 * registerBluetoothReceiver turns system Bluetooth, dock and music player broadcasts into
 * BroadcastReceiverService starts. The remaining methods keep UI flags in memory and read or write
 * settings in preference files.
 */
package com.gt.fidelio;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.SplashActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.gt.fidelio.bean.packets.GetDevCapability;
import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.service.NetSocketServiceImpl;
import com.gt.fidelio.service.SocketService;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.service.WindowOrientationService;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the app's long-lived parts, each created once: the Bluetooth service, the music player's
 * service, the orientation service and the dock's command channel.
 */
public class FidelioApplication extends Application {
	private static final String TAG = "FidelioApplication";
	private static final String NOTIFICATION_CHANNEL = "running";
	private static final int NOTIFICATION_ID = 1;

	private BluetoothService bluetoothService;
	private SongbirdService songbirdService;
	private WindowOrientationService orientationService;
	private SocketService socketService;
	/**
	 * Runs the command channel's work, one job after another, off the main thread.
	 */
	private ExecutorService channelThread = Executors.newSingleThreadExecutor();
	/**
	 * The dock's answer to GETDEVCAPABILITY; null until one came.
	 */
	private volatile RetDevCapability capability;
	/**
	 * Kept so that a second registerBluetoothReceiver call returns early, and handed to the music
	 * player's service so its broadcasts reach the same onReceive.
	 */
	private BroadcastReceiver bluetoothReceiver;

	/**
	 * Plain fields that are never stored, so each starts false, or null for the class, in a new
	 * process.
	 */
	private boolean isUIOpened;
	private boolean isShowing;
	private boolean isAlarmActive;
	private boolean isDocking;
	private boolean isSongbirdPlaying;
	private Class<? extends FidelioActivity> lastRadioActivityClass;

	@Override
	public void onCreate() {
		super.onCreate();
		bluetoothService = new BluetoothService(this);
		songbirdService = new SongbirdService(this);
		orientationService = new WindowOrientationService(this);
		socketService = new NetSocketServiceImpl(this);
		// The start runs off the main thread, and the capability request sits in the same job, so
		// it is sent only after start has returned.
		channelThread.execute(new Runnable() {
			@Override
			public void run() {
				socketService.start();
				refreshCapability();
			}
		});
	}

	public BluetoothService getBluetoothService() {
		return bluetoothService;
	}

	public SongbirdService getSongbirdService() {
		return songbirdService;
	}

	public WindowOrientationService getOrientationService() {
		return orientationService;
	}

	/**
	 * Null until the channel has started.
	 */
	public CmdService getCmdService() {
		return socketService.getCmdService();
	}

	/**
	 * Connects the command channel anew and asks the dock's capabilities again.
	 */
	public void connectCmdChannel() {
		channelThread.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The failure is logged and not rethrown, so the capability request below
					// still runs; if the channel is still down, that request fails too and is
					// logged.
					socketService.connectService();
				} catch (Exception e) {
					Log.e(TAG, "command channel not connected", e);
				}
				refreshCapability();
			}
		});
	}

	private void refreshCapability() {
		try {
			// A thrown failure, such as getCmdService() returning null before the channel exists,
			// is logged and keeps the previous capability.
			capability = (RetDevCapability) getCmdService().sendSyncCmdPacket(new GetDevCapability(),
					RetDevCapability.class);
		} catch (Exception e) {
			Log.e(TAG, "no capability list", e);
		}
	}

	/**
	 * Whether the dock serves the property index; false while its list hasn't come.
	 */
	public boolean checkCapability(int index) {
		// The volatile field is read once, so the null check and the lookup use the same answer
		// even if the channel thread replaces it in between.
		RetDevCapability answer = capability;
		return answer != null && answer.hasProperty(index);
	}

	/**
	 * Turns the system's Bluetooth, dock and music player broadcasts into BroadcastReceiverService
	 * starts; the receiver is registered once.
	 */
	public void registerBluetoothReceiver() {
		if (bluetoothReceiver != null) {
			return;
		}
		bluetoothReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A value of -1 drops the broadcast; any other value starts the service with that
				// type and the broadcast's device, which is null when the broadcast carries none.
				int type = getBroadcastType(intent);
				if (type >= 0) {
					Intent service = new Intent(context, BroadcastReceiverService.class);
					service.putExtra(BroadcastReceiverService.EXTRA_TYPE, type);
					service.putExtra(BluetoothDevice.EXTRA_DEVICE,
							intent.<BluetoothDevice>getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
					startService(service);
				}
			}
		};
		// The filter takes dock events, adapter on/off, A2DP connection changes and bond changes.
		// The music player's service registers the same receiver for its own actions, which is why
		// getBroadcastType treats every other action as a play state.
		IntentFilter filter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(bluetoothReceiver, filter);
		songbirdService.registerSongBirdReceiver(bluetoothReceiver);
	}

	/**
	 * The BroadcastReceiverService type of a system broadcast, or -1 for a state it leaves alone.
	 */
	private int getBroadcastType(Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_DOCK_EVENT.equals(action)) {
			// A dock event without a state counts as undocked, so it gives TYPE_UNDOCK.
			return intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED) == Intent.EXTRA_DOCK_STATE_UNDOCKED
					? BroadcastReceiverService.TYPE_UNDOCK : BroadcastReceiverService.TYPE_DOCKING;
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// Intermediate states such as turning on or turning off match no case and fall through
			// to -1.
			switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
			case BluetoothAdapter.STATE_ON:
				return BroadcastReceiverService.TYPE_BLUETOOTH_ON;
			case BluetoothAdapter.STATE_OFF:
				return BroadcastReceiverService.TYPE_BLUETOOTH_OFF;
			}
		} else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			// Connecting and disconnecting states fall through to -1. A drop from STATE_CONNECTED
			// gives TYPE_A2DP_DISCONNECT, and a drop from STATE_CONNECTING gives
			// TYPE_A2DP_CONNECT_FAIL.
			switch (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
			case BluetoothProfile.STATE_CONNECTED:
				return BroadcastReceiverService.TYPE_A2DP_CONNECTED;
			case BluetoothProfile.STATE_DISCONNECTED:
				// Disconnected straight after connecting: the connection failed.
				return intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1) == BluetoothProfile.STATE_CONNECTING
						? BroadcastReceiverService.TYPE_A2DP_CONNECT_FAIL : BroadcastReceiverService.TYPE_A2DP_DISCONNECT;
			}
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			// BOND_BONDING matches no case and so starts no service. A loss from BOND_BONDED gives
			// TYPE_UNBOND.
			switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
			case BluetoothDevice.BOND_BONDED:
				return BroadcastReceiverService.TYPE_BOND;
			case BluetoothDevice.BOND_NONE:
				// No bond straight after bonding: the pairing failed.
				return intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1) == BluetoothDevice.BOND_BONDING
						? BroadcastReceiverService.TYPE_BOND_FAIL : BroadcastReceiverService.TYPE_UNBOND;
			}
		} else {
			// the music player's play state
			return intent.getBooleanExtra(SongbirdService.EXTRA_PLAYING, false)
					? BroadcastReceiverService.TYPE_SONGBIRD_PLAY : BroadcastReceiverService.TYPE_SONGBIRD_PAUSE;
		}
		// Reached only by adapter, A2DP and bond broadcasts whose state matched no case, because
		// the dock branch and the music player branch always return.
		return -1;
	}

	public boolean isUIOpened() {
		return isUIOpened;
	}

	public void setUIOpened(boolean isUIOpened) {
		this.isUIOpened = isUIOpened;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public boolean isDocking() {
		return isDocking;
	}

	public void setDocking(boolean isDocking) {
		this.isDocking = isDocking;
	}

	public void setSongbirdPlaying(boolean isSongbirdPlaying) {
		this.isSongbirdPlaying = isSongbirdPlaying;
	}

	/**
	 * Whether the dock is connected.
	 */
	public boolean isConnecting() {
		return bluetoothService.getDockStatus() == BluetoothService.DOCK_STATUS_CONNECTED;
	}

	public Constant.THEME_STYLE getSelectedTheme() {
		// A theme that was never stored is read as null and left to getByString to resolve.
		SharedPreferences prefs = new SharedPreferences(this, Constant.PREFS_NAME);
		return Constant.THEME_STYLE.getByString(prefs.getString(Constant.KEY_THEME_STYLE, null));
	}

	public Class<? extends FidelioActivity> getLastRadioActivityClass() {
		return lastRadioActivityClass;
	}

	public void setLastRadioActivityClass(Class<? extends FidelioActivity> lastRadioActivityClass) {
		this.lastRadioActivityClass = lastRadioActivityClass;
	}

	/**
	 * Shows the ongoing notification: the Bluetooth service's message while it has one, else the
	 * string resId.
	 */
	public void showNotifcation(int resId, boolean ongoing) {
		String text = bluetoothService.getNotifcationThreadMessage();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 a notification needs a channel; creating one with the same id on every
		// call reuses the existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, NOTIFICATION_CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		// Tapping the notification opens the splash page. The pending intent is immutable, as
		// recent platform versions require a mutability flag.
		builder.setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name))
				.setContentText(text != null ? text : getString(resId)).setOngoing(ongoing)
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class),
						PendingIntent.FLAG_IMMUTABLE));
		// The id is fixed, so each call replaces the earlier notification instead of adding
		// another.
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Closes every page, and marks the UI closed.
	 */
	public void closeAppUi(Activity activity) {
		// sendBroadcast is asynchronous, so the flag is cleared before the pages have actually
		// finished.
		activity.sendBroadcast(new Intent(Constant.BROADCAST_FINISH));
		setUIOpened(false);
	}

	public boolean isAlarmActivie() {
		return isAlarmActive;
	}

	/**
	 * Schedules each active alarm.
	 */
	public void makeAllAlarmActive() {
		// Creating an AlarmHelper schedules its alarm, so the object is not kept. The flag is set
		// even when no alarm is active.
		for (AlarmSetting alarm : AlarmService.getInstance(this).findAllActiveAlarm()) {
			new AlarmHelper(this, alarm);
		}
		isAlarmActive = true;
	}

	/**
	 * The installed music player's launch intent, or null when there is none.
	 */
	public Intent getSongBirdIntent() {
		// Each action loses its last dot-separated part to give a package name; for example
		// "a.b.c.PLAYSTATE" would try package "a.b.c". The first player in this order that has a
		// launch intent wins.
		for (String action : new String[] { SongbirdService.BROADCAST_MEDIAPLAYER_PLAYSTATE, SongbirdService.BROADCAST_PHILIPSPLAYER_PLAYSTATE }) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(action.substring(0, action.lastIndexOf('.')));
			if (intent != null) {
				return intent;
			}
		}
		return null;
	}

	public BluetoothConfimInfo getBluetoothConfimInfo() {
		SharedPreferences prefs = new SharedPreferences(this, Constant.PREFS_BLUETOOTH);
		BluetoothConfimInfo info = new BluetoothConfimInfo();
		// Until the user saves an answer, the defaults are to ask every time and to leave
		// Bluetooth closed.
		info.setAskEveryTime(prefs.getBoolean(Constant.BLUETOOTH_KEY_ASK_EVERY_TIME, true));
		info.setOpenBluetooth(prefs.getBoolean(Constant.BLUETOOTH_KEY_OPEN_BLUETOOTH, false));
		return info;
	}

	public void saveBluetoothConfimInfo(BluetoothConfimInfo info) {
		// Both values go into a single commit, so they are written together.
		new SharedPreferences(this, Constant.PREFS_BLUETOOTH).edit()
				.putBoolean(Constant.BLUETOOTH_KEY_ASK_EVERY_TIME, info.isAskEveryTime())
				.putBoolean(Constant.BLUETOOTH_KEY_OPEN_BLUETOOTH, info.isOpenBluetooth()).commit();
	}

	public LauchConfimInfo getLauchConfimInfo() {
		SharedPreferences prefs = new SharedPreferences(this, Constant.PREFS_NAME);
		LauchConfimInfo info = new LauchConfimInfo();
		// Until an answer is saved, the defaults are to ask every time and not to open the app
		// after connecting.
		info.setAskEveryTime(prefs.getBoolean(Constant.KEY_ASK_EVERY_TIME, true));
		info.setLauchAfterConnected(prefs.getBoolean(Constant.KEY_LAUCH_AFTER_CONNECTED, false));
		return info;
	}

	public void saveLauchConfimInfo(LauchConfimInfo info) {
		new SharedPreferences(this, Constant.PREFS_NAME).edit()
				.putBoolean(Constant.KEY_ASK_EVERY_TIME, info.isAskEveryTime())
				.putBoolean(Constant.KEY_LAUCH_AFTER_CONNECTED, info.isLauchAfterConnected()).commit();
	}

	public FirstTimeInfo getFirstTimeInfo() {
		SharedPreferences prefs = new SharedPreferences(this, Constant.PREFS_NAME);
		FirstTimeInfo info = new FirstTimeInfo();
		// Both first-run steps count as not done until saveFirstTimeInfo stores them.
		info.setHasDoFirstAskSongbird(prefs.getBoolean(Constant.KEY_FIRST_TIME_ASK_SONGBIRD, false));
		info.setHasDoFirstTimeBlue(prefs.getBoolean(Constant.KEY_FIRST_TIME_BLUETOOTH, false));
		return info;
	}

	public void saveFirstTimeInfo(FirstTimeInfo info) {
		new SharedPreferences(this, Constant.PREFS_NAME).edit()
				.putBoolean(Constant.KEY_FIRST_TIME_ASK_SONGBIRD, info.isHasDoFirstAskSongbird())
				.putBoolean(Constant.KEY_FIRST_TIME_BLUETOOTH, info.isHasDoFirstTimeBlue()).commit();
	}
}
