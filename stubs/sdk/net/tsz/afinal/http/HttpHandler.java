// Stand-in for afinal's request handle (net.tsz.afinal.http.HttpHandler): downloads a URL to a file
// on its own thread (HttpURLConnection, so http.proxyHost applies), making the folders, and reports
// to the callback on the main looper. stop() stops it: the part written is deleted and nothing more
// is reported.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	// Thread.stop() is final, so the handle runs on a thread of its own instead of being one
	private final Thread thread = new Thread(this);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String url;
	private final File file;
	private final AjaxCallBack<T> callback;
	private volatile boolean stopped;

	public HttpHandler(String url, File file, AjaxCallBack<T> callback) {
		this.url = url;
		this.file = file;
		this.callback = callback;
	}

	public void start() {
		thread.start();
	}

	public void stop() {
		stopped = true;
		thread.interrupt();
	}

	@Override
	public void run() {
		report(() -> callback.onStart());
		HttpURLConnection conn = null;
		int status = 0;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			status = 0;
			final long total = conn.getContentLength();
			file.getParentFile().mkdirs();
			long current = 0;
			long reported = -1;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; !stopped && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					current += n;
					// at most one report per percent
					if (total > 0 && current * 100 / total != reported) {
						reported = current * 100 / total;
						final long done = current;
						report(() -> callback.onLoading(total, done));
					}
				}
			}
			if (stopped) {
				file.delete();
			} else {
				report(() -> callback.onSuccess((T) file));
			}
		} catch (final IOException e) {
			final int errorNo = status;
			report(() -> callback.onFailure(e, errorNo, e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void report(final Runnable call) {
		mainHandler.post(() -> {
			if (!stopped) {
				call.run();
			}
		});
	}
}
