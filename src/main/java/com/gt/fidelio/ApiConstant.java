package com.gt.fidelio;

public class ApiConstant {
	/**
	 * The music player's page in the app store.
	 */
	public static final String SONGBIRD_DOWNLOAD = "market://details?id=com.songbirdnest.mediaplayer";
}
