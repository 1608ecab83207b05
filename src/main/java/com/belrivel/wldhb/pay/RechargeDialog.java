/*
 * Builds and shows a dialog with no title from the dialog_recharge layout and fills in the order.
 * The order number and status text are kept in fields so that the pay listener and the result
 * listener can read and update them; show has to run before any click, because that is where those
 * fields are set.
 */
package com.belrivel.wldhb.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrivel.wldhb.R;

/**
 * 充值订单的支付窗口：显示订单，并把它交给支付服务（billing.PayClient）
 */
public class RechargeDialog {
	final Activity activity;
	String orderNo;
	TextView statusText;

	public RechargeDialog(Activity activity) {
		this.activity = activity;
	}

	/** title 标题，body 商品描述，amount 金额，orderNo 订单号 */
	public void show(String title, String body, String amount, String orderNo, Activity activity) {
		// The order number is stored before the listener is attached, so a click always sees this
		// order's number.
		this.orderNo = orderNo;
		// The dialog uses the activity passed to show, while result toasts use the activity given
		// to the constructor.
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(activity, R.layout.dialog_recharge, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.txt_recharge_title)).setText(title);
		((TextView) view.findViewById(R.id.txt_recharge_body)).setText(body);
		((TextView) view.findViewById(R.id.txt_recharge_amount)).setText("金额：" + amount);
		((TextView) view.findViewById(R.id.txt_recharge_order)).setText("订单号：" + orderNo);
		statusText = (TextView) view.findViewById(R.id.txt_recharge_status);
		view.findViewById(R.id.btn_recharge_pay).setOnClickListener(new RechargePayClickListener(this));
		dialog.show();
	}
}
