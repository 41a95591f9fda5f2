/*
 * Holds three display settings as a serializable value object: digital or analog clock face,
 * automatic screen lock, and brightness. equals and hashCode both use exactly these three values,
 * so two instances with the same settings compare equal and hash alike.
 */
package com.gt.fidelio.pojo.clock;

import java.io.Serializable;
import java.util.Arrays;

public class ClockSetting implements Serializable{

	private static final long serialVersionUID = 6280979957643586774L;

	public static final String KEY_CLOCKFORMAT = "clockFormat";
	public static final String KEY_USEAUTOLOCK = "useAutoLock";
	public static final String KEY_BRIGHTNESS = "brightness";


	
	//true 数字 false 模拟
	private boolean clockFormat;
	private boolean useAutoLock;//是否启用自动锁屏
	/**
	 * Stored as given; no range is enforced here.
	 */
	private float brightness;//屏幕亮度

	public boolean isClockFormatDigital() {
		return clockFormat;
	}

	public void setClockFormatDigital(boolean clockFormat) {
		this.clockFormat = clockFormat;
	}

	public boolean isAutoLock() {
		return useAutoLock;
	}

	public void setAutoLock(boolean useAutoLock) {
		this.useAutoLock = useAutoLock;
	}

	public float getBrightness() {
		return brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}





	@Override
	public String toString() {
		String output = "";
		output += "clockFormat=" + clockFormat + "\n";
		output += "useAutoLock=" + useAutoLock + "\n";
		output += "brightness=" + brightness + "\n";
		return output;
	}

	@Override
	public boolean equals(Object o) {
		// The same reference returns true at once. Otherwise the result is true only for another
		// ClockSetting with matching flags and brightness, and false for null because instanceof
		// fails. Brightness is compared with float ==, so 0.0f and -0.0f match.
		boolean equals = true;
		if (this == o) {
			return equals;
		}
		equals = false;
		if (o instanceof ClockSetting) {
			ClockSetting other = (ClockSetting)o;
			equals = (other.isAutoLock() == this.isAutoLock() && other.isClockFormatDigital() == this.isClockFormatDigital() && other.getBrightness() == this.getBrightness());
		}
		return equals;
	}

	@Override
	public int hashCode() {
		// + 0.0f gives -0.0 the hash of 0.0, which equals takes as the same brightness.
		return Arrays.hashCode(new Object[] { isAutoLock(), isClockFormatDigital(), getBrightness() + 0.0f });
	}
	
	

}
