package com.gt.fidelio.item;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Each page's root: turned upside down while setRotate(true) holds, for the reverse orientations
 * that old platforms can't request.
 */
public class RotateLayout extends FrameLayout {

	public RotateLayout(Context context) {
		super(context);
	}

	public void setRotate(boolean isRotate) {
		setRotation(isRotate ? 180 : 0);
	}
}
