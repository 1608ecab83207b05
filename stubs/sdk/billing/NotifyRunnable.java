// Part of the billing stand-in (see PayClient): calls the order's notify address, as a provider
// does when an order is paid, then reports paid on the main thread.
package billing;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class NotifyRunnable implements Runnable {
	private final String orderNo;
	private final String notifyUrl;
	private final PayListener listener;
	private final Handler mainHandler;

	NotifyRunnable(String orderNo, String notifyUrl, PayListener listener, Handler mainHandler) {
		this.orderNo = orderNo;
		this.notifyUrl = notifyUrl;
		this.listener = listener;
		this.mainHandler = mainHandler;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(notifyUrl + "?out_trade_no=" + URLEncoder.encode(orderNo, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream in = connection.getInputStream();
			while (in.read() != -1) {
			}
			in.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainHandler.post(new PaidReportRunnable(listener));
	}
}
