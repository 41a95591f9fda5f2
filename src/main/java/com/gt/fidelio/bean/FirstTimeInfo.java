package com.gt.fidelio.bean;

/**
 * The first run's two steps: the music player offered, and Bluetooth opened.
 */
public class FirstTimeInfo {
	private boolean hasDoFirstAskSongbird;
	private boolean hasDoFirstTimeBlue;

	public boolean isHasDoFirstAskSongbird() {
		return hasDoFirstAskSongbird;
	}

	public void setHasDoFirstAskSongbird(boolean hasDoFirstAskSongbird) {
		this.hasDoFirstAskSongbird = hasDoFirstAskSongbird;
	}

	public boolean isHasDoFirstTimeBlue() {
		return hasDoFirstTimeBlue;
	}

	public void setHasDoFirstTimeBlue(boolean hasDoFirstTimeBlue) {
		this.hasDoFirstTimeBlue = hasDoFirstTimeBlue;
	}
}
