/*
 * Checks, under Robolectric, that media-control calls on the app's songbird service reach the
 * installed player in call order, and that play-state broadcasts from two player sources each
 * start BroadcastReceiverService with a matching type. nextServiceType takes the next queued
 * service start, asserts it targets BroadcastReceiverService and returns its type extra.
 */
package com.gt.fidelio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongbirdServiceTest {

	/**
	 * Each call consumes one recorded service start, so successive calls read the starts in the
	 * order they happened; -1 comes back when the intent has no type extra.
	 */
	private static int nextServiceType(FidelioApplication app) {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BroadcastReceiverService.class.getName(), started.getComponent().getClassName());
		return started.getIntExtra(BroadcastReceiverService.EXTRA_TYPE, -1);
	}

	@Test
	public void theRemoteCallsThePlayerAndItsPlayStateReachesTheApp() {
		FidelioApplication app = Pages.app();
		Pages.installPlayer();
		SongbirdService songbird = app.getSongbirdService();
		// Drops broadcasts recorded while the app and player were set up, so the calls below begin
		// from an empty record.
		shadowOf(app).clearBroadcastIntents();
		songbird.play();
		songbird.pause();
		songbird.next();
		songbird.previous();
		assertEquals("[.METHOD.PLAY, .METHOD.PAUSE, .METHOD.NEXT, .METHOD.PREVIOUS]", Pages.playerMethods().toString());

		// The receiver must be registered before the broadcasts are sent, or they would find no
		// receiver and no service would be started.
		app.registerBluetoothReceiver();
		app.sendBroadcast(new Intent(SongbirdService.BROADCAST_MEDIAPLAYER_PLAYSTATE).putExtra(SongbirdService.EXTRA_PLAYING, true));
		app.sendBroadcast(new Intent(SongbirdService.BROADCAST_PHILIPSPLAYER_PLAYSTATE).putExtra(SongbirdService.EXTRA_PLAYING, false));
		// Running queued main-looper work lets the receiver handle both broadcasts before the
		// starts are read; playing true gives PLAY first and playing false gives PAUSE second.
		Pages.idle();
		assertEquals(BroadcastReceiverService.TYPE_SONGBIRD_PLAY, nextServiceType(app));
		assertEquals(BroadcastReceiverService.TYPE_SONGBIRD_PAUSE, nextServiceType(app));
	}
}
