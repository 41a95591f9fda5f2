package com.gt.common.http;

/**
 * No network to send a request on.
 */
public class InvalidNetworkException extends Exception {
	private static final long serialVersionUID = 1L;
}
