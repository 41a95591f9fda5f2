/*
 * Constants for the dock command protocol: byte command ids, integer property indexes with a
 * matching table of display names, DSC preset indexes, broadcast key strings, and default retry
 * and timeout values for a packet catcher. Nothing here runs any logic; other classes read these
 * values. SEQ_CONVERT_NUM parses the binary text "00000001", so its value is 1.
 */
package com.gt.fidelio;

/**
 * @ClassName: CmdConstant 
 * @Description: 记录CMDID的常量值以及定义相关常量
 */
public class CmdConstant {
	public static final String BROADCAST_SETPROPERTY_INDEX_STR = "BSETPIS_";
	public static final String BROADCAST_SETPROPERTY_OBJKEY = "retobj";
	/**
	 * Default retry count, defined next to the 10000 ms default timeout below; this class only
	 * holds the numbers and does not apply them.
	 */
	public static final int PACKETCATCHER_DEF_RETRYTIMES = 10;
	/**
	 * 10 sec
	 */
	public static final long PACKETCATCHER_DEF_TIMEOUT = 10000L;

	/**
	 * @ClassName: DscIndex
	 * @Description: 记录dsc的参数索引
	 */
	public static class DscIndex {
		/**
		 * Preset indexes run without gaps from 0 to 5, with the custom preset last.
		 */
		public static final int DSC_FLAT = 0x00;
		public static final int DSC_POP = 0x01;
		public static final int DSC_ROCK = 0x02;
		public static final int DSC_JAZZ = 0x03;
		public static final int DSC_CLASSIC = 0x04;
		public static final int DSC_CUSTOM = 0x05;
	}

	/**
	 * @ClassName: PropertyIndex
	 * @Description: 记录property的索引值
	 */
	public static class PropertyIndex {
		/**
		 * Indexes run without gaps from 0 to 28. Each one doubles as the position of its label in
		 * indexNames, so a new property needs its constant and its label added at the same index.
		 */
		public static final int VOLUME = 0;
		public static final int DSC = 1;
		public static final int DBB = 2;
		public static final int TREBLE = 3;
		public static final int BASS = 4;
		public static final int FULL = 5;
		public static final int CHARGING = 6;
		public static final int BATTERY = 7;
        public static final int DATETIME = 8;
		public static final int EQ1 = 9;
		public static final int EQ2 = 10;
		public static final int EQ3 = 11;
		public static final int EQ4 = 12;
		public static final int EQ5 = 13;
		public static final int ALARM_VOLUME = 14;
        public static final int AC_DC_POWER_MODE = 15;
        public static final int REMOTE_CONTROL = 16;
        public static final int FM_STATION_SEARCH = 17;
        public static final int FM_FREQUENCY_TUNING = 18;
        public static final int FM_AUTO_PROGRAM = 19;
        public static final int FM_MANUAL_PROGRAM = 20;
        public static final int FM_PRESET_STATION = 21;
        public static final int DOCK_ALARM_1 = 22;
        public static final int DOCK_ALARM_2 = 23;
        public static final int DOCK_ALARM_LED = 24;
        public static final int AUDIO_SOURCE = 25;
        public static final int APPALM = 26;
        public static final int RCAPPSC = 27;
        public static final int EVTNOTIFY = 28;
		/**
		 * Lookup is plain array indexing: indexNames[PropertyIndex.BASS] is indexNames[4], which
		 * gives "4-BASS". An index above 28 or below 0 throws ArrayIndexOutOfBoundsException, and
		 * the array always has 29 entries.
		 */
		public static final String[] indexNames = { "0-VOLUME", "1-DSC",
				"2-DBB", "3-TREBLE", "4-BASS", "5-FULL", "6-CHARGING",
				"7-BATTERY", "8-DATETIME",
		        "9-EQ1", "10-EQ2", "11-EQ3", "12-EQ4", "13-EQ5",
                "14-ALARM_VOLUME", "15-AC_DC_POWER_MODE", "16-REMOTE_CONTROL", "17-FM_STATION_SEARCH", "18-FM_FREQUENCY_TUNING", "19-FM_AUTO_PROGRAM", "20-FM_MANUAL_PROGRAM", "21-FM_PRESET_STATION", "22-DOCK_ALARM_1", "23-DOCK_ALARM_2", "24-DOCK_ALARM_LED", "25-AUDIO_SOURCE", "26-APPALM", "27-RCAPPSC", "28-EVTNOTIFY"};
	}

	/**
	 * @ClassName: CmdId
	 * @Description: 记录CmdId的常量值
	 */
	public static class CmdId {
		/**
		 * Most commands come in request/reply pairs where the reply id is the request id plus one,
		 * e.g. GETDEVNAME 0x08 and RETDEVNAME 0x09. Ids are byte-typed, so they fit a one-byte
		 * command field.
		 */
		public static final byte APPINIT = 0x00;
		public static final byte DEVINIT = 0x01;
		public static final byte APPTERMINATE = 0x02;
		public static final byte DEVTERMINATE = 0x03;
		public static final byte PHILIPSDEVACK = 0x04;
		public static final byte PHILIPSAPPACK = 0x05;
		public static final byte GETDEVCAPABILITY = 0x06;
		public static final byte RETDEVCAPABILITY = 0x07;
		public static final byte GETDEVNAME = 0x08;
		public static final byte RETDEVNAME = 0x09;
		public static final byte GETAPPPROPERTYVALUE = 0x0A;
		public static final byte RETAPPPROPERTYVALUE = 0x0B;
		public static final byte SETAPPPROPERTYVALUE = 0x0C;
		public static final byte GETDEVPROPERTYPARAM = 0x0D;
		public static final byte RETDEVPROPERTYPARAM = 0x0E;
		public static final byte GETDEVPROPERTYVALUE = 0x0F;
		public static final byte RETDEVPROPERTYVALUE = 0x10;
		public static final byte SETDEVPROPERTYVALUE = 0x11;

        /**
         * No constant is defined for 0x12; the ids jump from 0x11 to 0x13.
         */
        public static final byte GETDEVFWVERSION = 0x13;
        public static final byte RETDEVFWVERSION = 0x14;
        /**
         *  DOFWUPGRADE
         */
        public static final byte DOFWUPGRADE  = 0x15;
	}

	/**
	 * 设置cmdSeq时的转换数
	 */
	public static final int SEQ_CONVERT_NUM = Integer.parseInt("00000001", 2);
}
