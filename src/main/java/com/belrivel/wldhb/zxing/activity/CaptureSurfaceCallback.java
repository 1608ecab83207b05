/*
 * Tracks whether the preview surface exists, so CaptureActivity opens the camera only when there
 * is a surface to draw to.
 */
package com.belrivel.wldhb.zxing.activity;

import android.view.SurfaceHolder;

/**
 * 预览界面就绪后打开相机
 */
class CaptureSurfaceCallback implements SurfaceHolder.Callback {
	final CaptureActivity activity;

	CaptureSurfaceCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.hasSurface = true;
		activity.openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag, so onResume won't open the camera on a missing surface; the camera
		// is closed in onPause.
		activity.hasSurface = false;
	}
}
