/*
 * Shows the current time. While the page is in front, it refreshes the time once a second on the
 * main thread by reposting the same Runnable. onResume also records this page as the last one
 * opened.
 */
package com.gt.fidelio.activity.clock;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.philips.fidelio.R;

import java.util.Date;

/**
 * The home page: the time, in the phone's 12- or 24-hour mode.
 */
public class ClockActivity extends FidelioActivity {
	private static final int TICK_TIME = 1000;
	private TextView clockTime;
	private Handler handler = new Handler();

	/**
	 * Each run draws the time and then schedules itself again, so one run keeps the clock going
	 * until onPause removes it.
	 */
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			clockTime.setText(DateHelper.getTimeString(new Date(), is24HourFormat()));
			handler.postDelayed(this, TICK_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_clock);
		clockTime = (TextView) findViewById(R.id.clock_time);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new SharedPreferences(this, Constant.APP_PREFERENCES).edit()
				.putString(Constant.PREFERENCES_LAST_EXIT_ACTIVITY, "clock").commit();
		// Draws at once instead of a second later. Because onPause removes the pending callback, a
		// pause and resume does not leave two ticks running.
		tick.run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
	}

	@Override
	protected boolean isRootActivity() {
		return true;
	}
}
