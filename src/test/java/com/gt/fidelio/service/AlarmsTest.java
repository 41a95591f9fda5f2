package com.gt.fidelio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.philips.fidelio.service.AlarmRingService;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	private FidelioApplication app;
	private AlarmService alarms;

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
}
