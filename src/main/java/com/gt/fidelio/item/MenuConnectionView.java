/*
 * Shows the dock's connection state as text. connect() starts an animation that reposts itself,
 * and connected(), disconnect() and stop() each cancel it before doing anything else.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.philips.fidelio.R;

/**
 * The main menu's connection item: it tells the dock's state, and while connecting it counts dots
 * until stop().
 */
public class MenuConnectionView extends TextView {
	private static final int FRAME_TIME = 300;
	private int dots;

	private Runnable connecting = new Runnable() {
		@Override
		public void run() {
			// dots cycles 1, 2, 3, 0 and takes that many of the three dots; it is never reset, so
			// a restarted animation resumes from the last count.
			dots = (dots + 1) % 4;
			setText(getContext().getString(R.string.discover_connecting) + "...".substring(0, dots));
			postDelayed(this, FRAME_TIME);
		}
	};

	public MenuConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuConnectionView getView() {
		return this;
	}

	public void connect() {
		stop();
		connecting.run();
	}

	public void connected() {
		stop();
		setText(R.string.discover_connected);
	}

	public void disconnect() {
		stop();
		setText(R.string.discover_disconnect);
	}

	public void stop() {
		removeCallbacks(connecting);
	}
}
