/*
 * Holds one alarm's settings as a serializable bean, and its FIELD_ constants supply the column
 * names AlarmService uses to store it. The seven repeat flags are kept as a single int bitmask.
 * setRepeat(boolean[]) packs the flags into that int and getRepeatArray unpacks them into a fresh
 * array on every call. toString and printRepeatArray show the flags through that unpacked form.
 */
package com.gt.fidelio.pojo.clock;

import com.gt.fidelio.util.Log;

import java.io.Serializable;

public class AlarmSetting implements Serializable {
	private static final long serialVersionUID = 260502025587774961L;
	private static final String TAG = "AlarmSetting";

	public static final int[] LIFE_STYLE = {0,1,2,3,4,5,6,7,8,9,10,11,12};
	public static final int[] LIFE_STYLE_LEVEL = {0,1,2};

	/**
	 * Column names for the alarm table; AlarmService builds its schema, projections and
	 * ContentValues from these strings, so renaming one changes the stored column.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_LABEL = "label";
	public static final String FIELD_REPEAT = "repeat";
	public static final String FIELD_SNOOZE = "snooze";
	public static final String FIELD_IMGPATH = "img_path";
	public static final String FIELD_LIFESTYLE = "life_style";
	public static final String FIELD_LIFESTYLE_LEVEL = "life_style_level";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_SOUND = "sound";
	public static final String FIELD_ON = "is_on";
	public static final String FIELD_INDEX = "arm_index";
	public static final String FIELD_SNOOZE_TIME = "snooze_time";

	/**
	 * One flag per repeat slot; both conversion methods fix the array to this length.
	 */
	public static final int REPEAT_ARRAY_LENGTH = 7;


	/**
	 * Stays 0 until a stored row id is set; AlarmService refuses to update or delete with an id of
	 * 0 or below.
	 */
	private int id = 0;

	private String label;
	/**
	 * Bitmask of the seven repeat flags: flag i is bit 6-i, so 0 means no repeat and 127 means all
	 * seven slots repeat.
	 */
	private int repeat;
	private boolean snooze;
	private String imgPath;
	private int lifeStyle;
	private int lifeStyleLevel;
	private String time;
	private String sound;
	private boolean isOn;
	private int index;
	private String snoozeTime;

	/** 获取闹铃唯一标识
	 * @return id 0:未持久化 >0:已持久化
	 */
	public int getId() {
		return id;
	}

	/** 设置闹铃唯一标识
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/** 获取闹铃时间
	 * @return
	 */
	public String getTime() {
		return time;
	}

	/** 设置闹铃时间
	 * @param time
	 */
	public void setTime(String time) {
		this.time = time;
	}


	/** 获取重复周期
	 * @return 长度为7的数组
	 * array[x]取值：
	 * true - 重复
	 * false - 不重复
	 */
	public boolean[] getRepeatArray() {
		return repeatNum2BooleanArray(repeat);
	}

	/** 获取重复周期
	 * @return
	 */
	public int getRepeat() {
		return repeat;
	}

	/** 设置重复周期
	 * @param repeat 长度为7的数组
	 * array[x]取值：
	 * true - 重复
	 * false - 不重复
	 */
	public void setRepeat(boolean[] repeat) {
		this.repeat = booleanArray2RepeatNum(repeat);
	}

	/** 设置重复周期
	 * @param repeat 
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/** 获取闹铃声音
	 * @return
	 */
	public String getSound() {
		return sound;
	}

	/** 设置闹铃声音
	 * @param sound
	 */
	public void setSound(String sound) {
		this.sound = sound;
	}

	/** 闹铃是否启用贪睡功能
	 * @return
	 */
	public boolean isSnooze() {
		return snooze;
	}

	/** 设置启用闹铃贪睡功能
	 * @param snooze
	 */
	public void setSnooze(boolean snooze) {
		this.snooze = snooze;
	}

	/** 获取闹铃标签
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/** 设置闹铃标签
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/** 获取生活方式
	 * @return
	 */
	public int getLifeStyle() {
		return lifeStyle;
	}

	/** 设置生活方式
	 * @param lifeStyle 
	 */
	public void setLifeStyle(int lifeStyle) {
		this.lifeStyle = lifeStyle;
	}

	/** 获取生活方式的正负程度
	 * @return
	 */
	public int getLifeStyleLevel() {
		return lifeStyleLevel;
	}

