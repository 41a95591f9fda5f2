package com.gt.fidelio.activity.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.philips.fidelio.R;

/**
 * The radio page. It offers the FM page unless the main menu opened it with EXTR_FROM_HOME_MENU,
 * which it does while the dock reports no FM.
 */
public class RadioActivity extends FidelioActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_radio);
		View fm = findViewById(R.id.radio_fm);
		if (getIntent().getBooleanExtra(EXTR_FROM_HOME_MENU, false)) {
			fm.setVisibility(View.GONE);
		} else {
			fm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(RadioActivity.this, FMActivity.class));
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new SharedPreferences(this, Constant.APP_PREFERENCES).edit()
				.putString(Constant.PREFERENCES_LAST_EXIT_ACTIVITY, "radio").commit();
		getFidelioApplication().setLastRadioActivityClass(RadioActivity.class);
	}

	@Override
	protected boolean isRootActivity() {
		return true;
	}
}
