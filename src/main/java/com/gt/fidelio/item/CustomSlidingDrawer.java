package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer that tells how far it is pulled out, in percent, each time that changes.
 */
@SuppressWarnings("deprecation")
public class CustomSlidingDrawer extends SlidingDrawer {
	private OnHeightChangeListener onHeightChangeListener;
	private int heightPercent = -1;

	public interface OnHeightChangeListener {
		void onHeightChange(int heightPercent);
	}

	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
		this.onHeightChangeListener = onHeightChangeListener;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The handle's top runs from the bottom (closed) to the top (open).
		int closedTop = getHeight() - getHandle().getHeight();
		if (closedTop > 0 && onHeightChangeListener != null) {
			int percent = (closedTop - getHandle().getTop()) * 100 / closedTop;
			if (percent != heightPercent) {
				heightPercent = percent;
				onHeightChangeListener.onHeightChange(percent);
			}
		}
		super.dispatchDraw(canvas);
	}
}
