/*
 * Holds the host and port that SimpleSocketClientProxyImpl opens its socket to and names in its
 * messages.
 */
package com.gt.fidelio.socket;

/**
 * Where the socket client connects.
 */
public class ClientSettingBean {
	private String host;
	private int port;

	public ClientSettingBean(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
