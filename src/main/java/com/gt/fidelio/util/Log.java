/*
 * Each method passes its arguments unchanged to the android.util.Log method of the same name,
 * reading Constant.logable on every call; while it is false, the call does nothing.
 */
package com.gt.fidelio.util;

import com.gt.fidelio.Constant;

/**
 * android.util.Log, written only while Constant.logable is true.
 */
public class Log {

	public static void i(String tag, String msg) {
		if (Constant.logable) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Constant.logable) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (Constant.logable) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Constant.logable) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (Constant.logable) {
			android.util.Log.e(tag, msg, tr);
		}
	}
}
