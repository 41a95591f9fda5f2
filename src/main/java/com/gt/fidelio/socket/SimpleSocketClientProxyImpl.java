/*
 * The listener must be set before connecting, because the reader thread calls it without a null
 * check. sendByte throws IOException until a connection stands. Connect, send and disconnect share
 * the object lock, so a send never meets a half-replaced socket.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * A TCP client: it connects on the calling thread, and a reader thread hands what arrives to the
 * listener until the connection ends.
 */
public class SimpleSocketClientProxyImpl {
	private static final String TAG = "SimpleSocketClientProxyImpl";
	private ClientSettingBean setting;
	private SocketClientMessageEventListener listener;
	private Socket socket;

	public SimpleSocketClientProxyImpl(ClientSettingBean setting) {
		this.setting = setting;
	}

	public void setSocketClientMessageEventListener(SocketClientMessageEventListener listener) {
		this.listener = listener;
	}

	/**
	 * A failure is only logged: the client stays unconnected until reConnectServer.
	 */
	public void connectServer() {
		try {
			reConnectServer();
		} catch (IOException e) {
			Log.e(TAG, "connect to " + setting.getHost() + ":" + setting.getPort() + " failed", e);
		}
	}

	public synchronized void reConnectServer() throws IOException {
		// Closing the old socket makes the old reader's read fail, which ends that thread.
		disConnect();
		final Socket connected = new Socket(setting.getHost(), setting.getPort());
		// The reader keeps its own socket, not the field, so it never reads from a later
		// connection.
		socket = connected;
		new Thread(TAG) {
			@Override
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					InputStream in = connected.getInputStream();
					int length;
					// read gives -1 at the end of the stream, which ends the loop; each chunk is
					// copied because the buffer is reused.
					while ((length = in.read(buffer)) > 0) {
						listener.onReceive(Arrays.copyOf(buffer, length));
					}
				} catch (IOException e) {
					Log.i(TAG, "connection ended: " + e.getMessage());
				}
			}
		}.start();
	}

	public synchronized void sendByte(byte[] data) throws IOException {
		if (socket == null) {
			throw new IOException("not connected to " + setting.getHost() + ":" + setting.getPort());
		}
		socket.getOutputStream().write(data);
	}

	public synchronized void disConnect() throws IOException {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
