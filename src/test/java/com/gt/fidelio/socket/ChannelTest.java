/*
 * Exercises the app's TCP command channel to the dock in three ways: against the DockStandIn
 * server started through Dock, against a bound ServerSocket that never replies, and by feeding raw
 * bytes straight into FidelioCmdHandler. Each test starts from forgotten singletons and a fresh
 * app, and tearDown closes any dock a test opened so the next one can bind the same address. A
 * synchronous send returns the matching answer packet, or null once the timeout passes. Pages are
 * driven by polling with short sleeps and Pages.idle until their views fill.
 */
package com.gt.fidelio.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.CmdConstant.PropertyIndex;
import com.gt.fidelio.Dock;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Pages;
import com.gt.fidelio.activity.radio.FMActivity;
import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetVol;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.item.OneButtonDialog;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.service.NetSocketServiceImpl;
import com.gt.fidelio.test.lk.LKTestActivity;
import com.philips.fidelio.R;

import dock.DockStandIn;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	private FidelioApplication app;
	private DockStandIn dock;

	@Before
	public void setUp() throws Exception {
		// Singletons are forgotten before the app is fetched so channel and capability state from
		// an earlier test does not carry over.
		Pages.forgetSingletons();
		app = Pages.app();
	}

	@After
	public void tearDown() throws Exception {
		// Tests that never start a dock leave the field null.
		if (dock != null) {
			dock.close();
		}
	}

	@Test
	public void capabilitiesComeWhenTheChannelConnects() throws Exception {
		// No channel is connected yet, so no capability has arrived.
		assertFalse(app.checkCapability(PropertyIndex.FM_STATION_SEARCH));
		dock = Dock.start(app);
		app.connectCmdChannel();
		assertTrue(Dock.waitFor(app, PropertyIndex.FM_STATION_SEARCH));
		assertFalse(app.checkCapability(PropertyIndex.REMOTE_CONTROL));
	}

	@Test
	public void aPropertySetIsAcknowledgedAndReadBack() throws Exception {
		dock = Dock.connect(app);
		CmdService cmdService = app.getCmdService();
		RetVol vol = new RetVol();
		vol.setVolValue(12);
		assertNotNull(cmdService.sendSyncCmdPacket(vol.toSetDevPropertyValueBean(), PhilipsDevAck.class));
		assertArrayEquals(new byte[] { 12 }, dock.getValue(PropertyIndex.VOLUME));

		// Reading the property back through a get shows the stored value travels the whole way and
		// parses to 12.
		RetDevPropertyValue rd = (RetDevPropertyValue) cmdService.sendSyncCmdPacket(
				new GetVol().genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
		RetVol read = new RetVol();
		read.parseRetBean(rd);
		assertEquals(12, read.getVolValue());
	}

	/**
	 * A server on the dock's address that takes the connection and never answers.
	 */
	private ServerSocket silentDock() throws Exception {
		// Reuse is set before binding so the address can be bound again right after a previous
		// server on it was closed; the socket is never accepted on, so connects succeed but
		// nothing is ever answered.
		ServerSocket silent = new ServerSocket();
		silent.setReuseAddress(true);
		silent.bind(new InetSocketAddress(app.getString(R.string.net_socket_ip),
				Integer.parseInt(app.getString(R.string.net_socket_port))));
		return silent;
	}

	@Test
	public void aSilentDockGivesNoAnswerAfterTheTimeout() throws Exception {
		ServerSocket silent = silentDock();
		try {
			NetSocketServiceImpl channel = new NetSocketServiceImpl(app);
			channel.start();
			long start = System.currentTimeMillis();
			assertNull(channel.getCmdService().sendSyncCmdPacket(new GetVol().genPacketGetDevPropertyValue(),
					RetDevPropertyValue.class));
			// The elapsed time must reach the default catcher timeout, which shows the null came
			// from waiting it out rather than from an early failure.
			assertTrue(System.currentTimeMillis() - start >= CmdConstant.PACKETCATCHER_DEF_TIMEOUT);
		} finally {
			silent.close();
		}
	}

	@Test
	public void framesAreCutFromWhatArrivesAndGoToTheirCatcherOnly() throws Exception {
		FidelioCmdHandler handler = new FidelioCmdHandler(app);
		FidelioCmdHandler.PacketCatcher ack = handler.addCatcher(4, PhilipsDevAck.class);
		FidelioCmdHandler.PacketCatcher value = handler.addCatcher(5, RetDevPropertyValue.class);
		// an answer with another seq, then the two awaited, split across chunks
		handler.onReceive(new byte[] { 0x04, 3, 1, 0x11, 0x10, 5 });
		// With frames laid out as command, seq, length, payload: the first chunk holds an
		// acknowledgement for seq 3, which no catcher wants, plus the start of a property answer
		// for seq 5; this chunk completes it as payload {0, 7} and starts the acknowledgement for
		// seq 4.
		handler.onReceive(new byte[] { 2, 0, 7, 0x04, 4 });
		// The seq 4 acknowledgement still lacks its length and payload, so nothing has reached its
		// catcher yet.
		assertNull(ack.waitPacket(1, 10));
		handler.onReceive(new byte[] { 1, 0x11 });
		assertEquals(4, ack.waitPacket(1, 10).getSeq());
		// The property answer's value is its payload after the index byte, here {7}.
		assertArrayEquals(new byte[] { 7 }, ((RetDevPropertyValue) value.waitPacket(1, 10)).getValue());
	}

	@Test
	public void everyPropertyTestPassesOnThePropertyTestPage() throws Exception {
		dock = Dock.connect(app);
		LKTestActivity page = Pages.open(LKTestActivity.class);
		ListAdapter results = ((ListView) page.findViewById(R.id.lk_test_results)).getAdapter();
		// 27 LKPropertyUniTest tests, then 8 ShaotaoPropertyUniTest tests
		for (int i = 0; i < 600 && results.getCount() < 35; i++) {
			Thread.sleep(100);
			Pages.idle();
		}
		assertEquals(35, results.getCount());
		for (int i = 0; i < results.getCount(); i++) {
			String result = (String) results.getItem(i);
			assertTrue(result, result.contains(": pass"));
		}
		// The tenth row must also mention the auto program.
		assertTrue((String) results.getItem(9), ((String) results.getItem(9)).contains("after the auto program"));
	}

	@Test
	public void theFmPageShowsTheDocksFrequency() throws Exception {
		dock = Dock.connect(app);
		RetFmtune tune = new RetFmtune();
		// The frequency is set on the dock before the page opens, so the page must learn it from
		// the dock.
		tune.setFrequency(1770);
		app.getCmdService().sendSyncCmdPacket(tune.toSetDevPropertyValueBean(), PhilipsDevAck.class);

		FMActivity fm = Pages.open(FMActivity.class);
		TextView frequency = fm.findViewById(R.id.fm_frequency);
		// Waits up to about five seconds for the frequency view to be filled.
		for (int i = 0; i < 50 && frequency.getText().length() == 0; i++) {
			Thread.sleep(100);
			Pages.idle();
		}
		assertEquals("1770", frequency.getText().toString());
		// Opening the FM page also records it as the last radio page.
		assertEquals(FMActivity.class, app.getLastRadioActivityClass());
	}

	@Test
	public void theFmPageGivesTheAppsWordWhenTheDockIsSilent() throws Exception {
		// the app's own channel has started (with no dock) before the silent one takes it
		for (int i = 0; i < 50 && app.getCmdService() == null; i++) {
			Thread.sleep(100);
		}
		ServerSocket silent = silentDock();
		// Bounds accept to five seconds so the test fails rather than hangs if the app never
		// connects.
		silent.setSoTimeout(5000);
		app.connectCmdChannel();
		// The connection is accepted but never written to, so every request the page sends goes
		// unanswered.
		Socket connection = silent.accept();
		try {
			Pages.open(FMActivity.class);
			// Allows up to about fifteen seconds for the one-button error dialog.
			for (int i = 0; i < 150 && !(ShadowDialog.getLatestDialog() instanceof OneButtonDialog); i++) {
				Thread.sleep(100);
				Pages.idle();
			}
			String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
			// The text is the connect-error string, then " \n\n url: " and the host:port, the same
			// shape FidelioAsyncTask uses for a ConnectionException without a message.
			assertEquals(app.getString(R.string.str_connect_error) + " \n\n url: " + app.getString(R.string.net_socket_ip)
					+ ":" + app.getString(R.string.net_socket_port), message);
		} finally {
			connection.close();
			silent.close();
		}
	}
}
