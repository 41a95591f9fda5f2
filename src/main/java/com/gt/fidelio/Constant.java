/*
 * Application-wide string keys and flags: broadcast action names for Bluetooth, theme, location,
 * screen and sleep-timer events, SharedPreferences file names and keys, and compile-time boolean
 * switches. Three two-valued enums turn stored preference strings back into values. Each enum's
 * toString returns the same text that its getByString matches, so a value written as text reads
 * back unchanged. Any text that does not match gives the enum's default value, and so does null.
 */
package com.gt.fidelio;

public class Constant {

    // Only test user
    public static final boolean isTest = false;
    // Abnormal alarm
    public static final boolean abnormalAlarm = false;
    public static final String PREFS_BLUETOOTH = "PREFS_BLUETOOTH";
    public static final String PREFS_NAME = "PREFS_FIDELIO";
    
    public static final String WEATHER_SETTING = "WEATHER_SETTING";
    
    /**
	 * 用于保存上次退出程序的Activity名称
	 */
	public static final String APP_PREFERENCES = "Fidelio_Preferences";

    /**
	 * 设置app广播的优先级
	 */
	public static final int BROADCAST_PRIORITY = 0x7fffffff;

	/**
	 * end app正常结束时的广播Action
	 */
	public static final String BROADCAST_FINISH = "BROADCAST_FINISH";
	/**
	 * Uses a separate action string from BROADCAST_FINISH, so a receiver registered for one never
	 * receives the other.
	 */
	public static final String BROADCAST_NEEDCLOSE = "BROADCAST_NEEDCLOSE";
    /**
     * 切换主题
     */
    public static final String BROADCAST_THEME_STYLE_CHANGE = "BROADCAST_THEME_STYLE_CHANGE";
    /**
     * 切换温度单位
     */
    public static final String BROADCAST_TEMPERATURE_UNIT_CHANGE = "BROADCAST_TEMPERATURE_UNIT_CHANGE";
    /**
     * 切换地址
     */
    public static final String BROADCAST_LOCATION_CHANGE = "BROADCAST_LOCATION_CHANGE";
	/**
	 * 蓝牙配对中
	 */
	public static final String BROADCAST_BLUETOOTH_PAIRING = "BROADCAST_BLUETOOTH_PAIRING";
	// 配对失败
	public static final String BROADCAST_BLUETOOTH_PAIRFAIL = "BROADCAST_BLUETOOTH_PAIRFAIL";
	// 连接指定设备
	public static final String BROADCAST_BLUETOOTH_CONNECTED = "BROADCAST_BLUETOOTH_CONNECTED";
	// 连接指定A2DP设备
	public static final String BROADCAST_BLUETOOTH_A2DP_CONNECTED = "BROADCAST_BLUETOOTH_A2DP_CONNECTED";
	// 正在连接指定设备
	public static final String BROADCAST_BLUETOOTH_CONNECTING = "BROADCAST_BLUETOOTH_CONNECTING";
	// 已断开连接
	public static final String BROADCAST_BLUETOOTH_DISCONNECTED = "BROADCAST_BLUETOOTH_DISCONNECTED";
	
	// 连接指定设备失败
	public static final String BROADCAST_BLUETOOTH_CONNECT_FAIL = "BROADCAST_BLUETOOTH_CONNECT_FAIL";
	public static final String KEY_IS_OPEN_SLIDING_WHEN_INIT = "KEY_IS_OPEN_SLIDING_WHEN_INIT";
	
	public static final String BLUETOOTH_STATE = "BLUETOOTH_STATE";
	/**
	 * 蓝牙设置   		一一一一一一一一一一一一一一一一一一一一一一一一一一
	 */
	public static final String KEY_ASK_EVERY_TIME = "KEY_ASK_EVERY_TIME";
	
	
	// 蓝牙相关的 start
	public static final String KEY_ACTIVITY_NAME = "KEY_ACTIVITY_NAME";
	// 第一次启动
	public static final String BLUETOOTH_KEY_HAS_FIRST_LAUNCH = "BLUETOOTH_KEY_HAS_FIRST_LAUNCH";
	/**
	 * Its string differs from KEY_ASK_EVERY_TIME above, so the two keys read and write separate
	 * preference entries even though their names are alike.
	 */
	public static final String BLUETOOTH_KEY_ASK_EVERY_TIME = "BLUETOOTH_KEY_ASK_EVERY_TIME";
	public static final String BLUETOOTH_KEY_OPEN_BLUETOOTH = "BLUETOOTH_KEY_OPEN_BLUETOOTH";
	

	public static final String KEY_AUTO_CONNECT_BLUETOOTH = "KEY_AUTO_CONNECT_BLUETOOTH";


	public static final String KEY_DEVICE_ADDRESS = "KEY_DEVICE_ADDRESS";

	
	public static final String KEY_LAUCH_AFTER_CONNECTED = "KEY_LAUCH_AFTER_CONNECTED";

	public static final String KEY_LAST_START_TIME = "KEY_LAST_START_TIME";

	// 保存最后连接的dock型号
	public static final String KEY_LAST_CONNECT_MODLE = "KEY_LAST_CONNECT_MODLE";
	
	// 保存最后连接的dock版本
	public static final String KEY_LAST_CONNECT_DOCK_VERSION = "KEY_LAST_CONNECT_DOCK_VERSION";


