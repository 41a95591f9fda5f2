package com.gt.fidelio.activity.clock.helper;

import android.app.Activity;
import android.view.WindowManager;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.pojo.clock.ClockSetting;

/**
 * Gives a page's window the screen brightness stored under "brightness" in "clock_setting"; with
 * none stored the system's brightness holds.
 */
public class ScreenBrightnessHelper {
	private Activity activity;

	private ScreenBrightnessHelper(Activity activity) {
		this.activity = activity;
	}

	public static ScreenBrightnessHelper newInstance(Activity activity) {
		return new ScreenBrightnessHelper(activity);
	}

	public void restoreScreenBrightness() {
		SharedPreferences settings = new SharedPreferences(activity, Constant.PREFERENCES_FILENAME);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = settings.getFloat(ClockSetting.KEY_BRIGHTNESS,
				WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
		activity.getWindow().setAttributes(lp);
	}
}
