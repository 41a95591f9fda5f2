package com.gt.fidelio.test.lk;

/**
 * One property test's outcome and its report.
 */
public class TestResult {
	private boolean success;
	private String message;

	public TestResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