	public static final String KEY_FIRST_TIME_BLUETOOTH = "KEY_FIRST_TIME_BLUETOOTH";
	
	public static final String KEY_IS_DOCKING = "KEY_IS_DOCKING";
	
	// 保存songbird的启动设置
	public static final String KEY_FIRST_TIME_ASK_SONGBIRD = "KEY_FIRST_TIME_ASK_SONGBIRD";
	public static final String BROADCAST_OPEN_SONG_BIRD = "BROADCAST_OPEN_SONG_BIRD";
	

	// 蓝牙相关的 end

	public static final String PREFERENCES_FILENAME = "clock_setting";
	public static final String PREFERENCES_LAST_EXIT_ACTIVITY = "LastExitActivity";
	// 是否第一次使用
	public static final String PREFERENCES_FIRST_RUNNING = "FirstRunning";
	public static final String PREFERENCES_NEVER_DOCK = "NeverConnectedDock";
	// 是否是第一次扫描
	public static final String KEY_HAS_FIRST_SCAN = "KEY_HAS_FIRST_SCAN";
	/**
	 * Being a static final boolean, it is a compile-time constant; any code guarded by it is fixed
	 * at build time and cannot be switched on at run time.
	 */
	public static final boolean logable = false;
	// 自动更新
	public static final String AUTO_UPDATE = "AUTO_UPDATE";

	// 底座是否已经第一次启动
	public static final String KEY_HAS_FIRST_LAUNCH = "KEY_HAS_FIRST_LAUNCH";

	// 保存session-id
	public static final String KEY_SESSIONID = "KEY_SESSIONID";
	
	public static final String KEY_USERNAME = "KEY_USERNAME";
	public static final String KEY_PASSWORD = "KEY_PASSWORD";
	public static final String KEY_EMAIL = "KEY_EMAIL";
	public static final String KEY_LASTNAME = "KEY_LASTNAME";
	public static final String KEY_FIRSTNAME = "KEY_FIRSTNAME";
	
	public static final String KEY_TEMPERATURE_UNIT = "KEY_TEMPERATURE_UNIT";
	public static final String KEY_THEME_STYLE = "KEY_THEME_STYLE";
	public static final String KEY_LATITUDE = "KEY_LATITUDE";
	public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
	public static final String KEY_CITYID = "KEY_CITYID";
	public static final String KEY_GUIDEID = "KEY_GUIDEID";
	public static final String KEY_LOCATION_NAME = "KEY_LOCATION_NAME";
	public static final String KEY_GET_WEATHER_TYPE = "KEY_GET_WEATHER_TYPE";
	public static final String KEY_GET_WEATHER_TYPE_CITY_ID = "KEY_GET_WEATHER_TYPE_CITY_ID";
	public static final String KEY_GET_WEATHER_TYPE_GPS = "KEY_GET_WEATHER_TYPE_GPS";
	
	
	/**
	 * Both constants override toString with their own names, so the text saved for a value matches
	 * what getByString expects: getByString(AUTO.toString()) returns AUTO.
	 */
	public enum AUTO_CONNECT_BLUETOOTH {
		AUTO {
			@Override
			public String toString() {
				return "AUTO";
			}
		},
		
		MANUAL {
			@Override
			public String toString() {
				return "MANUAL";
			}
		};
		
		public static AUTO_CONNECT_BLUETOOTH getByString(String str) {
			// The match is exact and case-sensitive. Calling equals on the literal means null
			// gives no exception, so null, "", "auto" and "MANUAL" all return MANUAL.
			return "AUTO".equals(str) ? AUTO : MANUAL;
		}
		
	}
	
	
	/**
	 * Same string round trip as AUTO_CONNECT_BLUETOOTH, with C as the fallback unit.
	 */
	public enum TEMPERATURE_UNIT {
		F {
			@Override
			public String toString() {
				return "F";
			}
		},
		C {
			@Override
			public String toString() {
				return "C";
			}
		};
		
		public static TEMPERATURE_UNIT getByString(String str) {
			// Only the exact string "F" gives F. Null, "f" and any other text give C.
			return "F".equals(str) ? F : C;
		}
		
	}
	
	public enum THEME_STYLE {
		METAL {
			@Override
			public String toString() {
				return "METAL";
			}
		},
		HOME {
			@Override
			public String toString() {
				return "HOME";
			}
		};
		
		public static THEME_STYLE getByString(String str) {
			// Only the exact string "METAL" gives METAL. Null or any other text gives HOME.
			return "METAL".equals(str) ? METAL : HOME;
		}
		
	}
	
	

    /**
     * 左右键跳转的广播
     */
    public static final String BROADCAST_SCREEN="BROADCAST_SCREEN";
    /**
     * The constant's name differs from its value "BROADCAST_SLEEPTIMER_TIMEUP". Intents must carry
     * the value, so senders and receivers should both use this constant and not spell the text
     * themselves.
     */
    public static final String BROADCAST_SLEEP_TIMER = "BROADCAST_SLEEPTIMER_TIMEUP";
    public static final String BROADCAST_SLEEP_TIMER_COUNTING = "BROADCAST_SLEEP_TIMER_COUNTING";
    public static final String BROADCAST_SNOOZE_STATE = "BROADCAST_SNOOZE_STATE";
}
