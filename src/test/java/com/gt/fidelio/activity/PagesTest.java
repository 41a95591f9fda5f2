/*
 * Checks the app's pages under Robolectric: which page the splash opens after its 2 s delay, the
 * clock's hour format, the theme and auto-lock chosen in settings, the product info text, the
 * radio page's FM button, the restored brightness with the ongoing notification, and that a page
 * that is not a root page finishes when a root page resumes. Pages opened within one test stay
 * alive and share the application's state, so the order of steps inside a test matters.
 */
package com.gt.fidelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.activity.radio.FMActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.philips.fidelio.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private FidelioApplication app;

	@Before
	public void setUp() throws Exception {
		Pages.forgetSingletons();
		app = Pages.app();
	}

	/**
	 * Opens the splash, discards what opening it started, runs the main looper 2 s so the splash
	 * moves on, and returns the class of the page it then started; the splash must be finishing by
	 * then.
	 */
	private Class<?> pageAfterSplash() throws Exception {
		SplashActivity splash = Pages.open(SplashActivity.class);
		shadowOf(app).clearNextStartedActivities();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return Class.forName(Pages.nextStarted().getComponent().getClassName());
	}

	@Test
	public void splashOpensTheRootPageThatResumedLast() throws Exception {
		// With no root page opened yet the splash chooses ClockActivity; after each root page is
		// opened, the next splash chooses that page.
		assertEquals(ClockActivity.class, pageAfterSplash());
		Pages.open(RadioActivity.class);
		assertEquals(RadioActivity.class, pageAfterSplash());
		Pages.open(SettingActivity.class);
		assertEquals(SettingActivity.class, pageAfterSplash());
		Pages.open(ClockActivity.class);
		assertEquals(ClockActivity.class, pageAfterSplash());
	}

	@Test
	public void clockShowsTheTimeInThePhonesHourMode() {
		// The clock reads the system hour mode when it opens, so each mode needs a newly opened
		// page: 24-hour gives two-digit hours, 12-hour gives one or two digits with AM or PM, as
		// with 3:05 PM or 09:00 AM in DateHelperTest.
		ShadowSettings.set24HourTimeFormat(true);
		TextView time = Pages.open(ClockActivity.class).findViewById(R.id.clock_time);
		assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d"));
		ShadowSettings.set24HourTimeFormat(false);
		time = Pages.open(ClockActivity.class).findViewById(R.id.clock_time);
		assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d?:\\d\\d (AM|PM)"));
	}

	@Test
	public void settingsChooseTheThemeAndAutoLockThatPagesOpenWith() {
		SettingActivity setting = Pages.open(SettingActivity.class);
		// Before any choice the theme is wood and the screen is not kept on.
		assertEquals(app.getColor(R.color.wood_background), windowBackground(setting));
		assertFalse(setting.getWindow().getDecorView().getKeepScreenOn());

		// Picking metal and auto-lock in settings changes what pages opened afterwards use: the
		// clock opened next has the metal background and keeps the screen on.
		setting.findViewById(R.id.setting_theme_metal).performClick();
		setting.findViewById(R.id.setting_auto_lock).performClick();
		assertEquals(Constant.THEME_STYLE.METAL, app.getSelectedTheme());

		ClockActivity clock = Pages.open(ClockActivity.class);
		assertEquals(app.getColor(R.color.metal_background), windowBackground(clock));
		assertTrue(clock.getWindow().getDecorView().getKeepScreenOn());
	}

	/**
	 * Resolves the theme's windowBackground with references followed, so for a colour resource
	 * value.data holds the colour itself, comparable with getColor.
	 */
	private int windowBackground(FidelioActivity page) {
		TypedValue value = new TypedValue();
		page.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
		return value.data;
	}

	@Test
	public void productInfoShowsTheAppsNameAndVersion() {
		ProductInfoActivity info = Pages.open(ProductInfoActivity.class);
		assertEquals(app.getString(R.string.app_name), ((TextView) info.findViewById(R.id.info_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.info_version)).getText().toString());
	}

	@Test
	public void radioOffersFmUnlessTheMenuOpenedItWithoutFm() throws Exception {
		RadioActivity radio = Pages.open(RadioActivity.class);
		// Opening the radio page records it as the last radio page the app showed.
		assertEquals(RadioActivity.class, app.getLastRadioActivityClass());
		shadowOf(app).clearNextStartedActivities();
		radio.findViewById(R.id.radio_fm).performClick();
		assertEquals(FMActivity.class.getName(), Pages.nextStarted().getComponent().getClassName());

		// The home menu sends this extra, and with it set the FM button is gone.
		RadioActivity fromMenu = Pages.open(RadioActivity.class, new android.content.Intent(app, RadioActivity.class)
				.putExtra(FidelioActivity.EXTR_FROM_HOME_MENU, true));
		assertEquals(View.GONE, fromMenu.findViewById(R.id.radio_fm).getVisibility());
	}

	@Test
	public void pagesRestoreBrightnessAndShowTheRunningNotification() {
		// A stored brightness of 0.3 in clock_setting is applied to the window when the clock
		// opens.
		app.getSharedPreferences("clock_setting", Context.MODE_PRIVATE).edit().putFloat("brightness", 0.3f).commit();
		ClockActivity clock = Pages.open(ClockActivity.class);
		assertEquals(0.3f, clock.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(View.VISIBLE, clock.findViewById(R.id.main_slidingDrawer).getVisibility());

		// The first notification posted carries the app_isrunning text and the ongoing flag.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_isrunning), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}

	@Test
	public void aPageThatIsNotRootClosesWhenARootPageResumes() {
		ProductInfoActivity info = Pages.open(ProductInfoActivity.class);
		assertFalse(info.isFinishing());
		// ProductInfoActivity is not a root page, so resuming the clock finishes it.
		Pages.open(ClockActivity.class);
		assertTrue(info.isFinishing());
	}
}
