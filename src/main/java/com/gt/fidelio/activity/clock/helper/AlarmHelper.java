/*
 * Schedules and cancels the ring events for one AlarmSetting through AlarmManager. The constructor
 * sorts the setting by its repeat flags and registers it at once, so creating an AlarmHelper is
 * what arms the alarm. Each trigger is an RTC_WAKEUP PendingIntent that starts AlarmRingService
 * with the setting and the trigger time as extras, and 89 one-shot copies follow it. deleteAlarm
 * cancels by rebuilding PendingIntents with the same action strings and request code, so the
 * action naming in createSender, setAlarm and cancelAlarm must stay in step. A snooze time that is
 * still in the future gets its own PendingIntent.
 */
package com.gt.fidelio.activity.clock.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.service.AlarmRingService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmHelper {
	private static final String TAG = "AlarmHelper";
	public static final String ACTION_ALARM_RINGING_RECEIVER = "com.gt.fidelio.activity.clock.AlarmRingingReceiver";

	/**
	 * The three kinds of alarm that getAlarmType picks from the repeat flags; setAlarm and
	 * deleteAlarm both switch on them.
	 */
	private static final int ONE_TIME = 1;
	private static final int REPEAT_EVERYDAY = 2;
	private static final int REPEAT_SOME_DAY_OF_WEEK = 3;
	/**
	 * 86,400,000 ms, which still fits in an int.
	 */
	private static final int MILLI_SECONDS_ONE_DAY = 1000 * 60 * 60 * 24;

	public static final String KEY_ALARM = "AlarmHelper_Alarm";
	public static final String KEY_TIME = "AlarmHelper_TIME";
	public static final String ALARM_BROADCAST = "ALARM_BROADCAST";
	/**
	 * Maps repeat-array index to a Calendar day, so index 0 is Monday and index 6 is Sunday; the
	 * same constant becomes the week suffix in action strings, e.g. MONDAY (2) gives "index_2".
	 */
	public static final int[] DAY_OF_WEEK_IN_ALARM = { Calendar.MONDAY,
			Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
			Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

	private Context mContext;
	private AlarmSetting alarm;
	private int alarmType;

	/**
	 * alarmType must be set before setAlarm runs, because setAlarm and the deleteAlarm it calls
	 * both switch on it.
	 */
	public AlarmHelper(Context context, AlarmSetting alarmsetting) {
		alarm = alarmsetting;
		mContext = context;
		alarmType = getAlarmType();
		setAlarm();
	}

	private void setEveryDayAlarm(Calendar c) {
		// 若每天则周期为1天
		while (c.getTimeInMillis() < System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setEveryDayAlarm  ssdf  >>>  " + ssdf.format(c.getTime()));
		Log.i(TAG, "  setEveryDayAlarm ssdf   time  >>>  " + c.getTimeInMillis());
		Log.i(TAG, " setEveryDayAlarm ssdf   time  >>>  " + System.currentTimeMillis());
		setAlarm(c, -1, MILLI_SECONDS_ONE_DAY);
	}
	
	private void setOneTimeAlarm(Calendar c) {
		// Clears earlier registrations for this setting before adding new ones.
		deleteAlarm();
		while (c.getTimeInMillis() < System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setOneTimeAlarm  ssdf  >>>  " + ssdf.format(c.getTime()));
		Log.i(TAG, "  setOneTimeAlarm ssdf   time  >>>  " + c.getTimeInMillis());
		Log.i(TAG, " setOneTimeAlarm ssdf   time  >>>  " + System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setOneTimeAlarm  >>>    " + sdf.format(c.getTime()));
		// A repeat of 0 makes setAlarm use a single set instead of setRepeating.
		setAlarm(c, -1, 0);
	}

	private int getAlarmType() {
		boolean[] repeatArray = alarm.getRepeatArray();
		int count = 0;
		for (int i = 0; i < repeatArray.length; i++) {
			if (repeatArray[i]) {
				count += 1;
				Log.e(TAG, "count=" + count);
			}
		}
		// Compares against the array length, not 7: all flags true means every day, none means one
		// time, and any mix (e.g. Monday and Friday) means some days of the week.
		return count == repeatArray.length ? REPEAT_EVERYDAY
				: (count == 0 ? ONE_TIME : REPEAT_SOME_DAY_OF_WEEK);// 闹钟的三种情况
	}

	/**
	 * Builds today's date with the alarm's hour and minute and zero seconds; the milliseconds keep
	 * the value from getInstance.
	 */
	private Calendar parseString2Calendar(String time) {
		Calendar c = Calendar.getInstance();
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(DateHelper.string2Date(alarm.getTime()));
		c.set(Calendar.HOUR_OF_DAY, tmp.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, tmp.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, 0);// 时分秒设置
		return c;
	}

	private void setAlarm() {
		switch (alarmType) {
		case ONE_TIME:// 仅执行一次的闹钟
			Log.e(TAG, "ONE_TIME");
			Calendar oneTimeCalendar = parseString2Calendar(alarm.getTime());
			// 设置该天的时分秒
			setOneTimeAlarm(oneTimeCalendar);
			break;
		case REPEAT_EVERYDAY:// 每天都执行的闹钟
			Log.e(TAG, "REPEAT_EVERYDAY");
			Calendar calendar = parseString2Calendar(alarm.getTime());
			setEveryDayAlarm(calendar);
			break;
		case REPEAT_SOME_DAY_OF_WEEK:// 选择了某些天的闹钟
			Log.e(TAG, "REPEAT_SOME_DAY_OF_WEEK");
			deleteAlarm();
			boolean[] repeatArray = alarm.getRepeatArray();
			for (int i = 0; i < repeatArray.length; ++i) {
				if (repeatArray[i]) {
					Calendar weekCalendar = parseString2Calendar(alarm.getTime());
					// Setting DAY_OF_WEEK stays within the current calendar week, so the result
					// may be in the past; the loop below then adds whole weeks.
					weekCalendar.set(Calendar.DAY_OF_WEEK, DAY_OF_WEEK_IN_ALARM[i]);// 设置星期几
					while (weekCalendar.getTimeInMillis() < System
							.currentTimeMillis()) {
						// 若闹钟时刻在当先时间之前，则设置闹铃时刻为下一个周期
						weekCalendar.add(Calendar.DAY_OF_MONTH, 7);
					}
					SimpleDateFormat ssdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Log.i(TAG, "  ssdf  >>>  " + ssdf.format(weekCalendar.getTime()));
					Log.i(TAG, "  ssdf   time  >>>  " + weekCalendar.getTimeInMillis());
					Log.i(TAG, "  ssdf   time  >>>  " + System.currentTimeMillis());
					// Each selected day gets its own weekly repeating alarm, told apart by the day
					// in its action string.
					setAlarm(weekCalendar, DAY_OF_WEEK_IN_ALARM[i],
							7 * MILLI_SECONDS_ONE_DAY);
				}
			}
			break;
		default:
			Log.e(TAG, "Alarm Error");
			break;
		}

		// A snooze is registered only if its time is still ahead of now.
		if (alarm.getSnoozeTime() != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(DateHelper.string2Date(alarm.getSnoozeTime()));
			if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
				setSnoozeAlarm(calendar.getTimeInMillis());}
		}
	}

	/**
	 * Cancels according to the alarmType worked out in the constructor, so the repeat flags must
	 * be the ones used when the alarm was set, or the weekday registrations are not found.
	 */
	public void deleteAlarm() {
		try {
			AlarmManager alarmManage = getAlarmManager(mContext);
			switch (alarmType) {
			case ONE_TIME:
				// createSender(0) builds the same action as cancelAlarm(null, -1), the index
				// alone.
				alarmManage.cancel(createSender(0));
				cancelAlarm(null, -1);
				Log.e(TAG, "ONE_TIME: remove alarm success");
				break;
			case REPEAT_EVERYDAY:
				cancelAlarm(null, -1);
				Log.e(TAG, "REPEAT_EVERYDAY: remove alarm success");
				break;
			case REPEAT_SOME_DAY_OF_WEEK:
				boolean[] repeatArray = alarm.getRepeatArray();
				for (int i = 0; i < repeatArray.length; ++i) {
					if (repeatArray[i])
						cancelAlarm(null, DAY_OF_WEEK_IN_ALARM[i]);
				}
				Log.e(TAG, "REPEAT_SOME_DAY_OF_WEEK: remove alarm success");
				break;
			default:
				break;
			}
			// The snooze PendingIntent is cancelled for every alarm type.
			Log.e(TAG, "deleted snooze begin alarm id=" + alarm.getId());
			PendingIntent sender = createSnoozeSender(0);
			getAlarmManager(mContext).cancel(sender);
			Log.e(TAG, "deleted snooze end alarm id=" + alarm.getId());
			Log.e(TAG, "deleted alarm id=" + alarm.getId());
		} catch (Exception e) {
			// Any failure while cancelling is only printed; the method never throws.
			e.printStackTrace();
		}
	}

	private PendingIntent createSender(long time) {
		return createSender(-1, time);
	}

	private PendingIntent createSnoozeSender(long time) {
		Intent intent = new Intent(mContext, AlarmRingService.class);
		// The "snooze" prefix keeps this action apart from the ring actions, which start with the
		// index.
		intent.setAction("snooze"+alarm.getId());
		intent.putExtra(KEY_ALARM, alarm);
		intent.putExtra(KEY_TIME, time);
		PendingIntent sender = PendingIntent.getService(mContext,
				alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return sender;
	}

	/**
	 * Matching for cancel depends on the action and the request code alarm.getId(), not on extras,
	 * so the time passed here does not affect which alarm is found.
	 */
	private PendingIntent createSender(int week ,long time) {
		Intent intent ;
		intent = new Intent(mContext, AlarmRingService.class);
		if(week < 0){
			intent.setAction(String.valueOf(alarm.getIndex()));
		}else{
			intent.setAction(String.valueOf(alarm.getIndex())+"_"+week);
		}
		intent.putExtra(KEY_ALARM, alarm);
		intent.putExtra(KEY_TIME, time);
		PendingIntent sender = PendingIntent.getService(mContext,
				alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return sender;
	}

	/**
	 * 获取AlarmManager
	 * 
	 * @param context
	 * @return AlarmManager
	 */
	public static AlarmManager getAlarmManager(Context context) {
		AlarmManager alarmManage = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		return alarmManage;
	}

	/**
	 * 设置闹钟液晶屏需要唤醒
	 * 
	 * @param calendar
	 * @param week
	 * @param repeatTime
	 */
	private void setAlarm(Calendar calendar, int week, long repeatTime) {
		long time = calendar.getTimeInMillis();
		PendingIntent pendingIntent = createSender(week,time);
		AlarmManager alarmManage = getAlarmManager(mContext);
		// A positive repeatTime (one day or one week) makes the alarm repeat; otherwise it fires
		// once.
		if (repeatTime > 0)
			alarmManage.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatTime,
					pendingIntent);
		else
			alarmManage.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		// extra one-shot alarms, 500 ms apart, after the main one
		for(int i=1;i<90;i++){
			Intent intent  = new Intent(mContext, AlarmRingService.class);
			if(week < 0){
				// With index 3 the extras are "3_1" to "3_89", or "3_2_1" to "3_2_89" for Monday,
				// and the last fires 44,500 ms after the main trigger.
				intent.setAction(String.valueOf(alarm.getIndex())+"_"+i);
			}else{
				intent.setAction(String.valueOf(alarm.getIndex())+"_"+week+"_"+i);
			}
			intent.putExtra(KEY_ALARM, alarm);
			intent.putExtra(KEY_TIME, time);
			PendingIntent sender = PendingIntent.getService(mContext,
					alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long alarmTime  = calendar.getTimeInMillis();
			alarmTime = alarmTime + (i*500);
			// The extras are always one-shot, even when the main alarm repeats.
			alarmManage.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
		}
	}

	private void setSnoozeAlarm(long time) {
		Date d = new Date();
		d.setTime(time);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setSnoozeAlarm >>>>>   " + sd.format(d));

		PendingIntent pendingIntent = createSnoozeSender(time);
		getAlarmManager(mContext).set(AlarmManager.RTC_WAKEUP, time,
				pendingIntent);
	}

	private void cancelAlarm(final Calendar calendar, final int week) {
		// A null calendar leaves the time at 0, which only fills the extra and does not change
		// which PendingIntent is matched.
		long tmpTime = 0;
		if(calendar != null)
			tmpTime = calendar.getTimeInMillis();
		final long time = tmpTime;
		PendingIntent pendingIntent = createSender(week,time);
		AlarmManager alarmManage = getAlarmManager(mContext);
		alarmManage.cancel(pendingIntent);
		
		// The 89 extra cancels finish before this method returns; on a thread of their own they
		// could cancel the extras that setAlarm sets right after deleteAlarm.
		for(int i=1;i<90;i++){
			Intent intent  = new Intent(mContext, AlarmRingService.class);
			if(week < 0){
				intent.setAction(String.valueOf(alarm.getIndex())+"_"+i);
			}else{
				intent.setAction(String.valueOf(alarm.getIndex())+"_"+week+"_"+i);
			}
			
			// FLAG_UPDATE_CURRENT returns a matching PendingIntent, creating one if none exists,
			// so the cancel goes ahead either way.
			PendingIntent sender = PendingIntent.getService(mContext, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManage.cancel(sender);
		}
	}

}
