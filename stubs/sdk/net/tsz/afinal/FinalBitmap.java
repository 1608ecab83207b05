// Stand-in for afinal's FinalBitmap (net.tsz.afinal.FinalBitmap), its image loader: display(view, url)
// fetches the image on a worker thread (HttpURLConnection) and sets the decoded bitmap on the view on the main
// looper; on failure the view is left as it is.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalBitmap {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView view, final String url) {
		new Thread(() -> {
			try {
				// Every call downloads the image again, because there is no memory or disk cache
				// here, unlike afinal, which caches the bitmaps it loads.
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				final Bitmap bitmap;
				try (InputStream in = conn.getInputStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					conn.disconnect();
				}
				if (bitmap != null) {
					mainHandler.post(() -> view.setImageBitmap(bitmap));
				}
			} catch (Exception e) {
				Log.w("FinalBitmap", "image " + url + ": " + e);
			}
		}).start();
	}
}
