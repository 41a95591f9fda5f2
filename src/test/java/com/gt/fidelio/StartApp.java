package com.gt.fidelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gt.fidelio.activity.SplashActivity;
import dock.DockStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's start, as the launcher (or `am start -n`) does it, with Robolectric as the Android
 * host and the dock stand-in on the app's command channel. Not a test: the README runs it with
 * -Dtest=StartApp, and -Dactivity=<class name> starts that activity instead of the launcher's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static DockStandIn dock;

	/**
	 * The dock is there before the app starts, where the app's net_socket_ip and net_socket_port
	 * say; no app resources are loaded yet, so they are read from the app's strings.xml.
	 */
	@BeforeClass
	public static void startDock() throws Exception {
		NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/res/values/strings.xml")).getElementsByTagName("string");
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < strings.getLength(); i++) {
			Element string = (Element) strings.item(i);
			values.put(string.getAttribute("name"), string.getTextContent());
		}
		dock = new DockStandIn(values.get("net_socket_ip"), Integer.parseInt(values.get("net_socket_port")));
	}

	@AfterClass
	public static void stopDock() throws Exception {
		dock.close();
	}

	@Test
	public void start() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Class<?> page = name.isEmpty() ? SplashActivity.class : Class.forName(name);
		Activity activity = open(new Intent(app, page));
		// the splash moves on after 2 s
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			activity = open(next);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Opened " + activity.getClass().getName() + "; its picture: " + png.getAbsolutePath());
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(page, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
