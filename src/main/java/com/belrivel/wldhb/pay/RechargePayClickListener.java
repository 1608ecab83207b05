/*
 * Pay button: sets the dialog's status to paying, then hands the order number and the notify URL
 * to PayClient, which reports its result to RechargePayResultListener.
 */
package com.belrivel.wldhb.pay;

import android.view.View;

import com.belrivel.wldhb.common.UrlBuilder;

import billing.PayClient;

/**
 * 支付按钮：订单交给支付服务，支付结果通知发往 PAY_NOTIFY_URL
 */
class RechargePayClickListener implements View.OnClickListener {
	final RechargeDialog dialog;

	RechargePayClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.statusText.setText("正在支付...");
		PayClient.pay(dialog.orderNo, UrlBuilder.PAY_NOTIFY_URL, new RechargePayResultListener(dialog));
	}
}
