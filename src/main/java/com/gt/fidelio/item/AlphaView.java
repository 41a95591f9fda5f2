package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shade behind the main menu. Its opacity is set in percent; changeAlpha tells whether a
 * pull on the menu may show it.
 */
public class AlphaView extends View {
	private boolean changeAlpha = true;

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlpha(int percent) {
		setAlpha(percent / 100f);
	}

	public boolean getChangeAlpha() {
		return changeAlpha;
	}

	public void setChangeAlpha(boolean changeAlpha) {
		this.changeAlpha = changeAlpha;
	}
}
