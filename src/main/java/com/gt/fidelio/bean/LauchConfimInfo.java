package com.gt.fidelio.bean;

/**
 * Whether to ask before opening the app when the dock connects, and the answer last given.
 */
public class LauchConfimInfo {
	private boolean askEveryTime;
	private boolean lauchAfterConnected;

	public boolean isAskEveryTime() {
		return askEveryTime;
	}

	public void setAskEveryTime(boolean askEveryTime) {
		this.askEveryTime = askEveryTime;
	}

	public boolean isLauchAfterConnected() {
		return lauchAfterConnected;
	}

	public void setLauchAfterConnected(boolean lauchAfterConnected) {
		this.lauchAfterConnected = lauchAfterConnected;
	}
}
