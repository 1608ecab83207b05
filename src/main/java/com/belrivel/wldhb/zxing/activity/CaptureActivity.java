/*
 * Runs a camera preview on a SurfaceView and finishes after the first decoded QR code. The camera
 * opens once the surface exists while the activity is resumed. surfaceCreated and onResume both
 * call openCamera, and hasSurface, set by CaptureSurfaceCallback, tells onResume whether the
 * surface is ready. onPause releases the camera. CapturePreviewCallback passes every frame to the
 * decoder and calls onDecoded when a code is found.
 */
package com.belrivel.wldhb.zxing.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

/**
 * 扫描二维码：从相机预览帧中识别二维码，"urlcs" 为 "1" 时把识别出的内容作为网址打开
 */
public class CaptureActivity extends KeyboardAwareActivity {

	/**
	 * Null whenever the camera is closed; openCamera and closeCamera both key off that.
	 */
	Camera camera;
	boolean hasSurface;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(new CaptureSurfaceCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back with the surface still there; otherwise surfaceCreated opens the camera.
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// Rotates the displayed preview by 90 degrees.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(new CapturePreviewCallback(this));
			camera.startPreview();
		} catch (Exception e) {
			// No back camera (open gives null), the camera is busy, or the surface is gone.
			closeCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	void closeCamera() {
		if (camera != null) {
			// The preview callback is removed before stopping, so no more frames reach the
			// decoder.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	void onDecoded(String text) {
		// Closing first removes the frame callback, so later frames don't call onDecoded again for
		// the same code.
		closeCamera();
		// Unless "urlcs" equals "1", the decoded text is not used and the activity just finishes.
		if ("1".equals(getIntent().getStringExtra("urlcs"))) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			}
		}
		finish();
	}
}
