/*
 * Robolectric tests that open each confirm page, press its buttons, and check the answer the
 * application saved, the Bluetooth adapter's state, whether the page finishes, and which page was
 * started or which broadcast was sent.
 */
package com.gt.fidelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.philips.fidelio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPagesTest {
	private FidelioApplication app;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new application, so the singletons of the previous one are cleared
		// first; the adapter starts off, so that a Yes can be seen turning it on.
		Pages.forgetSingletons();
		app = Pages.app();
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
	}

	@Test
	public void bluetoothConfirmSavesTheAnswerAndYesTurnsBluetoothOn() {
		BluetoothConfimActivity page = Pages.open(BluetoothConfimActivity.class);
		// No opens a dialog, and its negative button gives the answer.
		page.findViewById(R.id.no_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
		BluetoothConfimInfo info = app.getBluetoothConfimInfo();
		// The checkbox was left unticked, so the page keeps asking.
		assertTrue(info.isAskEveryTime());
		assertFalse(info.isOpenBluetooth());
		assertFalse(adapter.isEnabled());
		assertTrue(page.isFinishing());

		page = Pages.open(BluetoothConfimActivity.class);
		// Ticking do-not-ask before Yes stores both answers at once.
		page.findViewById(R.id.do_not_ask_checkbox).performClick();
		page.findViewById(R.id.yes_button).performClick();
		info = app.getBluetoothConfimInfo();
		assertFalse(info.isAskEveryTime());
		assertTrue(info.isOpenBluetooth());
		assertTrue(adapter.isEnabled());
		assertTrue(page.isFinishing());
	}

	@Test
	public void launchConfirmSavesTheAnswerAndOpensTheClockOrClosesTheApp() {
		LauchConfimActivity page = Pages.open(LauchConfimActivity.class);
		page.findViewById(R.id.do_not_ask_checkbox).performClick();
		page.findViewById(R.id.yes_button).performClick();
		LauchConfimInfo info = app.getLauchConfimInfo();
		assertFalse(info.isAskEveryTime());
		assertTrue(info.isLauchAfterConnected());
		// Yes also starts the clock page, in a new task.
		Intent clock = Pages.nextStarted();
		assertEquals(ClockActivity.class.getName(), clock.getComponent().getClassName());
		assertTrue((clock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		page = Pages.open(LauchConfimActivity.class);
		page.findViewById(R.id.no_button).performClick();
		info = app.getLauchConfimInfo();
		assertTrue(info.isAskEveryTime());
		assertFalse(info.isLauchAfterConnected());
		// No sends BROADCAST_FINISH and leaves the application marked as not opened.
		assertTrue(Pages.sent(Constant.BROADCAST_FINISH));
		assertFalse(app.isUIOpened());
	}

	@Test
	public void connectConfirmClosesTheAppForChargingOrTurnsBluetoothOn() {
		ConnectConfimActivity page = Pages.open(ConnectConfimActivity.class);
		// Charging only closes the app and leaves Bluetooth off.
		page.findViewById(R.id.charging_only).performClick();
		assertTrue(Pages.sent(Constant.BROADCAST_FINISH));
		assertTrue(page.isFinishing());
		assertFalse(adapter.isEnabled());

		Pages.open(ConnectConfimActivity.class).findViewById(R.id.connect_to_philips_fidelio).performClick();
		assertTrue(adapter.isEnabled());
	}

	@Test
	public void confirmCancelOnlyClosesAndYesTurnsBluetoothOn() {
		// past the first run, whose dialog would come over this one
		FirstTimeInfo firstTime = new FirstTimeInfo();
		firstTime.setHasDoFirstAskSongbird(true);
		firstTime.setHasDoFirstTimeBlue(true);
		app.saveFirstTimeInfo(firstTime);
		ConfimActivity page = Pages.open(ConfimActivity.class);
		// The confirm dialog is there as soon as the page opens; cancel closes the page without
		// touching Bluetooth.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
		assertTrue(page.isFinishing());
		assertFalse(adapter.isEnabled());

		page = Pages.open(ConfimActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(page.isFinishing());
		assertTrue(adapter.isEnabled());
	}
}
