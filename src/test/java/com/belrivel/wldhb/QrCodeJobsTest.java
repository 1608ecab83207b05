/*
 * Checks the user-centre QR code screen and the scanner it opens, end to end under Robolectric.
 * The shown QR bitmap is copied into the grey plane of a fake camera frame, and ZXing decodes it
 * directly. The same frame is then fed to CaptureActivity's camera preview callback, which must
 * open the decoded link and finish. A third test checks that the main menu's scan item starts the
 * same scanner with the "urlcs" extra set.
 */
package com.belrivel.wldhb;

import static com.belrivel.wldhb.AccountJobsTest.open;
import static com.belrivel.wldhb.AccountJobsTest.userCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;


import com.belrivel.wldhb.zxing.activity.CaptureActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrCodeJobsTest {
	/**
	 * Both the direct decode and the scanner's view intent must yield exactly this link.
	 */
	private static final String CARD_LINK = "http://www.cardapp.example/index.php?p=appcard_show&id=1";
	@Rule
	public final Host.Service service = new Host.Service();

	/** Opens my QR code from the user centre and waits for its image. */
	private static Bitmap myQrCode(Activity qr) throws Exception {
		ImageView image = (ImageView) qr.findViewById(R.id.two_dimension_img);
		// Polls because the ImageView has no BitmapDrawable until the code is drawn, and the cast
		// below would fail before then.
		Host.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** The bitmap as the grey (Y) plane of a 640x480 NV21 preview frame, centred. */
	private static byte[] frame(Bitmap qr) {
		// NV21 holds 640*480 = 307200 luma bytes, then half as many interleaved chroma bytes,
		// 460800 in total.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// White fill gives the code a blank margin around it; only the luma plane is read by
		// PlanarYUVLuminanceSource, so the chroma bytes never matter.
		Arrays.fill(nv21, (byte) 255);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				// Centres the bitmap: for a 300x300 code the row offset is (480-300)/2 = 90 and
				// the column offset is (640-300)/2 = 170, so pixel (0,0) lands at 90*640+170 =
				// 57770. The low byte is the blue channel, which equals the grey level for black
				// and white pixels. A bitmap larger than 640x480 would give negative offsets or
				// indexes out of range.
				nv21[(y + (480 - qr.getHeight()) / 2) * 640 + x + (640 - qr.getWidth()) / 2] = (byte) (qr.getPixel(x, y) & 0xFF);
			}
		}
		return nv21;
	}

	@Test
	public void myQrCodeShowsTheCardLink() throws Exception {
		Activity qr = open(userCentre(), R.id.rl_03);
		assertEquals("我的二维码", Host.text(qr, R.id.txt_title_name));
		Bitmap code = myQrCode(qr);
		// At 300 pixels the code fits inside the 640x480 frame that frame() builds.
		assertEquals(300, code.getWidth());
		// The crop covers the whole frame and is not mirrored, so ZXing sees the code just as
		// frame() placed it.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame(code), 640, 480, 0, 0, 640, 480, false);
		assertEquals(CARD_LINK, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void scanOpensTheDecodedLink() throws Exception {
		Activity qr = open(userCentre(), R.id.rl_03);
		byte[] frame = frame(myQrCode(qr));
		Activity capture = open(qr, R.id.saoyisao_btn);
		assertTrue(capture instanceof CaptureActivity);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// The fake surface is never created on its own, so surfaceCreated is fired by hand to make
		// the scanner open its camera. Iterating over a copy keeps the loop intact if a callback
		// changes the callback list.
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		// Reads CaptureActivity's private field by its name, so renaming that field breaks this
		// test.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		// Delivers the prepared frame as if the camera had captured it, which runs the scanner's
		// decode path.
		shadowOf((Camera) field.get(capture)).invokePreviewCallback(frame);
		Intent view = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(CARD_LINK, view.getDataString());
		// After handing the link to the view intent, the capture screen closes itself.
		assertTrue(capture.isFinishing());
	}

	@Test
	public void mainMenuScanOpensTheScannerForLinks() throws Exception {
		Activity main = userCentre();
		shadowOf(main).clickMenuItem(R.id.action_scan);
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// Pins the value of the "urlcs" extra that the main menu's scan item sends.
		assertEquals("1", scan.getStringExtra("urlcs"));
	}
}
