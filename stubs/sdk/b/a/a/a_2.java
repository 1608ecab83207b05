// Stand-in for an obfuscated helper library's image loader: display(view, url) fetches the image
// on a worker thread (HttpURLConnection) and sets the decoded bitmap on the view on the main
// looper; on failure the view is left as it is.
package b.a.a;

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

public class a_2 {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static a_2 a(Context context) {
		return new a_2();
	}

	public void display(final ImageView view, final String url) {
		new Thread(() -> {
			try {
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
				Log.w("a_2", "image " + url + ": " + e);
			}
		}).start();
	}
}
