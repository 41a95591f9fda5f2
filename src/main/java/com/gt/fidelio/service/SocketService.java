package com.gt.fidelio.service;

import java.io.IOException;

/**
 * The link that carries the dock's command channel.
 */
public interface SocketService {

	void start();

	void sendCmdByte(byte[] cmd) throws IOException;

	void connectService() throws Exception;

	CmdService getCmdService();
}
