package com.gt.common.http;

/**
 * A request that did not get its answer; getUrl names where it went.
 */
public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;
	private String url;

	public ConnectionException(String message, String url) {
		super(message);
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
