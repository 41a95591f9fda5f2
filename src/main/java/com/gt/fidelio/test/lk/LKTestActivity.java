package com.gt.fidelio.test.lk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.service.CmdService;
import com.philips.fidelio.R;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Runs the dock's property tests, LKPropertyUniTest then ShaotaoPropertyUniTest, off the main
 * thread, and lists each test's name, pass or fail, and message.
 */
public class LKTestActivity extends Activity {
	private ArrayAdapter<String> results;
	/**
	 * The last FM tuning that the dock pushed, under its own lock.
	 */
	private RetFmtune lastFmtune;
	private final Object fmtuneLock = new Object();

	private BroadcastReceiver fmtuneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (fmtuneLock) {
				lastFmtune = (RetFmtune) intent.getSerializableExtra(CmdConstant.BROADCAST_SETPROPERTY_OBJKEY);
				fmtuneLock.notifyAll();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_lk_test);
		results = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lk_test_results)).setAdapter(results);
		registerReceiver(fmtuneReceiver, new IntentFilter(CmdConstant.BROADCAST_SETPROPERTY_INDEX_STR
				+ CmdConstant.PropertyIndex.FM_FREQUENCY_TUNING));

		final CmdService cmdService = ((FidelioApplication) getApplication()).getCmdService();
		new Thread() {
			@Override
			public void run() {
				runTests(new LKPropertyUniTest(cmdService, LKTestActivity.this, true));
				runTests(new ShaotaoPropertyUniTest(cmdService));
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(fmtuneReceiver);
		super.onDestroy();
	}

	/**
	 * Runs the suite's test_ methods in the order of their names.
	 */
	private void runTests(Object suite) {
		Method[] methods = suite.getClass().getMethods();
		Arrays.sort(methods, new Comparator<Method>() {
			@Override
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for (Method method : methods) {
			if (!method.getName().startsWith("test_")) {
				continue;
			}
			TestResult result;
			try {
				result = (TestResult) method.invoke(suite);
			} catch (Exception e) {
				result = new TestResult(false, String.valueOf(e.getCause()));
			}
			final String line = method.getName() + ": " + (result.isSuccess() ? "pass" : "fail") + "\n"
					+ result.getMessage().trim();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					results.add(line);
				}
			});
		}
	}

	/**
	 * Forgets the last FM tuning that the dock pushed, then waits up to timeoutSeconds, checking
	 * retryTimes times, for the dock to push one: after a search or, with isAutoProgram, after an
	 * auto program.
	 */
	public TestResult reSetToWaitSetAppRetFmtune(int retryTimes, int timeoutSeconds, boolean isAutoProgram) {
		String after = isAutoProgram ? "auto program" : "search";
		synchronized (fmtuneLock) {
			lastFmtune = null;
			try {
				for (int i = 0; i < retryTimes && lastFmtune == null; i++) {
					fmtuneLock.wait(timeoutSeconds * 1000L / retryTimes);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (lastFmtune == null) {
				return new TestResult(false, "no FM tuning came within " + timeoutSeconds + " s of the " + after);
			}
			return new TestResult(true, "tuned to " + lastFmtune.getFrequency() + " after the " + after);
		}
	}
}
