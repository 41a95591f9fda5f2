/*
 * Shows app-styled dialogs through static methods and keeps static references to the current
 * loading dialog, the latest alert and a rotate flag, all shared by every caller. showLoading
 * reuses one loading dialog until closeLoading drops it. showAlert and showConnectionNotOpenAlert
 * close that loading dialog first, then build a one- or two-button dialog, record it as
 * alertDialog and show it. setDialogRotate updates the flag and both held dialogs, and each dialog
 * made later takes the flag before it is shown.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.gt.fidelio.item.BaseDialog;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.item.OneButtonDialog;
import com.gt.fidelio.item.TwoButtonDialog;
import com.philips.fidelio.R;

public class ItemUtil {
	private static BaseDialog alertDialog;
	private static LoadingDialog progressDialog;
	/**
	 * Kept so that dialogs created after setDialogRotate match the chosen rotation.
	 */
	private static boolean isRotate = false;

	/**
	 * 显示加载对话框
	 */
	public static Dialog showLoading(Context context) {
		return showLoading(context, R.string.str_loading);
	}

	public static Dialog showLoading(Context context, int resIdStr) {
		String text = context.getResources().getString(resIdStr);
		return showLoading(context, text);
	}

	public static Dialog showLoading(Context context, String text) {
		// The first caller's context and text are kept until closeLoading clears the field, or
		// until that page is destroyed. Later calls with another text reuse the existing dialog
		// unchanged.
		if (progressDialog == null || isOfDestroyedPage(progressDialog)) {
            progressDialog = new LoadingDialog(context);
			progressDialog.setMessage(text);
		}
		// Applied on every call, not only on creation, so a reused dialog picks up the current
		// rotation.
		progressDialog.setRotate(isRotate);
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}

	/**
	 * Whether the dialog was made for a page that is destroyed now: it can't be shown again.
	 */
	static boolean isOfDestroyedPage(Dialog dialog) {
		// The cast requires the dialog's context to be a ContextWrapper, otherwise a
		// ClassCastException is thrown. Its base context is the page tested, and a base that is
		// not an Activity counts as not destroyed.
		Context page = ((ContextWrapper) dialog.getContext()).getBaseContext();
		return page instanceof Activity && ((Activity) page).isDestroyed();
	}

	/**
	 * 关闭加载对话框
	 */
	public static void closeLoading() {
		if (progressDialog != null) {
            try {
				progressDialog.hide();
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Cleared even when hide or dismiss failed, so the next showLoading builds a new
			// dialog.
			progressDialog = null;
		}
	}

	public static void setDialogRotate(boolean rotate) {
		isRotate = rotate;
		if (progressDialog != null)
			progressDialog.setRotate(rotate);
		if (alertDialog != null)
			alertDialog.setRotate(rotate);
	}

	/**
	 * 显示提示框
	 */
	public static Dialog showAlert(Context context, String text) {
		// These overloads fill in defaults (willFinish false, title app_title, no extra listener)
		// and all end in the five-argument showAlert.
		return showAlert(context, text, false);
	}

	public static Dialog showAlert(Context context, String text, String title) {
		return showAlert(context, text, title, false);
	}

	public static Dialog showAlert(Context context, String text,
			boolean willFinish) {
		return showAlert(context, text, context.getString(R.string.app_title),
				willFinish);
	}

	/**
	 * 显示提示框
	 */
	public static Dialog showAlert(Context context, String text, String title,
			boolean willFinish) {
		return showAlert(context, text, title, willFinish, null);
	}

	public static Dialog showAlert(Context context, String text, String title,
			View.OnClickListener btnListener) {
		return showAlert(context, text, title, false, btnListener);
	}

	/**
	 * 显示提示框
	 */
	public static Dialog showAlert(final Context context, String text,
			String title, final boolean willFinish,
			final View.OnClickListener btnListener) {
		// Any open loading dialog is closed first so it does not sit over the alert.
		ItemUtil.closeLoading();
		final OneButtonDialog builder = new OneButtonDialog(context);
		builder.setMessage(text);
		// This replaces any earlier reference without dismissing that dialog; setDialogRotate
		// reaches only the latest alert.
		alertDialog = builder;
		builder.setTitle(title);
		builder.setTitleIcon(android.R.drawable.ic_dialog_info);
		builder.setButtonText(context.getResources().getString(R.string.str_ok),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The caller's listener runs before dismissal and before any finish.
						if (btnListener != null) {
							btnListener.onClick(v);
						}
						// Dismisses the alert whose button this is; alertDialog may hold a newer one.
						builder.dismiss();
						alertDialog = null;
						if (willFinish && context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				});
		// Back key events with repeat count 0, which include the press and its release, are
		// consumed, so back does not dismiss the alert.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else
					return false;
			}
		});
		builder.setRotate(isRotate);
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}

	/**
	 * Follows the same flow as showAlert but with two buttons. The settings button opens the
	 * system wireless settings with request code 0 and, when willFinish is true, finishes the
	 * activity right after starting it.
	 */
	public static void showConnectionNotOpenAlert(final Activity activity,
			final boolean willFinish) {
		ItemUtil.closeLoading();
		final TwoButtonDialog builder = new TwoButtonDialog(activity);
		builder.setMessage(activity.getResources().getString(
				R.string.str_connect_error));
		builder.setTitleIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(activity.getString(R.string.app_title));
		alertDialog = builder;
		builder.setRotate(isRotate);
		builder.setNegativeButton(activity.getString(R.string.str_setting),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						builder.cancel();
						alertDialog = null;
						activity.startActivityForResult(
								new Intent(Settings.ACTION_WIRELESS_SETTINGS),
								0);
						if (willFinish) {
							activity.finish();
						}
					}
				});
		// willFinish picks the right button: Close, which also finishes the activity, or OK, which
		// only cancels the dialog.
		if (willFinish) {
			builder.setPositiveButton(
					activity.getResources().getString(R.string.str_close),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							builder.cancel();
							alertDialog = null;
							if (willFinish) {
								activity.finish();
							}
						}
					});
		} else {
			builder.setPositiveButton(
					activity.getResources().getString(R.string.str_ok),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							builder.cancel();
							alertDialog = null;
						}
					});
		}
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else
					return false;
			}
		});
		try {
			// alertDialog was set to builder above, so this shows the new dialog.
			if (alertDialog != null)
				alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
