/*
 * Callback reporting whether an operation succeeded, with a status code.
 */
package com.h.a.a.listener;

public interface StatusCallback {
	public void onStatus(boolean success, int statusCode);
}
