/*
 * Writes the payment outcome both into the dialog's status line and as a toast on the
 * constructor's activity; any outcome that is not paid reads as not completed.
 */
package com.belrivel.wldhb.pay;

import android.widget.Toast;

import billing.PayListener;

/**
 * 显示支付结果
 */
class RechargePayResultListener implements PayListener {
	final RechargeDialog dialog;

	RechargePayResultListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPayResult(boolean paid) {
		String message = paid ? "支付成功" : "支付未完成";
		dialog.statusText.setText(message);
		Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show();
	}
}
