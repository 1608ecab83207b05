// Part of the billing stand-in (see PayClient): how the stand-in reports an order's outcome.
package billing;

public interface PayListener {

	/** paid is true once the order was paid and its notify address called. */
	void onPayResult(boolean paid);
}
