/*
 * Stores AlarmSetting objects in an SQLite table and keeps a display order in the arm_index
 * column. One shared instance comes from getInstance. Every public method opens its own
 * DatabaseHelper and database and closes both before returning, so no connection is held between
 * calls. Adding an alarm puts it after the highest index, deleting one shifts later indexes down,
 * and saving a one-shot alarm whose time has passed moves it a day ahead. Reads turn each row into
 * an AlarmSetting by column position.
 */
package com.gt.fidelio.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.DatabaseHelper;
import com.gt.fidelio.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmService {

	public final static String TAG = "AlarmService";
	public static final String DB_NAME = "alarm_setting";
	public static final int DB_VERSION = 3;

	public static final String TB_NAME = "alarm";

	/**
	 * Order matters: TB_SQL, the query projections and cursorToAlarmSetting all address columns by
	 * their position in this array.
	 */
	public static final String[] TB_COLUMNS = { AlarmSetting.FIELD_ID, AlarmSetting.FIELD_LABEL, AlarmSetting.FIELD_REPEAT,
		AlarmSetting.FIELD_SNOOZE, AlarmSetting.FIELD_IMGPATH, AlarmSetting.FIELD_LIFESTYLE,
		AlarmSetting.FIELD_LIFESTYLE_LEVEL, AlarmSetting.FIELD_TIME, AlarmSetting.FIELD_SOUND,
		AlarmSetting.FIELD_ON, AlarmSetting.FIELD_INDEX, AlarmSetting.FIELD_SNOOZE_TIME, };

	/**
	 * id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves it out,
	 * as addAlarm does. Booleans are stored as INTEGER 0 or 1.
	 */
	public static final String TB_SQL = "CREATE TABLE " + TB_NAME
		+ " ( " + TB_COLUMNS[0] + " INTEGER PRIMARY KEY, " + TB_COLUMNS[1] + " TEXT,"
		+ TB_COLUMNS[2] + " INTEGER," + TB_COLUMNS[3] + " INTEGER," + TB_COLUMNS[4] + " TEXT,"
		+ TB_COLUMNS[5] + " INTEGER," + TB_COLUMNS[6] + " INTEGER," + TB_COLUMNS[7] + " TEXT,"
		+ TB_COLUMNS[8] + " TEXT," + TB_COLUMNS[9] + " INTEGER," + TB_COLUMNS[10] + " INTEGER,"
		+ TB_COLUMNS[11] + " TEXT" + ");";


	private static AlarmService instance = null;
	private Context mContext;

	/**
	 * Opening a writable database once lets DatabaseHelper create or upgrade the table up front;
	 * the connection is closed right away.
	 */
	private AlarmService(FidelioApplication context) {
		mContext = context;
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		sqliteDatabase.close();
		dbHelper.close();
	}

	/**
	 * Lazy singleton: the first call creates it and keeps that context, and the arguments of later
	 * calls are not used.
	 */
	public static AlarmService getInstance(FidelioApplication context) {
		if (instance == null) {
			instance = new AlarmService(context);
		}
		return instance;
	}

	public int addAlarm(AlarmSetting alarm) {
		// findAllAlarm sorts by index, so the last entry holds the highest one and the new alarm
		// goes one past it. For example, indexes 2 and 3 give 4, and an empty table gives 2
		// because maxIndex starts at 1 before the increment.
		int maxIndex = 1;
		ArrayList<AlarmSetting> alarmList = findAllAlarm();
		if (alarmList.size() > 0) {
			maxIndex = alarmList.get(alarmList.size()-1).getIndex();
		}
		maxIndex ++;
		alarm.setIndex(maxIndex);

		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TB_COLUMNS[1], alarm.getLabel());
		values.put(TB_COLUMNS[2], alarm.getRepeat());
		values.put(TB_COLUMNS[3], alarm.isSnooze() ? 1:0);
		values.put(TB_COLUMNS[4], alarm.getImgPath());
		values.put(TB_COLUMNS[5], alarm.getLifeStyle());
		values.put(TB_COLUMNS[6], alarm.getLifeStyleLevel());
		values.put(TB_COLUMNS[7], alarm.getTime());
		values.put(TB_COLUMNS[8], alarm.getSound());
		values.put(TB_COLUMNS[9], alarm.isOn() ? 1:0);
		values.put(TB_COLUMNS[10], alarm.getIndex());
		values.put(TB_COLUMNS[11], alarm.getSnoozeTime());
		
		// insert returns the new row id, or -1 on failure; the caller receives it, but the passed
		// alarm's id field is not set here.
		int id = (int) sqliteDatabase.insert(TB_NAME, null, values);
		sqliteDatabase.close();
		dbHelper.close();

		return id;
	}

	/**
	 * 根据Id删除Alarm记录
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteAlarmById(int id) {
		// Ids of 0 and below were never stored.
		if (id <= 0) {
			Log.e(TAG, "id error,delete failed");
			return false;
		}

		int index = -1;
		AlarmSetting alarm = findAlarmById(id);
		if (alarm != null) {
			index = alarm.getIndex();
			DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
			SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
			sqliteDatabase.delete(TB_NAME, TB_COLUMNS[0] + "=" + id, null);

			System.out.println("id=" + id + "删除成功");
			sqliteDatabase.close();
			dbHelper.close();
			
			//更新剩余alarm的index;
			ArrayList<AlarmSetting> alarmList = findAllAlarm();
			// E.g. deleting index 3 from 2,3,4 turns 4 into 3. Each shifted alarm is saved through
			// updateAlarm, which may also move a past one-shot alarm forward a day.
			for (AlarmSetting as : alarmList) {
				if (as.getIndex() > index) {
					as.setIndex(as.getIndex()-1);
					updateAlarm(as);
				}
			}
		}
		// Returns true for any positive id, including one with no matching row.
		return true;
	}

	/**
	 * 删除Alarm记录
	 * 
	 * @param alarm
	 * @return
	 */
	public boolean deleteAlarm(AlarmSetting alarm) {
		if (alarm == null) {
			Log.e(TAG, "object is null,delete failed");
			return false;
		}

		int id = alarm.getId();
		// deleteAlarmById's result passes straight through.
		if(deleteAlarmById(id)){
			return true;
		}
		return false;
	}

	public boolean updateAlarm(AlarmSetting alarm) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		Calendar cal = Calendar.getInstance();
		// DateHelper parses the stored time string; an adjusted time is written into the passed
		// alarm as well as into the row.
		cal.setTime(DateHelper.string2Date(alarm.getTime()));
		if (alarm.getRepeat() == 0) {//非重复类型的闹铃在保存时最后确认时间
			// Adds exactly one day; e.g. yesterday at 07:00, saved now, becomes today at 07:00.
			if(cal.getTimeInMillis() < System.currentTimeMillis()){
				cal.add(Calendar.DATE, 1);
				alarm.setTime(DateHelper.date2string(cal.getTime()));
			}
		}
		ContentValues values = new ContentValues();
		values.put(TB_COLUMNS[1], alarm.getLabel());
		values.put(TB_COLUMNS[2], alarm.getRepeat());
		values.put(TB_COLUMNS[3], alarm.isSnooze() ? 1:0);
		values.put(TB_COLUMNS[4], alarm.getImgPath());
		values.put(TB_COLUMNS[5], alarm.getLifeStyle());
		values.put(TB_COLUMNS[6], alarm.getLifeStyleLevel());
		values.put(TB_COLUMNS[7], alarm.getTime());
		values.put(TB_COLUMNS[8], alarm.getSound());
		values.put(TB_COLUMNS[9], alarm.isOn()? 1:0);
		values.put(TB_COLUMNS[10], alarm.getIndex());
		values.put(TB_COLUMNS[11], alarm.getSnoozeTime());
		int id = alarm.getId();
		// The values are built before this check, but nothing is written for ids of 0 and below;
		// both handles are closed before the early return.
		if (id <= 0) {
			Log.e(TAG, "id=" + id + " not found,update failed");
			sqliteDatabase.close();
			dbHelper.close();
			return false;
		}
		int result = sqliteDatabase.update(TB_NAME, values, TB_COLUMNS[0] + "=" + id, null);
		sqliteDatabase.close();
		dbHelper.close();
		// update reports the number of rows changed, so an id with no row also yields false.
		return result > 0;
	}

	/**
	 * 获取所有闹铃
	 * 
	 * @return
	 */
	public ArrayList<AlarmSetting> findAllAlarm() {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		AlarmSetting setting = null;
		ArrayList<AlarmSetting> settingList = new ArrayList<AlarmSetting>();
		// Sorted ascending by arm_index; addAlarm relies on this order to find the highest index
		// at the end of the list.
		Cursor cursor = sqliteDatabase.query(TB_NAME, TB_COLUMNS, null, null, null, null, AlarmSetting.FIELD_INDEX);
		int count = cursor.getCount();
		if (count > 0) {
			while (cursor.moveToNext()) {
				setting = cursorToAlarmSetting(cursor);
				settingList.add(setting);
			}
		}
		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return settingList;
	}

	/**
	 * 通过Id找到Alarm
	 * 
	 * @param id
	 * @return
	 */
	public AlarmSetting findAlarmById(int id) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		AlarmSetting alarm = null;
		String selection =TB_COLUMNS[0] + "=" + id;
		Cursor cursor = sqliteDatabase.query(TB_NAME, TB_COLUMNS, selection, null, null, null, null);
		if (cursor.getCount() <= 0) {
			Log.d(TAG, "AlarmSetting where id="+id+" not found!");
		}else {
			// id is the primary key, so at most one row matches; null is returned when none does.
			if (cursor.moveToNext()) {
				alarm = cursorToAlarmSetting(cursor);
			}
		}
		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return alarm;
	}

	/**
	 * 获取所有活跃的闹铃(非重复的闹铃未闹响时才列入此列表)
	 * @return
	 */
	public ArrayList<AlarmSetting> findAllActiveAlarm() {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL, TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		AlarmSetting setting = null;
		ArrayList<AlarmSetting> settingList = new ArrayList<AlarmSetting>();
		// Only rows whose is_on equals 1, ordered by index.
		Cursor cursor = sqliteDatabase.query(false, TB_NAME, TB_COLUMNS, TB_COLUMNS[9] + " = ?", new String[] { "1" }, null,
			null, AlarmSetting.FIELD_INDEX, null);
		int count = cursor.getCount();
		if (count > 0) {
			while (cursor.moveToNext()) {
				setting = cursorToAlarmSetting(cursor);
				// One-shot alarms (repeat 0) whose time has passed are skipped; repeating alarms
				// stay regardless of their stored time.
				if (setting.getRepeat() == 0 && DateHelper.string2Date(setting.getTime()).getTime() < System.currentTimeMillis()) {
					continue;
				}else {
					settingList.add(setting);
				}
			}
		}
		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return settingList;
	}


	/**
	 * Reads by position, which matches TB_COLUMNS because every query here passes TB_COLUMNS as
	 * its projection; any non-zero integer becomes true.
	 */
	private AlarmSetting cursorToAlarmSetting(Cursor cursor) {
		AlarmSetting alarm = new AlarmSetting();
		alarm.setId(cursor.getInt(0));
		alarm.setLabel(cursor.getString(1));
		alarm.setRepeat(cursor.getInt(2));
		alarm.setSnooze(cursor.getInt(3) > 0 ? true : false);
		alarm.setImgPath(cursor.getString(4));
		alarm.setLifeStyle(cursor.getInt(5));
		alarm.setLifeStyleLevel(cursor.getInt(6));
		alarm.setTime(cursor.getString(7));
		alarm.setSound(cursor.getString(8));
		alarm.setOn(cursor.getInt(9) > 0 ? true : false);
		alarm.setIndex(cursor.getInt(10));
		alarm.setSnoozeTime(cursor.getString(11));
		return alarm;
	}

}
