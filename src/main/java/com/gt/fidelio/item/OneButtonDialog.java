/*
 * Reuses the layout of TwoButtonDialog with the negative button hidden, so only the positive
 * button shows, and setButtonText fills it in.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.view.View;

import com.philips.fidelio.R;

/**
 * A message with one button.
 */
public class OneButtonDialog extends TwoButtonDialog {

	public OneButtonDialog(Context context) {
		super(context);
		findViewById(R.id.dialog_negative).setVisibility(View.GONE);
	}

	public void setButtonText(String text, View.OnClickListener listener) {
		setPositiveButton(text, listener);
	}
}
