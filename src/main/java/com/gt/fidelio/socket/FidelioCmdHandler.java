/*
 * Bytes from the socket reader pile up in one buffer, and each whole frame (three header bytes,
 * the third giving the payload length) is parsed into a CmdPacket. Senders register a
 * PacketCatcher by seq and reply class before they send, and every parsed packet is offered to
 * those catchers in the order they were added, which wakes the waiting sender. A
 * SetAppPropertyValue is also turned into its Ret bean and sent as an application broadcast whose
 * action ends in the property index. The receive buffer is guarded by the handler's lock, and the
 * catcher list by its own.
 */
package com.gt.fidelio.socket;

import android.content.Intent;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.CmdPacket;
import com.gt.fidelio.bean.packets.SetAppPropertyValue;
import com.gt.fidelio.bean.packets.property.RetAcdc;
import com.gt.fidelio.bean.packets.property.RetAlmled;
import com.gt.fidelio.bean.packets.property.RetAlmvol;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetBass;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.bean.packets.property.RetProperty;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts what the dock sends into frames, hands each packet to the catcher that waits for it, and
 * broadcasts the property values that the dock sends of itself.
 */
public class FidelioCmdHandler {
	private static final String TAG = "FidelioCmdHandler";
	/**
	 * The Ret class of each property index; REMOTE_CONTROL (16) has none.
	 */
	private static final Class<?>[] RET_CLASSES = { RetVol.class, RetDsc.class, RetDbb.class,
			RetTreb.class, RetBass.class, RetFull.class, RetChar.class, RetBatt.class,
			RetDateTime.class, RetEq1.class, RetEq2.class, RetEq3.class, RetEq4.class, RetEq5.class,
			RetAlmvol.class, RetAcdc.class, null, RetFmsrch.class, RetFmtune.class, RetFmauto.class,
			RetFmmnpg.class, RetFmpreset.class, RetDockalm1.class, RetDockalm2.class,
			RetAlmled.class, RetSRC.class, RetAppAlm.class, RetRcAppSC.class };

	/**
	 * Used only to send the property broadcasts.
	 */
	private FidelioApplication app;
	/**
	 * Bytes not yet part of a whole frame; they are kept between calls so that a frame split
	 * across socket chunks gets joined.
	 */
	private ByteArrayOutputStream received = new ByteArrayOutputStream();
	/**
	 * Kept in addCatcher order and locked on itself, since sender threads add and remove catchers
	 * while the reader thread offers packets.
	 */
	private List<PacketCatcher> catchers = new ArrayList<PacketCatcher>();

	public FidelioCmdHandler(FidelioApplication app) {
		this.app = app;
	}

	/**
	 * Synchronized because the buffer is shared between calls; packets are handled under this
	 * lock, so catchers see them in arrival order.
	 */
	public synchronized void onReceive(byte[] data) {
		received.write(data, 0, data.length);
		byte[] bytes = received.toByteArray();
		int pos = 0;
		// A frame is whole once its three header bytes and the length the third one gives (read
		// unsigned, 0 to 255) are there. With an empty buffer, the chunk [c, s, 2, x, y, c2]
		// yields one 5-byte frame and leaves [c2] for the next call; the chunk [c, s, 2, x] yields
		// nothing yet.
		while (bytes.length - pos >= 3 && bytes.length - pos >= 3 + (bytes[pos + 2] & 0xFF)) {
			int end = pos + 3 + (bytes[pos + 2] & 0xFF);
			// The first header byte goes to parse as it is, the second as an unsigned 0 to 255
			// value; the payload is copied out.
			handle(CmdPacket.parse(bytes[pos], bytes[pos + 1] & 0xFF, Arrays.copyOfRange(bytes, pos + 3, end)));
			pos = end;
		}
		// Only the unconsumed tail stays.
		received.reset();
		received.write(bytes, pos, bytes.length - pos);
	}

	private void handle(CmdPacket packet) {
		// A null from parse is dropped, and its frame's bytes are consumed all the same.
		if (packet == null) {
			return;
		}
		// A property value is both broadcast and offered, so a sender waiting for one still
		// receives it.
		if (packet instanceof SetAppPropertyValue) {
			broadcast((SetAppPropertyValue) packet);
		}
		synchronized (catchers) {
			for (PacketCatcher catcher : catchers) {
				// Only the first catcher that accepts receives the packet; a later catcher on the
				// same seq and class is passed over.
				if (catcher.offer(packet)) {
					break;
				}
			}
		}
	}

	private void broadcast(SetAppPropertyValue packet) {
		int index = packet.getIndex();
		try {
			// An index past the table, or 16 with its null entry, throws here and ends in the
			// catch, so nothing is broadcast for it.
			RetProperty bean = (RetProperty) RET_CLASSES[index].newInstance();
			bean.parseRetBean(packet);
			Intent intent = new Intent(CmdConstant.BROADCAST_SETPROPERTY_INDEX_STR + index);
			intent.putExtra(CmdConstant.BROADCAST_SETPROPERTY_OBJKEY, bean);
			app.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(TAG, "SETAPPPROPERTYVALUE of property " + index + " not read", e);
		}
	}

	public PacketCatcher addCatcher(int seq, Class<? extends CmdPacket> replyClass) {
		PacketCatcher catcher = new PacketCatcher(seq, replyClass);
		synchronized (catchers) {
			catchers.add(catcher);
		}
		return catcher;
	}

	/**
	 * Callers remove in a finally block; a catcher left behind would keep taking packets with its
	 * seq after the 256-value counter wraps.
	 */
	public void removeCatcher(PacketCatcher catcher) {
		synchronized (catchers) {
			catchers.remove(catcher);
		}
	}

	/**
	 * Waits for the first packet of one class that carries one seq.
	 */
	public static class PacketCatcher {
		private int seq;
		private Class<? extends CmdPacket> replyClass;
		/**
		 * The one accepted reply; once it is set, every later offer is refused.
		 */
		private CmdPacket packet;

		private PacketCatcher(int seq, Class<? extends CmdPacket> replyClass) {
			this.seq = seq;
			this.replyClass = replyClass;
		}

		private synchronized boolean offer(CmdPacket received) {
			// The class must match exactly, so a subclass of replyClass is refused.
			if (packet != null || received.getClass() != replyClass || received.getSeq() != seq) {
				return false;
			}
			packet = received;
			// Wakes the sender blocked in waitPacket.
			notifyAll();
			return true;
		}

		/**
		 * Checks retryTimes times within timeout ms; the packet ends the wait at once.
		 */
		public synchronized CmdPacket waitPacket(int retryTimes, long timeout) throws InterruptedException {
			// The timeout is split evenly: 5 tries in 1000 ms wait 200 ms each. A timeout below
			// retryTimes gives wait(0), which waits without limit until offer notifies. With
			// retryTimes 0 it returns at once. A wakeup without a packet uses up one try.
			for (int i = 0; i < retryTimes && packet == null; i++) {
				wait(timeout / retryTimes);
			}
			return packet;
		}
	}
}
