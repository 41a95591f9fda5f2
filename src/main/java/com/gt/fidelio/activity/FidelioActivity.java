/*
 * Base activity for the app's screens. It wraps each subclass layout in a RotateLayout together
 * with a shared main menu held in a sliding drawer, and wires that menu to the clock, radio and
 * settings screens and to launching the Songbird app. onCreate applies the theme and registers
 * four broadcast receivers, and onDestroy unregisters the same four. onResume starts a thread that
 * pushes the dock status to the menu's connection view about every 15 seconds, and onPause stops
 * it. Subclasses change the behaviour by overriding hooks such as isRootActivity, needFinish,
 * handleBack, isShowMenu and needSaveContentView, and orientation events are mapped to requested
 * screen orientations.
 */
package com.gt.fidelio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.CmdConstant.PropertyIndex;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.ScreenBrightnessHelper;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.activity.radio.FMActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.item.AlphaView;
import com.gt.fidelio.item.CustomSlidingDrawer;
import com.gt.fidelio.item.MenuConnectionView;
import com.gt.fidelio.item.RotateLayout;
import com.gt.fidelio.item.TwoButtonDialog;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.service.WindowOrientationService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.R;

public class FidelioActivity extends Activity implements
		WindowOrientationService.OnOrientationChangeListener {

	/**
	 * Screen groups a subclass can report through getFGroup, which returns null here.
	 */
	protected static enum FGroup {
		Clock, Equalizer, Info, Setting, Radio, FM
	}

	/**
	 * Extra set to true on the radio intent only when the FM station search capability is not
	 * reported.
	 */
	public static final String EXTR_FROM_HOME_MENU = "EXTR_FROM_HOME_MENU";

	private static final String TAG = "FidelioActivity";
	/**
	 * The root activity broadcasts BROADCAST_NEEDCLOSE from onResume. Each other live instance
	 * whose needFinish returns true then finishes, so returning to the root screen closes the
	 * screens opened above it.
	 */
	private BroadcastReceiver needCloseReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isRootActivity()) {
				if (needFinish()) {
					Log.i(TAG, "  needCloseReceiver  finish()  >>>>   "
							+ isFinishing());
					finish();
				}
			}

		}
	};

	/**
	 * Last read system auto-rotate setting, where 0 means off. While it is 0, setContentView
	 * inflates fresh content instead of reusing the cached views.
	 */
	private int accelerometerDefault;
	/**
	 * Last accepted rotation from 0 to 3. setContentView treats 0 and 2 as portrait and 1 and 3 as
	 * landscape.
	 */
	private int rotation;

	/**
	 * Content inflated once per orientation and reused, but only when needSaveContentView returns
	 * true and auto-rotate is on.
	 */
	protected View horizontalContentView;
	protected View portraitContentView;
	private View menuView;
	protected RotateLayout rotationLayout;

	protected ScreenBrightnessHelper screenBrightnessHelper;
	private SharedPreferences settings;

	/**
	 * Whether setRotate last asked for the flipped layout. It is also passed to a newly built exit
	 * dialog so the dialog matches.
	 */
	protected boolean isRotate;

	private TwoButtonDialog exitConfirmDialog;
	/**
	 * Set by the drawer open and close callbacks. setDockingStatus drops updates while it is
	 * false, and initMainMenu reopens the drawer when it is true.
	 */
	private boolean isMenuOpen;
	/** 动态背景 半透明 */
	private AlphaView mainBg;

	protected CustomSlidingDrawer slidingDrawer;

	private MenuConnectionView menuConncetionView;

	/**
	 * The polling thread runs while the flag is true. Each onResume sets the flag and creates a
	 * new thread, and onPause clears the flag and interrupts the thread.
	 */
	private Thread checkDockingStatusThread;
	private boolean runCheckDockingStatusThreadFlag = true;

	/**
	 * When true, onCreate writes the never-docked preference as false. The radio menu item then
	 * opens a radio screen instead of showing the never-docked alert.
	 */
	private boolean radioByDefalt = false;

	private BroadcastReceiver openSongbirdReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			FidelioActivity.this.toSongbird();
		}
	};

	/**
	 * Runs the onExistApp hook before finishing, which lets a subclass clean up when the app-wide
	 * finish broadcast arrives.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("Fiedlio", " on finish erceiver >>>>>   ");
			String action = intent.getAction();
			if (action.equals(Constant.BROADCAST_FINISH)) {
				onExistApp();
				finish();
			}
		}
	};

	/**
	 * Display size in pixels. updateResolution refreshes it in onCreate and after each accepted
	 * orientation change.
	 */
	protected int widthPixels;
	protected int heightPixels;

	protected FidelioApplication app;

	protected FGroup getFGroup() {
		return null;
	}

	/**
	 * Fetches the application lazily, so it also works if called before onCreate has assigned the
	 * field.
	 */
	public FidelioApplication getFidelioApplication() {
		if (app == null) {
			app = (FidelioApplication) getApplication();
		}
		return app;
	}

	/**
	 * When true, onCreate reports to the application that a UI screen is open.
	 */
	protected boolean isNormalUI() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (radioByDefalt) {
			SharedPreferences sharedPreferences = new SharedPreferences(this,
					Constant.APP_PREFERENCES);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean(Constant.PREFERENCES_NEVER_DOCK, false);
			edit.commit();
		}

		app = (FidelioApplication) getApplication();
		app.registerBluetoothReceiver();
		if (isNormalUI()) {
			app.setUIOpened(true);
		}
		// The theme is set before any setContentView call, because views take their styles from
		// the theme when they are inflated.
		if (Constant.THEME_STYLE.METAL.equals(app.getSelectedTheme())) {
			setTheme(R.style.ThemeMetal);
		} else {
			setTheme(R.style.ThemeWood);
		}
		updateResolution();

		screenBrightnessHelper = ScreenBrightnessHelper.newInstance(this);

		settings = new SharedPreferences(this, Constant.PREFERENCES_FILENAME);

		// The same four receivers are unregistered in onDestroy. Each registration must keep its
		// matching unregister call.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECTED);
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_DISCONNECTED);
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECTING);
		intentFilter.addAction(Constant.BROADCAST_BLUETOOTH_CONNECT_FAIL);
		registerReceiver(mDockConnectionReceiver, intentFilter);
		IntentFilter finishFilter = new IntentFilter(
				Constant.BROADCAST_FINISH);
		registerReceiver(finishReceiver, finishFilter);

		IntentFilter openSongbirdFilter = new IntentFilter(
				Constant.BROADCAST_OPEN_SONG_BIRD);
		registerReceiver(openSongbirdReceiver, openSongbirdFilter);

		IntentFilter needCloseReceiverFilter = new IntentFilter(
				Constant.BROADCAST_NEEDCLOSE);
		registerReceiver(needCloseReceiver, needCloseReceiverFilter);
	}

	protected void onExistApp() {
	}

	// 0: disconnected, 1: connecting, 2: connected
	private void setDockingStatus(int status) {
		if (isMenuOpen) {
			switch (status) {
			case BluetoothService.DOCK_STATUS_DISCONNECTED:
				menuConncetionView.disconnect();
				break;
			case BluetoothService.DOCK_STATUS_CONNECTING:
				menuConncetionView.connect();
				break;
			case BluetoothService.DOCK_STATUS_CONNECTED:
				menuConncetionView.connected();
				break;
			}
		}
	}

	/**
	 * Any action other than connected or connecting, including CONNECT_FAIL, is shown as
	 * disconnected.
	 */
	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					Constant.BROADCAST_BLUETOOTH_CONNECTED)) {
				setDockingStatus(BluetoothService.DOCK_STATUS_CONNECTED);

				Log.i(TAG, "DOCK_STATUS_CONNECTED");
			} else if (intent.getAction().equals(
					Constant.BROADCAST_BLUETOOTH_CONNECTING)) {
				setDockingStatus(BluetoothService.DOCK_STATUS_CONNECTING);

				Log.i(TAG, "DOCK_STATUS_CONNECTING");
			} else {
				setDockingStatus(BluetoothService.DOCK_STATUS_DISCONNECTED);

				Log.i(TAG, "DOCK_STATUS_DISCONNECT");
			}
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(mDockConnectionReceiver);
		unregisterReceiver(finishReceiver);
		unregisterReceiver(openSongbirdReceiver);
		unregisterReceiver(needCloseReceiver);
		super.onDestroy();
	}

	protected void updateResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.widthPixels = dm.widthPixels;
		this.heightPixels = dm.heightPixels;
	}

	/**
	 * Countdown in one-second ticks, shared across resumes and reset to 15 by a click on the
	 * connection view. Starting from 15, the status is pushed on the 15th tick, about 15 seconds
	 * later, and the counter then refills to 15.
	 */
	private int checkDockingStatusTime = 15;

	@Override
	protected void onResume() {
		// Preferences are read again on each resume, so a change to the auto-lock setting made on
		// another screen takes effect.
		settings = new SharedPreferences(this, Constant.PREFERENCES_FILENAME);
		runCheckDockingStatusThreadFlag = true;
		checkDockingStatusThread = new Thread() {
			public void run() {
				while (runCheckDockingStatusThreadFlag) {
					try {
						checkDockingStatusTime--;
						if (checkDockingStatusTime == 0) {
							checkDockingStatusTime = 15;
							// The status is read and shown on the UI thread because
							// setDockingStatus changes views.
							runOnUiThread(new Runnable() {
								public void run() {
									int status = getFidelioApplication()
											.getBluetoothService()
											.getDockStatus();
									setDockingStatus(status);
									Log.i("",
											"  checkDockingStatusThread >>>> running >> status  >>>>  "
													+ status);
								}
							});
						}
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Breaking on interrupt lets onPause end the loop at once instead of after
						// the sleep finishes.
						break;
					}
				}
			}
		};
		checkDockingStatusThread.start();
		// With auto-lock on, the screen is kept on while this activity is in front. onPause
		// releases it again.
		boolean isAutoLock = settings.getBoolean(
				ClockSetting.KEY_USEAUTOLOCK, false);
		Log.i(TAG, " isAutoLock >>>>>  " + isAutoLock);
		if (isAutoLock) {
			acquireWakeLock();
		} else {
			releaseWakeLock();
		}

		// The listener is registered on each resume, so orientation events go to the activity now
		// in front.
		getFidelioApplication().getOrientationService()
				.setOnOrientationChangeListener(this);

		getFidelioApplication().setShowing(true);
		if (needNotification()) {
			getFidelioApplication().showNotifcation(R.string.app_isrunning,
					true);
		}

		screenBrightnessHelper.restoreScreenBrightness();

		// This needs slidingDrawer, which setContentView sets, so a subclass must call
		// setContentView before its first resume.
		if (slidingDrawer.isOpened()) {
			slidingDrawer.close();
		}

		try {
			// On that brand, alarm activation runs on a background thread and only when the
			// application reports alarms as inactive. On other devices it runs on the UI thread on
			// every resume. Exceptions are only printed, so the rest of onResume still runs.
			if ("dell".equals(Build.BRAND)) {
				if (!getFidelioApplication().isAlarmActivie()) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							getFidelioApplication().makeAllAlarmActive();
						}
					}).start();
				}
			} else {
				getFidelioApplication().makeAllAlarmActive();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isRootActivity()) {
			Intent needCloseIntent = new Intent(Constant.BROADCAST_NEEDCLOSE);
			sendBroadcast(needCloseIntent);
		}

		// First-run flow. If Songbird is installed, it is marked as already asked and the branch
		// goes straight to the first-time Bluetooth step. If it is missing on the first run, the
		// download dialog appears, and only its cancel button starts Bluetooth. On a later resume,
		// the asked flag is set, so Bluetooth runs if it has not run yet.
		if (doFirstInfo()) {
			FirstTimeInfo firstInfo = getFidelioApplication()
					.getFirstTimeInfo();
			Intent songBirdIntent = getFidelioApplication().getSongBirdIntent();
			if (songBirdIntent != null) {
				firstInfo.setHasDoFirstAskSongbird(true);
				getFidelioApplication().saveFirstTimeInfo(firstInfo);
			}
			if (!(firstInfo.isHasDoFirstAskSongbird())) {
				firstInfo.setHasDoFirstAskSongbird(true);
				getFidelioApplication().saveFirstTimeInfo(firstInfo);
				if (songBirdIntent == null) {
					showDownLoadSongBirdDialog(new OnClickListener() {

						@Override
						public void onClick(View v) {
							doFirstTimeBluetooth();
						}
					});
				}
			} else if (!(firstInfo.isHasDoFirstTimeBlue())) {
				doFirstTimeBluetooth();
			}
		}
		super.onResume();
	}

	protected boolean doFirstInfo() {
		return true;
	}

	/**
	 * The flag is saved before Bluetooth is opened, so this step runs at most once across resumes.
	 */
	private void doFirstTimeBluetooth() {
		FirstTimeInfo firstInfo = getFidelioApplication().getFirstTimeInfo();
		firstInfo.setHasDoFirstTimeBlue(true);
		getFidelioApplication().saveFirstTimeInfo(firstInfo);
		getFidelioApplication().getBluetoothService().openBluetooth(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag ends the loop. The interrupt ends it at once, even when a quick resume
		// has set the flag again for its own thread.
		runCheckDockingStatusThreadFlag = false;
		if (checkDockingStatusThread != null) {
			checkDockingStatusThread.interrupt();
		}
		// Marks the app as no longer shown and clears keep-screen-on, whatever the auto-lock
		// setting.
		getFidelioApplication().setShowing(false);

		releaseWakeLock();
	}

	public boolean is24HourFormat() {
		return DateFormat.is24HourFormat(this);
	}

	protected void onMainMenuOpen() {
		Log.i(TAG, "  onMainMenuOpen >>>   ");
		// The flag must be set before setDockingStatus runs, or that call would drop the status.
		isMenuOpen = true;
		setDockingStatus(getFidelioApplication().getBluetoothService()
				.getDockStatus());
	}

	protected void onMainMenuClose() {
		Log.i(TAG, "  onMainMenuClose >>>   ");
		isMenuOpen = false;
		// Stops the connection view while the menu is closed. setDockingStatus then ignores status
		// broadcasts until the menu opens again.
		menuConncetionView.stop();
	}

	/**
	 * Hook for subclasses. Returning true consumes the back key, so onKeyDown neither shows the
	 * exit dialog nor calls the default handling.
	 */
	protected boolean handleBack() {
		return false;
	}

	/**
	 * Hook marking the home screen. A root screen opens the menu on back, asks before exiting, and
	 * broadcasts BROADCAST_NEEDCLOSE on resume.
	 */
	protected boolean isRootActivity() {
		return false;
	}

	/**
	 * Hook deciding whether this screen closes when the root screen broadcasts
	 * BROADCAST_NEEDCLOSE.
	 */
	protected boolean needFinish() {
		return true;
	}

	protected boolean needNotification() {
		return true;
	}

	/**
	 * Hook enabling the per-orientation content cache in setContentView.
	 */
	protected boolean needSaveContentView() {
		return false;
	}

	/**
	 * Applies the flip to the root layout, the exit dialog if one was built, and dialogs shown
	 * through ItemUtil.
	 */
	protected void handleRotate(boolean isRotate) {
		this.isRotate = isRotate;
		if (rotationLayout != null) {
			rotationLayout.setRotate(isRotate);
		}
		if (exitConfirmDialog != null) {
			exitConfirmDialog.setRotate(isRotate);
		}
		ItemUtil.setDialogRotate(isRotate);
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		if (rotationLayout == null) {
			rotationLayout = new RotateLayout(this);
			menuView = inflater.inflate(R.layout.main, rotationLayout, true);
			mainBg = (AlphaView) menuView.findViewById(R.id.main_bg);
			super.setContentView(rotationLayout);
			Log.i(TAG, "create rotationLayout");
		}
		ViewGroup mainContentView = (ViewGroup) menuView
				.findViewById(R.id.main_content);
		// Clears the previous content, because a cached view can be added to only one parent at a
		// time.
		mainContentView.removeAllViews();
		if ((!needSaveContentView()) || accelerometerDefault == 0) {
			inflater.inflate(layoutResID, mainContentView, true);
			Log.i(TAG, "create contentView");
		} else {
			// For example, a rotation of 3 reuses horizontalContentView, inflating it on first
			// use.
			if (rotation == 0 || rotation == 2) {
				if (portraitContentView == null) {
					// Inflating with a null parent ignores the attach flag and the layout's root
					// parameters, so addView gives the view full-size parameters.
					portraitContentView = inflater.inflate(layoutResID, null,
							true);
					Log.i(TAG, "create portraitContentView");
				}
				mainContentView.addView(portraitContentView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				if (horizontalContentView == null) {
					horizontalContentView = inflater.inflate(layoutResID, null,
							true);
					Log.i(TAG, "create horizontalContentView");
				}
				mainContentView.addView(horizontalContentView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}
		initMainMenu(menuView);
		if (isShowMenu()) {
			slidingDrawer.setVisibility(View.VISIBLE);
		} else {
			slidingDrawer.setVisibility(View.GONE);
		}
	}

	protected boolean isShowMenu() {
		return true;
	}

	/**
	 * Turning off alpha changes keeps the scroll callback from showing the background. Drawer open
	 * and close still change its visibility.
	 */
	public void setMenuBackground(Drawable res) {
		mainBg.setBackgroundDrawable(res);
		mainBg.setChangeAlpha(false);
		mainBg.setVisibility(View.INVISIBLE);
	}

	protected void openMenu() {
		slidingDrawer.open();
	}

	@SuppressWarnings("deprecation")
	private void initMainMenu(View view) {
		slidingDrawer = (CustomSlidingDrawer) findViewById(R.id.main_slidingDrawer);

		Log.i(TAG, "  initMainMenu  isMenuOpen ddd >>>>  " + isMenuOpen);
		if (isMenuOpen) {
			slidingDrawer.open();
			mainBg.setVisibility(View.VISIBLE);
			mainBg.setAlpha(100);
		} else {
			mainBg.setVisibility(View.INVISIBLE);
		}

		LinearLayout mainMenuSongbird = (LinearLayout) findViewById(R.id.main_menu_songbird);
		LinearLayout mainMenuClock = (LinearLayout) findViewById(R.id.main_menu_clock);
		LinearLayout mainMenuRadio = (LinearLayout) findViewById(R.id.main_menu_radio);
		LinearLayout mainMenuSettings = (LinearLayout) findViewById(R.id.main_menu_settings);
		menuConncetionView = (MenuConnectionView) findViewById(R.id.main_menu_connection);
		menuConncetionView.getView();

		menuConncetionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the countdown so that the next poll comes a full 15 seconds after this
				// click and does not overwrite the state just set.
				checkDockingStatusTime = 15;
				// Toggles the connection. When the application reports a connection is in progress
				// or up, the click disconnects instead.
				if (!getFidelioApplication().isConnecting()) {
					menuConncetionView.connect();
					getFidelioApplication().getBluetoothService().openBluetooth(
							false);
				} else {
					menuConncetionView.disconnect();
					getFidelioApplication().getBluetoothService().closeBluetooth();
				}
			}
		});

		mainMenuSongbird.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toSongbird();
			}

		});
		mainMenuClock.setOnClickListener(new MainMenuOnClicnListener(
				ClockActivity.class));
		mainMenuRadio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences sharedPreferences = new SharedPreferences(
						FidelioActivity.this, Constant.APP_PREFERENCES);

				// Defaults to true, so the never-docked alert is shown until the preference is
				// written as false.
				boolean neverConnectedDock = sharedPreferences.getBoolean(
						Constant.PREFERENCES_NEVER_DOCK, true);
				if (neverConnectedDock) {
					ItemUtil.showAlert(FidelioActivity.this, getResources()
							.getString(R.string.never_dock_to_radio));
				} else {
					// Reopens the last radio screen. FMActivity is kept only while connected and
					// the FM station search is reported. Otherwise it falls back to RadioActivity, which
					// is also used when nothing is cached.
					Class<? extends FidelioActivity> cachedActivity = getFidelioApplication()
							.getLastRadioActivityClass();
					boolean fmSupport = getFidelioApplication()
							.checkCapability(PropertyIndex.FM_STATION_SEARCH);
					if (cachedActivity != null
							&& FMActivity.class.equals(cachedActivity)) {
						if (!getFidelioApplication().isConnecting()
								|| !fmSupport) {
							cachedActivity = null;
						}
					}
					if (cachedActivity == null) {
						cachedActivity = RadioActivity.class;
					}
					Intent intent = new Intent(FidelioActivity.this,
							cachedActivity);
					// The flag is added only when the FM station search is missing.
					if (!fmSupport) {
						intent.putExtra(EXTR_FROM_HOME_MENU, true);
					}
					// Like toPage, asks the target screen to open its sliding drawer when it
					// starts.
					Bundle bundle = new Bundle();
					bundle.putBoolean(Constant.KEY_IS_OPEN_SLIDING_WHEN_INIT, true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		mainMenuSettings.setOnClickListener(new MainMenuOnClicnListener(
				SettingActivity.class));

		// Opening the drawer marks the menu open and shows the background at alpha 100. While the
		// drawer is dragged, the height percent becomes the alpha, so a drawer half open gives
		// alpha 50.
		slidingDrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						onMainMenuOpen();
						mainBg.setVisibility(View.VISIBLE);
						mainBg.setAlpha(100);
					}
				});
		slidingDrawer
				.setOnHeightChangeListener(new CustomSlidingDrawer.OnHeightChangeListener() {
					@Override
					public void onHeightChange(int heightPercent) {
						mainBg.setAlpha(heightPercent);
					}
				});
		slidingDrawer
				.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						onMainMenuClose();
						mainBg.setVisibility(View.INVISIBLE);
					}
				});
		slidingDrawer
				.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
					@Override
					public void onScrollStarted() {
						// The background appears on drag only while alpha changes are on, which
						// setMenuBackground turns off.
						if (mainBg.getChangeAlpha()) {
							mainBg.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onScrollEnded() {
					}
				});
	}

	/**
	 * 跳转到SongBird，如果没有安装就提示用户去下载
	 */
	private void toSongbird() {
		// A null intent means Songbird is not installed, so the download dialog is shown instead.
		Intent intent = getFidelioApplication().getSongBirdIntent();
		if (intent == null) {
			showDownLoadSongBirdDialog();
		} else {
			// The Songbird menu items are cleared and added again before each launch. This uses
			// the app field assigned in onCreate.
			SongbirdService songbirdService = app.getSongbirdService();
			songbirdService.removeAllMenuItems();
			songbirdService.addMenuItem();

			// FLAG_ACTIVITY_NEW_TASK starts Songbird in its own task rather than on top of this
			// screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
		}
	}

	protected void showDownLoadSongBirdDialog() {
		showDownLoadSongBirdDialog(null);
	}

	/**
	 * The optional listener runs only from the cancel button and receives a null view. The
	 * download button opens the download address and then closes the dialog.
	 */
	protected void showDownLoadSongBirdDialog(
			final OnClickListener onClickListener) {
		final TwoButtonDialog dialog = new TwoButtonDialog.Builder()
				.setMessage(getString(R.string.str_please_download_songbird))
				.setRotate(false).create(this);
		dialog.setPositiveButton(getString(R.string.btn_download_lw),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(ApiConstant.SONGBIRD_DOWNLOAD);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						dialog.cancel();
					}
				});
		dialog.setNegativeButton(getString(R.string.btn_cancle_lw),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						if (onClickListener != null) {
							onClickListener.onClick(null);
						}
					}
				});
		dialog.show();
	}

	/**
	 * Opens the given screen through toPage, which leaves this activity running.
	 */
	private class MainMenuOnClicnListener implements OnClickListener {
		private Class<? extends FidelioActivity> activityClass;

		public MainMenuOnClicnListener(
				Class<? extends FidelioActivity> activityClass) {
			this.activityClass = activityClass;
		}

		@Override
		public void onClick(View v) {
			toPage(activityClass);
		}
	}

	/**
	 * Starts the screen with the open-sliding flag and does not finish this activity. needFinish
	 * is only logged here.
	 */
	private void toPage(Class<? extends FidelioActivity> activityClass) {
		Intent intent = new Intent(FidelioActivity.this, activityClass);
		Bundle bundle = new Bundle();
		bundle.putBoolean(Constant.KEY_IS_OPEN_SLIDING_WHEN_INIT, true);
		intent.putExtras(bundle);
		startActivity(intent);
		Log.i(TAG, " on menu click >>>>  " + needFinish());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "  keyCode >>>>>   " + keyCode);

		boolean rst = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!slidingDrawer.isOpened() && isRootActivity()) {
				slidingDrawer.animateOpen();
			} else {
				if (!handleBack()) {
					if (isRootActivity()) {
						// A new dialog is built on each press and kept in the field, so
						// handleRotate can flip it while it is shown.
						exitConfirmDialog = new TwoButtonDialog(this);
						exitConfirmDialog.setTitleIcon(R.drawable.icon);
						exitConfirmDialog
								.setTitle(getString(R.string.exit_config_title));
						exitConfirmDialog.setMessage(getResources().getString(
								R.string.exit_config_message));
						exitConfirmDialog.setRotate(isRotate);
						exitConfirmDialog.setPositiveButton(getResources()
								.getString(R.string.exist),
								new View.OnClickListener() {
									public void onClick(View v) {
										exitConfirmDialog.dismiss();
										Log.i(TAG,
												" send finish broadcast >>> ");
										// The application performs the exit, which ends other
										// screens through the finish broadcast that finishReceiver
										// listens for.
										getFidelioApplication()
												.closeAppUi(
														FidelioActivity.this);
									}
								});
						exitConfirmDialog.setNegativeButton(getResources()
								.getString(R.string.cancel),
								new View.OnClickListener() {
									public void onClick(View v) {
										exitConfirmDialog.cancel();
									}
								});
						exitConfirmDialog.show();
					} else {
						rst = super.onKeyDown(keyCode, event);
					}
				}
			}
		} else {
			rst = super.onKeyDown(keyCode, event);
		}
		return rst;
	}

	@Override
	public void onOrientationChanged(int rotation) {
		// The auto-rotate setting is read again on each event. While it is off, only rotation 0 is
		// accepted. For example, rotation 1 with the setting at 0 returns early and keeps the old
		// rotation and size.
		accelerometerDefault = Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		if (accelerometerDefault == 0 && rotation != 0) {
			return;
		}
		this.rotation = rotation;
		setRotate(rotation);
		updateResolution();
	}

	/**
	 * Does nothing on Honeycomb and later. On API 9 and 10 it requests the matching orientation,
	 * reverse ones included. On Froyo and earlier, which lack reverse orientations, rotations 2
	 * and 3 request plain portrait or landscape and flip the layout through handleRotate(true).
	 * Values outside 0 to 3 are ignored.
	 */
	protected void setRotate(int rotate) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return;
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			switch (rotate) {
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			case 3:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			}
		} else {
			switch (rotate) {
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (rotationLayout != null) {
					handleRotate(false);
				}
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (rotationLayout != null) {
					handleRotate(false);
				}
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (rotationLayout != null) {
					handleRotate(true);
				}
				break;
			case 3:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (rotationLayout != null) {
					handleRotate(true);
				}
				break;
			}
		}
	}

	protected boolean doAcquireWakeLock() {
		return true;
	}

	/**
	 * Uses the window's keep-screen-on flag instead of a WakeLock, so it holds only while this
	 * window is shown.
	 */
	protected void acquireWakeLock() {
		getWindow().getDecorView().setKeepScreenOn(true);
	}

	protected void releaseWakeLock() {
		getWindow().getDecorView().setKeepScreenOn(false);
	}

	public CustomSlidingDrawer getSlidingDrawer() {
		return slidingDrawer;
	}

	protected void toProductInfoActivity() {
		Intent intent = new Intent(this, ProductInfoActivity.class);
		startActivity(intent);
	}
}
