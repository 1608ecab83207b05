/*
 * Produces a captcha image and remembers its text. One shared instance holds the last code, so
 * getCaptchaBitmap must run before getCaptchaCode. Each new bitmap replaces the code that a caller
 * may still be comparing against. Characters are drawn one by one with a random colour, skew and
 * baseline, and then three random lines are drawn across them.
 */
package com.belrivel.wldhb.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the register screen's captcha: a random code of four letters and digits on a bitmap.
 */
public class CaptchaHelper {
	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int WIDTH = 120;
	private static final int HEIGHT = 50;
	private static CaptchaHelper instance;
	private final Random random = new Random();
	private String code;

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one instance.
	 */
	public static synchronized CaptchaHelper getInstance() {
		if (instance == null) {
			instance = new CaptchaHelper();
		}
		return instance;
	}

	// Draws a new code; getCaptchaCode gives it afterwards
	public Bitmap getCaptchaBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			// nextInt(length) yields 0 to 54, which is always a valid index.
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = builder.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		paint.setFakeBoldText(true);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			// Characters start at x 10, 37, 64 and 91. Baselines fall between 36 and 43 inside the
			// 50 px height.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27, 36 + random.nextInt(8), paint);
		}
		// Noise lines over the text
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCaptchaCode() {
		return code;
	}

	private int randomColor() {
		// Each channel is 0 to 159, well below the 0xEE background, so text and lines always stay
		// darker than it.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
