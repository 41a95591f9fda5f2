/*
 * Shows loading and alert dialogs with the platform ProgressDialog and AlertDialog instead of the
 * app's own dialog classes. One static ProgressDialog is shared by showLoading and
 * showUploadLoading and lives until closeLoading clears it. Alerts are built fresh on each call
 * and kept in no field, so this class cannot reach them after they are shown. Unlike ItemUtil,
 * there is no rotation setting, the showAlert overloads return nothing, and exceptions from show
 * and close reach the caller.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.philips.fidelio.R;

public class ItemUtilOld {
    /**
     * Non-null while a loading dialog is in use; closeLoading resets it so the next call builds a
     * fresh one.
     */
    private static ProgressDialog progressDialog;
    /**
     * 显示加载对话框
     */
    public static ProgressDialog showLoading(Context context) {
        // showLoading and showUploadLoading share this field. If one dialog is already open, the
        // other call shows it unchanged, with its style and message. A dialog whose page was
        // destroyed can't show again, so this page gets a new one.
        if (progressDialog == null || ItemUtil.isOfDestroyedPage(progressDialog)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.app_title);
            progressDialog.setMessage(context.getString(R.string.str_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back key events with repeat count 0 are consumed, so the user cannot cancel the
            // loading dialog with back; closeLoading dismisses it.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else
                        return false;
                }
            });
        }

        progressDialog.show();

        return progressDialog;
    }

    /**
     * 显示加载对话框
     */
    public static ProgressDialog showUploadLoading(Context context, int max) {
        if (progressDialog == null || ItemUtil.isOfDestroyedPage(progressDialog)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.app_title);
            progressDialog.setMessage(context.getString(R.string.str_uploadding));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else
                        return false;
                }
            });
            // max is set only when the dialog is created. If a loading dialog already exists, it
            // is shown as it is and this max is ignored, so an open spinner stays a spinner.
            progressDialog.setMax(max);
        }

        progressDialog.show();

        return progressDialog;
    }

    /**
     * 关闭加载对话框
     */
    public static void closeLoading() {
        if (progressDialog != null) {
            // hide runs before cancel, and any exception from either propagates before the field
            // is cleared.
            progressDialog.hide();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * 显示提示框
     */
    public static void showAlert(Context context, String text) {
        // These overloads default the title to app_title and willFinish to false.
        showAlert(context, text, false);
    }

    public static void showAlert(Context context, String text, String title) {
        showAlert(context, text, title, false);
    }

    public static void showAlert(final Context context, String text, final boolean willFinish) {
        showAlert(context, text, context.getString(R.string.app_title), willFinish);
    }

    /**
     * 显示提示框
     */
    public static void showAlert(final Context context, String text, String title, final boolean willFinish) {
        // Any loading dialog is closed first so the alert is not behind it.
        closeLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.stat_notify_error);
        builder.setTitle(title);
        builder.setMessage(text);
        // The single OK button is the neutral one. It cancels the dialog and, if willFinish is
        // true and the context is an Activity, finishes that Activity.
        builder.setNeutralButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int whichButton) {
                        d.cancel();
                        if (willFinish && context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                    }
                });
        Dialog dialog = builder.create();
        // The key listener is set on the created dialog, not the builder, and consumes back events
        // with repeat count 0 so back does not close the alert.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else
                    return false;
            }
        });

        dialog.show();
    }

    /**
     * Does not call closeLoading, so an open loading dialog stays up alongside this alert. The
     * neutral button opens the system wireless settings with request code 0 and afterwards
     * finishes the activity when willFinish is true.
     */
    public static void showConnectionNotOpenAlert(final Activity activity, final boolean willFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.stat_notify_error);
        builder.setTitle(activity.getString(R.string.app_title));
        builder.setMessage(R.string.str_connect_error);
        builder.setNeutralButton(R.string.str_setting,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int whichButton) {
                        d.cancel();
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                        if (willFinish) {
                            activity.finish();
                        }
                    }
                });
        // willFinish chooses the negative button: Close, which finishes the activity, or OK, which
        // only cancels the dialog.
        if(willFinish){
            builder.setNegativeButton(R.string.str_close,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int whichButton) {
                            d.cancel();
                            if (willFinish) {
                                activity.finish();
                            }
                        }
                    });
        }else{
            builder.setNegativeButton(R.string.str_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int whichButton) {
                            d.cancel();
                        }
                    });
        }
        AlertDialog alert = builder.create();
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else
                    return false;
            }
        });
        alert.show();
    }
}
