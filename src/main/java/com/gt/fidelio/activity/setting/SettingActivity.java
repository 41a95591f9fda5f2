/*
 * Shows and stores two settings. The theme is kept as a string in the PREFS_NAME file that
 * getSelectedTheme reads. Auto-lock is kept in the clock settings file, and toggling it also
 * acquires or releases the wake lock. The page records itself as the last one opened.
 */
package com.gt.fidelio.activity.setting;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.philips.fidelio.R;

/**
 * Sets the theme that the pages open with, and auto-lock.
 */
public class SettingActivity extends FidelioActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_setting);

		RadioGroup theme = (RadioGroup) findViewById(R.id.setting_theme);
		// Any theme other than METAL, including none stored, checks the home button. The check is
		// made before the listener is set, so opening the page writes nothing.
		theme.check(Constant.THEME_STYLE.METAL.equals(getFidelioApplication().getSelectedTheme())
				? R.id.setting_theme_metal : R.id.setting_theme_home);
		theme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Constant.THEME_STYLE style = checkedId == R.id.setting_theme_metal ? Constant.THEME_STYLE.METAL
						: Constant.THEME_STYLE.HOME;
				new SharedPreferences(SettingActivity.this, Constant.PREFS_NAME).edit()
						.putString(Constant.KEY_THEME_STYLE, style.toString()).commit();
			}
		});

		// One reader serves the listener for the page's life; edit() gives a new editor each time,
		// so each toggle commits on its own.
		final SharedPreferences clockSetting = new SharedPreferences(this, Constant.PREFERENCES_FILENAME);
		CheckBox autoLock = (CheckBox) findViewById(R.id.setting_auto_lock);
		autoLock.setChecked(clockSetting.getBoolean(ClockSetting.KEY_USEAUTOLOCK, false));
		autoLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				clockSetting.edit().putBoolean(ClockSetting.KEY_USEAUTOLOCK, isChecked).commit();
				if (isChecked) {
					acquireWakeLock();
				} else {
					releaseWakeLock();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		new SharedPreferences(this, Constant.APP_PREFERENCES).edit()
				.putString(Constant.PREFERENCES_LAST_EXIT_ACTIVITY, "setting").commit();
	}

	@Override
	protected boolean isRootActivity() {
		return true;
	}
}
