package com.gt.fidelio.socket;

/**
 * Hands what arrives from the dock to the command handler.
 */
public class FidelioSocketClientMsgEventListener implements SocketClientMessageEventListener {
	private FidelioCmdHandler fidelioCmdHandler;

	public FidelioSocketClientMsgEventListener(FidelioCmdHandler fidelioCmdHandler) {
		this.fidelioCmdHandler = fidelioCmdHandler;
	}

	@Override
	public void onReceive(byte[] data) {
		fidelioCmdHandler.onReceive(data);
	}
}
