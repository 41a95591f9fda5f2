/*
 * Drives the home menu on the clock page under Robolectric: each test opens ClockActivity with the
 * static singletons cleared, clicks a menu item or dialog button, then checks the page started,
 * the broadcasts sent or the Bluetooth adapter's state. Started pages come from the application
 * shadow's queue, which openClock empties first, so each nextStarted call sees only what the click
 * caused. Dialog checks read the message view of the latest dialog shown.
 */
package com.gt.fidelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.item.TwoButtonDialog;
import com.philips.fidelio.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private FidelioApplication app;

	@Before
	public void setUp() throws Exception {
		// This runs before any page opens, so nothing in this test can reach the alarm service,
		// dialogs, A2DP proxy or wake lock kept from the test before.
		Pages.forgetSingletons();
		app = Pages.app();
	}

	private ClockActivity openClock() {
		ClockActivity clock = Pages.open(ClockActivity.class);
		// Opening the clock can itself start pages; clearing the queue here leaves only the
		// intents that later clicks start.
		shadowOf(app).clearNextStartedActivities();
		return clock;
	}

	/**
	 * Reads the dialog_message view of the most recent dialog; if no dialog was shown,
	 * getLatestDialog gives null and this throws.
	 */
	private String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	/**
	 * Pops one started intent from the queue, so two calls in a row give two different pages;
	 * throws if nothing was started.
	 */
	private String nextPage() {
		return Pages.nextStarted().getComponent().getClassName();
	}

	@Test
	public void clockAndSettingsItemsOpenTheirPages() {
		ClockActivity clock = openClock();
		clock.findViewById(R.id.main_menu_settings).performClick();
		assertEquals(SettingActivity.class.getName(), nextPage());
		clock.findViewById(R.id.main_menu_clock).performClick();
		assertEquals(ClockActivity.class.getName(), nextPage());
	}

	@Test
	public void radioItemWaitsForTheFirstDockThenOpensRadioWithoutFm() {
		ClockActivity clock = openClock();
		clock.findViewById(R.id.main_menu_radio).performClick();
		assertEquals(app.getString(R.string.never_dock_to_radio), dialogMessage());
		assertNull(Pages.nextStarted());

		// The radio item refuses while NeverConnectedDock is set; storing false stands for a dock
		// that has connected once, and the second click then opens RadioActivity with the
		// from-home-menu extra, which PagesTest shows hides the FM button.
		app.getSharedPreferences("Fidelio_Preferences", 0).edit().putBoolean("NeverConnectedDock", false).commit();
		clock.findViewById(R.id.main_menu_radio).performClick();
		Intent radio = Pages.nextStarted();
		assertEquals(RadioActivity.class.getName(), radio.getComponent().getClassName());
		assertTrue(radio.getBooleanExtra(FidelioActivity.EXTR_FROM_HOME_MENU, false));
	}

	@Test
	public void songbirdItemOffersTheDownloadWithoutThePlayer() {
		ClockActivity clock = openClock();
		clock.findViewById(R.id.main_menu_songbird).performClick();
		assertEquals(app.getString(R.string.str_please_download_songbird), dialogMessage());
		// The positive button opens the download address in whatever handles ACTION_VIEW.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent store = Pages.nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(ApiConstant.SONGBIRD_DOWNLOAD, store.getDataString());
	}

	@Test
	public void songbirdItemStartsThePlayerWithTheAppsMenuItems() throws Exception {
		// With the player's launcher page installed, the same item takes the other branch: it
		// sends broadcasts to the player and then starts it.
		ComponentName player = Pages.installPlayer();

		ClockActivity clock = openClock();
		// Broadcasts sent while the clock opened are dropped, because playerMethods asserts that
		// every broadcast carries the player's METHOD action.
		shadowOf(app).clearBroadcastIntents();
		clock.findViewById(R.id.main_menu_songbird).performClick();

		// The order is fixed: the player's menu is emptied, the app's three items are added, then
		// the orientation is set.
		assertEquals("[.METHOD.MENU.REMOVE_ALL_ITEMS, .METHOD.MENU.ADD_ITEM, .METHOD.MENU.ADD_ITEM, "
				+ ".METHOD.MENU.ADD_ITEM, .METHOD.UI.SET_FULL_SENSOR_ORIENTATION]", Pages.playerMethods().toString());
		// the player starts the pages that its menu items name from its own process
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			String page = sent.getStringExtra(Pages.PLAYER + ".PARAMS.MENU.ITEM_ACTION");
			if (page != null) {
				// An item's page is started from the player's process, so the manifest must export
				// it or the player cannot open it.
				assertTrue(page, app.getPackageManager().getActivityInfo(new ComponentName(app, page), 0).exported);
			}
		}
		Intent started = Pages.nextStarted();
		assertEquals(player, started.getComponent());
		// The player is started as a new task rather than inside the app's own task.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void connectionItemTurnsBluetoothOn() {
		ClockActivity clock = openClock();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter starts off, so the click alone has to turn it on.
		shadowOf(adapter).setEnabled(false);
		TextView connection = clock.findViewById(R.id.main_menu_connection);
		connection.performClick();
		assertTrue(adapter.isEnabled());
		assertTrue(connection.getText().toString().startsWith(app.getString(R.string.discover_connecting)));
	}

	@Test
	public void backOpensTheMenuThenAsksToExitAndExitClosesEveryPage() {
		ClockActivity clock = openClock();
		RadioActivity radio = Pages.open(RadioActivity.class);
		ProductInfoActivity info = Pages.open(ProductInfoActivity.class);

		// The first back only opens the sliding drawer; the looper runs 1 s so the drawer finishes
		// opening before the state is read.
		clock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(clock.getSlidingDrawer().isOpened());

		// With the drawer open, a second back asks whether to exit instead.
		clock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.exit_config_message), dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		Pages.idle();
		// Confirming exit finishes every page opened so far, not only the clock, and the
		// application no longer counts its UI as open.
		assertTrue(clock.isFinishing());
		assertTrue(radio.isFinishing());
		assertTrue(info.isFinishing());
		assertFalse(app.isUIOpened());
	}

	@Test
	public void firstRunOffersThePlayerOnceAndItsCancelOpensBluetoothOnce() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		openClock();
		// On a first run, opening the clock shows the player download offer and leaves Bluetooth
		// off until that offer is dismissed.
		TwoButtonDialog offer = (TwoButtonDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.str_please_download_songbird), dialogMessage());
		assertFalse(adapter.isEnabled());
		// Cancelling the offer enables Bluetooth and records that the first-time Bluetooth step is
		// done, which is what stops a second offer.
		offer.findViewById(R.id.dialog_negative).performClick();
		assertTrue(adapter.isEnabled());
		assertTrue(app.getFirstTimeInfo().isHasDoFirstTimeBlue());

		// Resetting clears the latest dialog, so a null afterwards proves the second opening
		// showed none.
		ShadowDialog.reset();
		shadowOf(adapter).setEnabled(false);
		openClock();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(adapter.isEnabled());
	}
}
