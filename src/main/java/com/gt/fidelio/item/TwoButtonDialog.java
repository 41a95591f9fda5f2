/*
 * Fills the two buttons of dialog_message; setButton replaces any earlier text and listener on
 * that button.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.philips.fidelio.R;

/**
 * A message with two buttons; each listener decides whether the dialog closes.
 */
public class TwoButtonDialog extends BaseDialog {

	public TwoButtonDialog(Context context) {
		super(context, R.layout.dialog_message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(R.id.dialog_positive, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(R.id.dialog_negative, text, listener);
	}

	protected void setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
	}

	/**
	 * Holds only the message and the rotation; buttons are set afterwards on the dialog that
	 * create returns, since the builder keeps none.
	 */
	public static class Builder {
		private String message;
		private boolean isRotate;

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setRotate(boolean isRotate) {
			this.isRotate = isRotate;
			return this;
		}

		public TwoButtonDialog create(Context context) {
			TwoButtonDialog dialog = new TwoButtonDialog(context);
			// Both of these are applied after the constructor has inflated the layout, since each
			// one reaches into that content.
			dialog.setMessage(message);
			dialog.setRotate(isRotate);
			return dialog;
		}
	}
}
