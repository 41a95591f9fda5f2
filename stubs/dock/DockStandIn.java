package dock;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the speaker dock, a device that is not rebuilt here. A TCP server that speaks the
 * dock's command protocol (shared/PROTOCOL.md) on the address and port of the app's
 * net_socket_ip and net_socket_port, serving every client; the start command and the tests run it
 * in their own JVM. It keeps a value for each property, starting at zeros, and drives its FM tuner
 * as the dock does.
 */
public class DockStandIn implements Closeable {
	private static final int GETDEVPROPERTYVALUE = 0x0F;
	private static final int RETDEVPROPERTYVALUE = 0x10;
	private static final int SETDEVPROPERTYVALUE = 0x11;
	private static final int PHILIPSDEVACK = 0x04;
	private static final int GETDEVCAPABILITY = 0x06;
	private static final int RETDEVCAPABILITY = 0x07;
	private static final int SETAPPPROPERTYVALUE = 0x0C;

	private static final int FM_STATION_SEARCH = 17;
	private static final int FM_FREQUENCY_TUNING = 18;
	private static final int FM_AUTO_PROGRAM = 19;
	private static final int FM_MANUAL_PROGRAM = 20;
	private static final int FM_PRESET_STATION = 21;
	/**
	 * The value length of each property index; 0 for REMOTE_CONTROL, which the dock doesn't keep.
	 * FM_AUTO_PROGRAM starts with no stations.
	 */
	private static final int[] LENGTHS = { 1, 1, 1, 2, 2, 1, 1, 1, 7, 2, 2, 2, 2, 2, 1, 1, 0, 3, 3, 2, 3, 1, 7, 7, 1, 1, 2, 1 };
	/**
	 * How far a search moves the tuner, and how long a search or an auto program takes before the
	 * tuner tells its frequency.
	 */
	private static final int SEARCH_STEP = 1;
	private static final long TUNING_TIME = 200;

	private final Map<Integer, byte[]> values = new TreeMap<Integer, byte[]>();
	private final Map<Integer, Integer> presets = new HashMap<Integer, Integer>();
	private final ServerSocket server;
	private int seq = 0;

	public DockStandIn(String host, int port) throws IOException {
		for (int index = 0; index < LENGTHS.length; index++) {
			if (LENGTHS[index] > 0) {
				values.put(index, new byte[LENGTHS[index]]);
			}
		}
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		Thread acceptor = new Thread("DockStandIn") {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket client = server.accept();
						Thread serving = new Thread("DockStandIn client") {
							@Override
							public void run() {
								serve(client);
							}
						};
						serving.setDaemon(true);
						serving.start();
					}
				} catch (IOException closed) {
					// close() ends the server
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	public synchronized byte[] getValue(int index) {
		return values.get(index).clone();
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			int cmdId;
			while ((cmdId = in.read()) >= 0) {
				int packetSeq = in.readUnsignedByte();
				byte[] payload = new byte[in.readUnsignedByte()];
				in.readFully(payload);
				answer(out, cmdId, packetSeq, payload);
			}
			client.close();
		} catch (IOException e) {
			// the client went away
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void answer(OutputStream out, int cmdId, int packetSeq, byte[] payload)
			throws IOException, InterruptedException {
		if (cmdId == GETDEVCAPABILITY) {
			byte[] indexes = new byte[values.size()];
			int i = 0;
			for (int index : values.keySet()) {
				indexes[i++] = (byte) index;
			}
			send(out, RETDEVCAPABILITY, packetSeq, indexes);
			return;
		}
		int index = payload.length > 0 ? payload[0] & 0xFF : -1;
		if (!values.containsKey(index)) {
			return;
		}
		if (cmdId == GETDEVPROPERTYVALUE) {
			send(out, RETDEVPROPERTYVALUE, packetSeq, property(index));
		} else if (cmdId == SETDEVPROPERTYVALUE) {
			byte[] value = new byte[payload.length - 1];
			System.arraycopy(payload, 1, value, 0, value.length);
			boolean tunerMoves = set(index, value);
			send(out, PHILIPSDEVACK, packetSeq, new byte[] { (byte) SETDEVPROPERTYVALUE });
			if (tunerMoves) {
				Thread.sleep(TUNING_TIME);
				send(out, SETAPPPROPERTYVALUE, nextSeq(), property(FM_FREQUENCY_TUNING));
			}
		}
	}

	/**
	 * Stores a value as the dock does; true when a search or an auto program moved the tuner.
	 */
	private synchronized boolean set(int index, byte[] value) {
		switch (index) {
		case FM_FREQUENCY_TUNING:
			tune(value[0], number(value, 1) + value[0]);
			return false;
		case FM_STATION_SEARCH:
			int found = number(value, 1) + (value[0] == 1 ? SEARCH_STEP : -SEARCH_STEP);
			values.put(index, new byte[] { value[0], (byte) (found >> 8), (byte) found });
			tune(values.get(FM_FREQUENCY_TUNING)[0], found);
			return true;
		case FM_AUTO_PROGRAM:
			values.put(index, value);
			if ((value[0] & 0xFF) > 0) {
				tune(values.get(FM_FREQUENCY_TUNING)[0], number(value, 2));
			}
			return true;
		case FM_MANUAL_PROGRAM:
			// the preset takes the frequency tuned now, not the one sent
			int tuned = number(values.get(FM_FREQUENCY_TUNING), 1);
			presets.put(value[0] & 0xFF, tuned);
			values.put(index, new byte[] { value[0], (byte) (tuned >> 8), (byte) tuned });
			return false;
		case FM_PRESET_STATION:
			values.put(index, value);
			Integer preset = presets.get(value[0] & 0xFF);
			if (preset != null) {
				tune(values.get(FM_FREQUENCY_TUNING)[0], preset);
			}
			return false;
		default:
			values.put(index, value);
			return false;
		}
	}

	private void tune(byte tuning, int frequency) {
		values.put(FM_FREQUENCY_TUNING, new byte[] { tuning, (byte) (frequency >> 8), (byte) frequency });
	}

	private static int number(byte[] value, int pos) {
		return (value[pos] & 0xFF) << 8 | (value[pos + 1] & 0xFF);
	}

	private synchronized byte[] property(int index) {
		byte[] value = values.get(index);
		byte[] payload = new byte[1 + value.length];
		payload[0] = (byte) index;
		System.arraycopy(value, 0, payload, 1, value.length);
		return payload;
	}

	private synchronized int nextSeq() {
		return seq++ & 0xFF;
	}

	private synchronized void send(OutputStream out, int cmdId, int packetSeq, byte[] payload) throws IOException {
		byte[] frame = new byte[3 + payload.length];
		frame[0] = (byte) cmdId;
		frame[1] = (byte) packetSeq;
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		out.write(frame);
	}
}
