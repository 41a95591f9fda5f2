/*
 * Checks how FidelioAsyncTask reports a background outcome on ProductInfoActivity: each exception
 * kind raises its own dialog and message, and a plain result reaches doOnSuccess with the loading
 * dialog closed. run builds a task, executes it with an executor that runs the command on the
 * calling thread, then idles the main looper so the result callbacks finish before the assertions.
 */
package com.gt.fidelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.item.OneButtonDialog;
import com.gt.fidelio.item.TwoButtonDialog;
import com.philips.fidelio.R;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FidelioAsyncTaskTest {
	private ProductInfoActivity page;
	/**
	 * Stays null until some run succeeds; it is shared by all runs within one test.
	 */
	private String succeeded;

	@Before
	public void setUp() throws Exception {
		Pages.forgetSingletons();
		page = Pages.open(ProductInfoActivity.class);
	}

	/**
	 * Runs a task whose background work throws the given exception, or answers "done" without.
	 */
	private void run(final Exception thrown) {
		new FidelioAsyncTask<Void, Void, String>(page) {
			@Override
			protected String doInBackground(Void param) throws ConnectionException, InvalidNetworkException {
				if (thrown instanceof ConnectionException) {
					throw (ConnectionException) thrown;
				} else if (thrown instanceof InvalidNetworkException) {
					throw (InvalidNetworkException) thrown;
				} else if (thrown != null) {
					// Any other exception passed in must be unchecked, or this cast fails.
					throw (RuntimeException) thrown;
				}
				return "done";
			}

			@Override
			protected void doOnSuccess(String result) {
				succeeded = result;
			}
		}.executeOnExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// Idling delivers the posted result to the main-thread callbacks.
		Pages.idle();
	}

	private String alertMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void eachExceptionKindGetsItsAlertAndSuccessItsResult() {
		// An invalid network gives a two-button dialog with the connect-error text.
		run(new InvalidNetworkException());
		assertEquals(TwoButtonDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertEquals(page.getString(R.string.str_connect_error), alertMessage());

		run(new ConnectionException("no answer", "127.0.0.1:50231"));
		assertEquals(OneButtonDialog.class, ShadowDialog.getLatestDialog().getClass());
		// The message and the address are joined with " \n\n url: ".
		assertEquals("no answer \n\n url: 127.0.0.1:50231", alertMessage());

		run(new ConnectionException(null, "127.0.0.1:50231"));
		// With a null message, the connect-error string takes its place.
		assertEquals(page.getString(R.string.str_connect_error) + " \n\n url: 127.0.0.1:50231", alertMessage());

		run(new IllegalStateException("broken"));
		assertEquals("broken", alertMessage());
		// None of the failing runs reached doOnSuccess.
		assertNull(succeeded);

		run(null);
		assertEquals("done", succeeded);
		// the loading dialog that the task showed is closed
		assertEquals(LoadingDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
