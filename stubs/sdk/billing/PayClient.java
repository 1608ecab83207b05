// Stand-in for a payment provider's SDK (billing); it is no real payment service and moves no money.
// It answers unpaid unless a test's own call to setPaysForTest(true) set it to pay; nothing in the
// app sets it. When set to pay it does what a provider does on a paid order: it calls the order's
// notify address (GET notifyUrl?out_trade_no=<orderNo>) on a background thread, then reports paid.
package billing;

import android.os.Handler;
import android.os.Looper;

public class PayClient {

	private static boolean paysForTest;

	/** Only a test calls this; the stand-in otherwise answers unpaid. */
	public static void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	/** Pays orderNo; listener hears the outcome on the main thread. */
	public static void pay(String orderNo, String notifyUrl, PayListener listener) {
		if (!paysForTest) {
			listener.onPayResult(false);
			return;
		}
		Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new NotifyRunnable(orderNo, notifyUrl, listener, mainHandler)).start();
	}
}
