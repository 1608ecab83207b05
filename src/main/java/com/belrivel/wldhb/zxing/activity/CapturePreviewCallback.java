/*
 * Decodes each preview frame with zxing's QRCodeReader and passes the first text it finds to
 * CaptureActivity.onDecoded.
 */
package com.belrivel.wldhb.zxing.activity;

import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 识别每一帧预览画面（NV21）中的二维码
 */
class CapturePreviewCallback implements Camera.PreviewCallback {
	final CaptureActivity activity;

	CapturePreviewCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for every frame and gives the width and height of the frame
		// data.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The Y plane at the start of an NV21 frame is the grey image that zxing reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// A new reader is used for each frame; HybridBinarizer turns the grey image into black
			// and white for it.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			activity.onDecoded(result.getText());
		} catch (ReaderException e) {
			// No QR code in this frame: wait for the next one.
		}
	}
}
