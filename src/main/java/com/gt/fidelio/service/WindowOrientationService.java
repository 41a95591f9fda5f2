package com.gt.fidelio.service;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the phone's orientation sensor and tells the page on screen the rotation it now has: 0
 * upright, 1 right side up, 2 upside down, 3 left side up.
 */
public class WindowOrientationService extends OrientationEventListener {
	private OnOrientationChangeListener onOrientationChangeListener;
	private int rotation = -1;

	public interface OnOrientationChangeListener {
		void onOrientationChanged(int rotation);
	}

	public WindowOrientationService(Context context) {
		super(context);
		enable();
	}

	public void setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
		this.onOrientationChangeListener = onOrientationChangeListener;
	}

	@Override
	public void onOrientationChanged(int degrees) {
		if (degrees == ORIENTATION_UNKNOWN) {
			return;
		}
		// The sensor reads 90 with the phone's left side up, which is the display's rotation 3.
		int newRotation = ((360 - degrees + 45) / 90) % 4;
		if (newRotation != rotation && onOrientationChangeListener != null) {
			rotation = newRotation;
			onOrientationChangeListener.onOrientationChanged(rotation);
		}
	}
}
