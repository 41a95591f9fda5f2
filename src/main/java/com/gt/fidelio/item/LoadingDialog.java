package com.gt.fidelio.item;

import android.content.Context;

import com.philips.fidelio.R;

/**
 * A spinner with a message; until setMessage, the message is str_loading.
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		super(context, R.layout.dialog_loading);
		setMessage(context.getString(R.string.str_loading));
	}
}
