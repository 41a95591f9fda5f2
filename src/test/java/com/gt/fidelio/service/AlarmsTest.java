package com.gt.fidelio.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.CmdConstant.PropertyIndex;
import com.gt.fidelio.Dock;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.philips.fidelio.service.AlarmRingService;

import dock.DockStandIn;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	private FidelioApplication app;
	private AlarmService alarms;
	private DockStandIn dock;

	@Before
	public void setUp() throws Exception {
		Pages.forgetSingletons();
		app = Pages.app();
		alarms = AlarmService.getInstance(app);
	}

	/**
	 * An alarm at the given time today.
	 */
	private static AlarmSetting alarm(int hour, int minute, int repeat, boolean on) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		AlarmSetting alarm = new AlarmSetting();
		alarm.setTime(DateHelper.date2string(time.getTime()));
		alarm.setRepeat(repeat);
		alarm.setOn(on);
		return alarm;
	}

	/**
	 * The alarm scheduled with the given action, or null.
	 */
	private ShadowAlarmManager.ScheduledAlarm scheduled(String action) {
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (action.equals(intent.getAction())) {
				return alarm;
			}
		}
		return null;
	}

	@After
	public void tearDown() throws Exception {
		if (dock != null) {
			dock.close();
		}
	}

	@Test
	public void resumingAPageSchedulesEachActiveAlarmForTheRingService() {
		AlarmSetting everyday = alarm(7, 30, 127, true);
		alarms.addAlarm(everyday);
		alarms.addAlarm(alarm(8, 0, 127, false));
		assertFalse(app.isAlarmActivie());

		Pages.open(ClockActivity.class);
		assertTrue(app.isAlarmActivie());
		ShadowAlarmManager.ScheduledAlarm ring = scheduled("2");
		Intent intent = shadowOf(ring.operation).getSavedIntent();
		assertEquals(AlarmRingService.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, ((AlarmSetting) intent.getSerializableExtra(AlarmHelper.KEY_ALARM)).getIndex());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(ring.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertTrue(ring.getTriggerAtMs() > System.currentTimeMillis());
		assertNull(scheduled("3"));
	}

	@Test
	public void aRingingAlarmWakesTheScreenAndTellsAConnectedDock() throws Exception {
		alarms.addAlarm(alarm(7, 30, 127, true));
		app.makeAllAlarmActive();
		Intent ring = shadowOf(scheduled("2").operation).getSavedIntent();

		// no dock: the screen wakes, and the service is done
		AlarmRingService service = Robolectric.buildService(AlarmRingService.class, ring).create().startCommand(0, 1).get();
		Pages.idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(service).isStoppedBySelf());

		dock = Dock.connectPaired(app);
		service = Robolectric.buildService(AlarmRingService.class, ring).create().startCommand(0, 2).get();
		for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertArrayEquals(new byte[] { 2, 1 }, dock.getValue(PropertyIndex.APPALM));
	}

	@Test
	public void alarmsAreNumberedFromTwoAndRenumberedWhenOneGoes() {
		for (int hour = 6; hour < 9; hour++) {
			alarms.addAlarm(alarm(hour, 0, 127, true));
		}
		assertEquals(2, alarms.findAlarmById(1).getIndex());
		assertEquals(4, alarms.findAlarmById(3).getIndex());

		assertTrue(alarms.deleteAlarmById(2));
		assertNull(alarms.findAlarmById(2));
		assertEquals(3, alarms.findAlarmById(3).getIndex());
		assertEquals(4, alarms.addAlarm(alarm(9, 0, 127, true)));
		assertEquals(4, alarms.findAlarmById(4).getIndex());
		assertFalse(alarms.deleteAlarmById(0));

		AlarmSetting first = alarms.findAlarmById(1);
		first.setLabel("wake up");
		assertTrue(alarms.updateAlarm(first));
		assertEquals("wake up", alarms.findAllAlarm().get(0).getLabel());
	}

	@Test
	public void aPastOneShotAlarmIsNotActiveUntilSavedAgainForTomorrow() {
		Calendar hourAgo = Calendar.getInstance();
		hourAgo.add(Calendar.HOUR_OF_DAY, -1);
		alarms.addAlarm(alarm(hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE), 0, true));
		alarms.addAlarm(alarm(hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE), 127, true));
		assertEquals(1, alarms.findAllActiveAlarm().size());

		AlarmSetting oneShot = alarms.findAlarmById(1);
		alarms.updateAlarm(oneShot);
		assertEquals(2, alarms.findAllActiveAlarm().size());
		long moved = DateHelper.string2Date(alarms.findAlarmById(1).getTime()).getTime() - hourAgo.getTimeInMillis();
		assertTrue(moved > 23 * 3600 * 1000L && moved <= 24 * 3600 * 1000L);
	}

	/**
	 * Each alarm of the helper that rings first, by action.
	 */
	private int count(String action) {
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		int count = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getAction().startsWith(action)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void oneTimeEverydayAndWeekdayAlarmsGetTheirSchedules() {
		AlarmSetting oneTime = alarm(0, 0, 0, true);
		oneTime.setId(1);
		oneTime.setIndex(2);
		new AlarmHelper(app, oneTime);
		ShadowAlarmManager.ScheduledAlarm main = scheduled("2");
		assertEquals(0, main.interval);
		assertTrue(main.getTriggerAtMs() > System.currentTimeMillis());
		assertEquals(main.getTriggerAtMs() + 500, scheduled("2_1").getTriggerAtMs());
		assertEquals(main.getTriggerAtMs() + 89 * 500, scheduled("2_89").getTriggerAtMs());

		AlarmSetting everyday = alarm(0, 0, 127, true);
		everyday.setId(2);
		everyday.setIndex(3);
		new AlarmHelper(app, everyday);
		assertEquals(24 * 3600 * 1000L, scheduled("3").interval);

		AlarmSetting mondayAndWednesday = alarm(0, 0, 64 + 16, true);
		mondayAndWednesday.setId(3);
		mondayAndWednesday.setIndex(4);
		AlarmHelper weekdays = new AlarmHelper(app, mondayAndWednesday);
		Calendar monday = Calendar.getInstance();
		monday.setTimeInMillis(scheduled("4_" + Calendar.MONDAY).getTriggerAtMs());
		assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
		assertEquals(7 * 24 * 3600 * 1000L, scheduled("4_" + Calendar.WEDNESDAY).interval);
		assertNull(scheduled("4"));
		assertEquals(2 * 90, count("4_"));

		weekdays.deleteAlarm();
		assertEquals(0, count("4_"));
		assertEquals(90, count("3"));
	}
}
