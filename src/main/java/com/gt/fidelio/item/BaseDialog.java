package com.gt.fidelio.item;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.fidelio.R;

/**
 * A dialog drawn from one of the app's layouts, with the optional icon, title and message that
 * those layouts hold. setRotate turns its content upside down, as RotateLayout does for pages.
 */
public class BaseDialog extends Dialog {
	private View content;

	public BaseDialog(Context context, int layoutResID) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = View.inflate(context, layoutResID, null);
		setContentView(content);
	}

	public void setRotate(boolean isRotate) {
		content.setRotation(isRotate ? 180 : 0);
	}

	public void setTitleIcon(int resId) {
		((ImageView) findViewById(R.id.dialog_icon)).setImageResource(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_message)).setText(message);
	}
}