	/** 设置生活方式的正负程度
	 * @param lifeStyleLevel
	 */
	public void setLifeStyleLevel(int lifeStyleLevel) {
		this.lifeStyleLevel = lifeStyleLevel;
	}

	/** 获取闹铃图片Path
	 * @return
	 */
	public String getImgPath() {
		return imgPath;
	}

	/** 设置闹钟图片Path
	 * @param imgPath
	 */
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/** 闹钟是否处于开启状态
	 * @return
	 */
	public boolean isOn() {
		return isOn;
	}

	/** 设置闹钟是否开启
	 * @param isOn
	 */
	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}


	/** 闹钟序号
	 * @return
	 */
	public int getIndex() {
		return index;
	}


	/** 闹钟序号
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public String getSnoozeTime() {
		return snoozeTime;
	}

	public void setSnoozeTime(String snoozeTime) {
		this.snoozeTime = snoozeTime;
	}

	@Override
	public String toString() {
		String output = "";
		output += "id=" + id + "\n";
		output += "time=" + time + "\n";
		output += "repeat=" + array2String(getRepeatArray()) + "\n";
		output += "sound=" + sound + "\n";
		output += "snooze=" + snooze + "\n";
		output += "label=" + label + "\n";
		output += "lifeStyle=" + lifeStyle + "\n";
		output += "lifeStyleLevel=" + lifeStyleLevel + "\n";
		output += "imgPath" + imgPath + "\n";
		output += "isOn" + isOn + "\n";
		output += "index" + index + "\n";
		output += "snoozeTime" + snoozeTime + "\n";
		return output;
	}

	/** 重复周期布尔数组转化为二进制
	 * @param repeatArray
	 * @return 0 无重复；array[i]为true时对应的位值为2^(6-i)
	 */
	private int booleanArray2RepeatNum(boolean[] repeatArray) {
		int num = 0;
		// Checked before the loop so a short array cannot be indexed past its end; a null array
		// throws NullPointerException on this access.
		if (repeatArray.length != REPEAT_ARRAY_LENGTH) {
			throw new IllegalArgumentException("repeatArray length must be 7");
		}
		int power = 0;
		// Walks from the last flag to the first so power counts up from 0; e.g.
		// {true,false,false,false,false,false,true} gives 2^6 + 2^0 = 65. Math.pow returns a
		// double, and += casts the sum back to int.
		for (int i=REPEAT_ARRAY_LENGTH-1;i>=0;i--) {
			if (repeatArray[i] == true) {
				num += Math.pow(2,power);
			}
			power++;
		}
		return num;
	}

	/**
	 * Inverse of booleanArray2RepeatNum: reads the binary digits right to left and fills the array
	 * from its last slot, so 5 ("101") sets slots 6 and 4. Slots left of the highest set bit keep
	 * Java's default false. Expects 0 to 127, the range booleanArray2RepeatNum produces, since
	 * each digit needs its own slot.
	 */
	private boolean[] repeatNum2BooleanArray (int repeatNum) {
		boolean[] repeat = new boolean[REPEAT_ARRAY_LENGTH];
		String binaryStr = Integer.toBinaryString(repeatNum);
		int index = repeat.length-1;
		for (int i=binaryStr.length()-1;i>=0;i--) {
			if (Integer.parseInt(binaryStr.charAt(i)+"") == 1) {
				repeat[index] = true;
			}else {
				repeat[index] = false;
			}
			index--;
		}
		return repeat;
	}

	public void printRepeatArray() {
		// Logs at error level; every flag is followed by a comma, the last one included.
		boolean[] repeats = getRepeatArray();
		if (repeats != null) {
			StringBuffer sb = new StringBuffer();
			for (int i=0;i<repeats.length;i++) {
				sb.append(repeats[i]).append(",");
			}
			Log.e(TAG, "printRepeatArray>>>" + sb.toString());
		}else {
			Log.e(TAG, "printRepeatArray>>>repeats is null");
		}
	}

	/**
	 * Formats as [a,b,...], writing the closing bracket together with the last element.
	 */
	public String array2String(boolean[] array) {
		StringBuffer strb = new StringBuffer();
		strb.append("[");
		for (int i=0;i<array.length;i++) {
			strb.append(array[i]);
			if (i < array.length-1) {
				strb.append(",");
			}else {
				strb.append("]");
			}
		}
		return strb.toString();
	}



}
