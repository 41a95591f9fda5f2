/*
 * Checks the dialog helpers in ItemUtil and ItemUtilOld on ProductInfoActivity: one shared loading
 * dialog that is reused while showing and replaced once closed or once its page is destroyed,
 * alerts whose positive button closes only that alert, and an alert that closes the loading dialog
 * and may finish the page. Dialogs are read through Robolectric's shadow records, and each test
 * resets singletons before opening the page.
 */
package com.gt.fidelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.philips.fidelio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemUtilTest {
	private ProductInfoActivity page;

	@Before
	public void setUp() throws Exception {
		Pages.forgetSingletons();
		page = Pages.open(ProductInfoActivity.class);
	}

	/**
	 * Expects the view with that id to be a TextView.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void oneLoadingDialogKeepsItsFirstTextUntilClosed() {
		Dialog loading = ItemUtil.showLoading(page);
		// While the first dialog shows, a second call returns it unchanged and ignores the new
		// text.
		assertSame(loading, ItemUtil.showLoading(page, "other"));
		assertEquals(page.getString(R.string.str_loading), text(loading, R.id.dialog_message));
		assertTrue(loading.isShowing());

		ItemUtil.closeLoading();
		assertFalse(loading.isShowing());
		// Once closed, the next call builds a new dialog with the given text.
		Dialog next = ItemUtil.showLoading(page, "other");
		assertNotSame(loading, next);
		assertEquals("other", text(next, R.id.dialog_message));
	}

	@Test
	public void aLoadingDialogOfADestroyedPageIsNotShownAgain() {
		// A separate activity is built so it can be destroyed while the test page stays alive.
		ActivityController<ProductInfoActivity> closed = Robolectric.buildActivity(ProductInfoActivity.class).setup();
		Dialog loading = ItemUtil.showLoading(closed.get());
		ProgressDialog oldLoading = ItemUtilOld.showLoading(closed.get());
		closed.pause().stop().destroy();

		// Both helpers notice the dialog belongs to a destroyed page and build new ones for the
		// live page.
		assertNotSame(loading, ItemUtil.showLoading(page));
		assertNotSame(oldLoading, ItemUtilOld.showLoading(page));
		assertTrue(ItemUtilOld.showLoading(page).isShowing());
	}

	@Test
	public void eachAlertsButtonClosesThatAlert() {
		ItemUtil.showConnectionNotOpenAlert(page, false);
		// This alert is taken from the shadow's record of the latest dialog.
		Dialog connection = ShadowDialog.getLatestDialog();
		Dialog first = ItemUtil.showAlert(page, "first");
		Dialog second = ItemUtil.showAlert(page, "second");

		second.findViewById(R.id.dialog_positive).performClick();
		// Closing them in reverse order shows each button closes only its own alert; the
		// connection alert stays up until its own button is pressed.
		first.findViewById(R.id.dialog_positive).performClick();
		assertFalse(first.isShowing());
		assertTrue(connection.isShowing());
		connection.findViewById(R.id.dialog_positive).performClick();
		assertFalse(connection.isShowing());
	}

	@Test
	public void anAlertClosesTheLoadingAndItsButtonMayFinishThePage() {
		Dialog loading = ItemUtil.showLoading(page);
		// Passing true makes the alert's button finish the page, as the last assertion shows.
		Dialog alert = ItemUtil.showAlert(page, "no dock", true);
		assertFalse(loading.isShowing());
		assertEquals("no dock", text(alert, R.id.dialog_message));
		// The title is the app title.
		assertEquals(page.getString(R.string.app_title), text(alert, R.id.dialog_title));

		alert.findViewById(R.id.dialog_positive).performClick();
		assertFalse(alert.isShowing());
		assertTrue(page.isFinishing());
	}

	@Test
	public void theOldHelpersKeepOneLoadingDialogAndCloseTheAlertOnOk() {
		ProgressDialog loading = ItemUtilOld.showLoading(page);
		assertSame(loading, ItemUtilOld.showLoading(page));
		// The old alert also closes the loading dialog.
		ItemUtilOld.showAlert(page, "no dock");
		assertFalse(loading.isShowing());

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The looper is idled before the alert's state is checked; without the finishing flag, the
		// page stays open.
		Pages.idle();
		assertFalse(alert.isShowing());
		assertFalse(page.isFinishing());
	}
}
