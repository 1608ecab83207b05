// Part of the billing stand-in (see PayClient): reports a paid order to its listener.
package billing;

class PaidReportRunnable implements Runnable {
	private final PayListener listener;

	PaidReportRunnable(PayListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onPayResult(true);
	}
}
