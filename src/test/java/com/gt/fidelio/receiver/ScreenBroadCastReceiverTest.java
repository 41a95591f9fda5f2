/*
 * Checks that unlock and lock broadcasts acquire and release the screen wake lock, first through
 * one receiver and then, as the system does it, through a new receiver for each broadcast. The
 * lock is kept in the static mWakelock field, so receivers share it, and forgetSingletons clears
 * it first so no lock from an earlier test is reused.
 */
package com.gt.fidelio.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.PowerManager;

import com.gt.fidelio.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenBroadCastReceiverTest {

	/**
	 * Each call uses a new receiver, so only the shared static lock links one broadcast to the
	 * next.
	 */
	private static void send(boolean unlock) {
		new ScreenBroadCastReceiver().onReceive(Pages.app(), new Intent().putExtra(ScreenBroadCastReceiver.EXTR_UNLOCK, unlock));
	}

	@Test
	public void unlockWakesTheScreenAndLockReleasesIt() throws Exception {
		Pages.forgetSingletons();
		ScreenBroadCastReceiver receiver = new ScreenBroadCastReceiver();
		receiver.onReceive(Pages.app(), new Intent().putExtra(ScreenBroadCastReceiver.EXTR_UNLOCK, true));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// The flags are read from the lock by reflection; ACQUIRE_CAUSES_WAKEUP makes acquiring it
		// turn the screen on, not only keep it on.
		int flags = ReflectionHelpers.getField(wakeLock, "mFlags");
		assertTrue((flags & PowerManager.ACQUIRE_CAUSES_WAKEUP) != 0);

		receiver.onReceive(Pages.app(), new Intent().putExtra(ScreenBroadCastReceiver.EXTR_UNLOCK, false));
		assertFalse(wakeLock.isHeld());

		// as the system sends them, each to a new receiver: two unlocks, then a lock
		send(true);
		send(true);
		send(false);
		// Two unlocks in a row must not leave a hold that the single lock broadcast fails to
		// release.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
