/*
 * Callback for progress as an amount done so far out of a total.
 */
package com.h.a.a.listener;

public interface ProgressListener {
	public void onProgress(long progress, long total);
}
