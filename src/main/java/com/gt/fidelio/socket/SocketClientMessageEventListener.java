package com.gt.fidelio.socket;

/**
 * Takes the bytes that arrive on the socket, in the chunks that they arrive in.
 */
public interface SocketClientMessageEventListener {

	void onReceive(byte[] data);
}
