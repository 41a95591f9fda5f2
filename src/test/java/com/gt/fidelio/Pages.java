package com.gt.fidelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.gt.bluetooth.BluetoothAdapterUtil;
import com.gt.fidelio.receiver.ScreenBroadCastReceiver;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.util.ItemUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening pages under Robolectric, and what the app's static singletons keep between tests.
 */
public final class Pages {
	public static final String PLAYER = "com.songbirdnest.mediaplayer";

	public static FidelioApplication app() {
		return (FidelioApplication) RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T open(Class<T> page) {
		return open(page, new Intent(app(), page));
	}

	public static <T extends Activity> T open(Class<T> page, Intent intent) {
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Opens the page that the app asked for last.
	 */
	public static Activity openNext() throws ClassNotFoundException {
		Intent intent = nextStarted();
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/**
	 * Whether the app has sent a broadcast of the action.
	 */
	public static boolean sent(String action) {
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Installs the music player with its launcher page, as Android's package manager would have it.
	 */
	public static ComponentName installPlayer() {
		ComponentName player = new ComponentName(PLAYER, PLAYER + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(player);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(player, launcher);
		return player;
	}

	/**
	 * The methods that the app's broadcasts called on the player, less the player's package.
	 */
	public static List<String> playerMethods() {
		List<String> methods = new ArrayList<String>();
		for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
			assertEquals(PLAYER + ".METHOD", sent.getAction());
			methods.add(sent.getStringExtra(PLAYER + ".METHOD_NAME").substring(PLAYER.length()));
		}
		return methods;
	}

	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Runs the services that the app asked to start, as the system would.
	 */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each test has a new application; the singletons of the one before must go.
	 */
	public static void forgetSingletons() throws Exception {
		setStatic(AlarmService.class, "instance", null);
		setStatic(ItemUtil.class, "alertDialog", null);
		setStatic(ItemUtil.class, "progressDialog", null);
		setStatic(BluetoothAdapterUtil.class, "bluetoothA2dp", null);
		setStatic(ScreenBroadCastReceiver.class, "mWakelock", null);
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
