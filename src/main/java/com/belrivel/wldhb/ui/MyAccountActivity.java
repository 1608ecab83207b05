/*
 * Runs the account screen. onCreate sets the layout, creates the Volley queue, looks up the views,
 * starts loading the card stats for MyApplication.userId and then binds the click listeners, in
 * that order. Each listener and callback is a separate class that receives this activity.
 * showRechargeDialog builds a confirmation dialog whose confirm listener receives the amount and
 * type. sendRechargeRequest sends a GET on the shared queue while a progress dialog is shown. The
 * fields are package-private, so those classes in the package can reach the views and counts.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的账户主页面类
 */
public class MyAccountActivity extends KeyboardAwareActivity {
	
	private RelativeLayout sureLayout;
	private RelativeLayout cancelLayout;
	EditText gxfMoneyEdit,jinbiMoneyEdit;
	private TextView subtractionText;
	private ImageView gxfPayButton,jbPayButton,payButton;
	private RelativeLayout backLayout;
	TextView remainingGxfText,topGxfText,remainingJinbiText,topJinbiText;
	/**
	 * Set when the instance is built, so it is the activity itself and usable before onCreate.
	 */
	Context context=this;
	private RequestQueue requestQueue;
	 /**
	  * All four counts start at zero, and nothing in this class changes them.
	  */
	 int remainingGxf=0,remainingJinbi=0,topGxf=0,topJinbi=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		// The queue must exist before requestAccountInfo, which hands it to the loader.
		requestQueue=Volley.newRequestQueue(context);
		initViews();
		// This runs after initViews, so the view fields are already assigned when the callback
		// gets this activity.
		requestAccountInfo(UrlBuilder.cardStatsUrl(MyApplication.userId));
		bindClickListeners();
	}

	private void initViews() {
		((TextView) findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_myaccount));// 设置标题
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		payButton = (ImageView) this.findViewById(R.id.img_pay_btn);// 充值
		gxfPayButton = (ImageView) this.findViewById(R.id.img_gxfpay_btn);// 共享分充值
		jbPayButton = (ImageView) this.findViewById(R.id.img_jbpay_btn);// 金币充值
		gxfMoneyEdit= (EditText)this.findViewById(R.id.edit_gxf_money);//共享分
		jinbiMoneyEdit= (EditText)this.findViewById(R.id.edit_jinbi_money);//金币

		remainingGxfText = (TextView) this.findViewById(R.id.txt_sygxf);// 剩余共享分
		topGxfText = (TextView) this.findViewById(R.id.txt_topgxf);// 共享分上限

		remainingJinbiText = (TextView) this.findViewById(R.id.txt_syjinbi);// 剩余金币
		topJinbiText = (TextView) this.findViewById(R.id.txt_topjinbi);// 金币上限

	}

	private void bindClickListeners() {
		// 返回按钮
		backLayout.setOnClickListener(new MyAccountBackListener(this));

		// 共享分充值按钮
		gxfPayButton.setOnClickListener(new MyAccountRechargeListener(this));
		
		// 金币充值按钮
		jbPayButton.setOnClickListener(new MyAccountJinbiRechargeListener(this));
		
		// 支付按钮
				payButton.setOnClickListener(new MyAccountQrCodeListener(this));
		
	}


	// 充值弹出dialog
	void showRechargeDialog(int type, String amount) {
		// A new dialog is built on each call, and subtractionText, cancelLayout and sureLayout are
		// overwritten to point at the views of the latest one.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View inflate = View.inflate(this, R.layout.mydialog_prompt, null);
		dialog.setContentView(inflate);
		subtractionText = (TextView) inflate.findViewById(R.id.subtraction_txt);
		// A type of 1 gets the 共享分 wording, and any other value gets the 元 wording.
		if (type == 1) {
			subtractionText
					.setText("充值金额为" + amount + "共享分，您确定充值吗？");
		} else {// 金币充值提示
			subtractionText
			.setText("充值金额为" + amount + "元，您确定充值吗？");

		}
		cancelLayout = (RelativeLayout) inflate.findViewById(R.id.cancel_btn);
		cancelLayout.setOnClickListener(new MyAccountDialogCancelListener(this, dialog));
		sureLayout = (RelativeLayout) inflate.findViewById(R.id.sure_btn);
		sureLayout.setOnClickListener(new MyAccountDialogConfirmListener(this,
				dialog, amount, type));
		dialog.show();
	}

	
	// 检验充值数量是否合法
		public static boolean isValidAmount(String number) {
			// The pattern accepts a single 0, or an integer with no leading zero, each optionally
			// followed by a dot and up to two digits; a null argument makes matcher throw
			// NullPointerException.
			Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");  
		      Matcher matcher = pattern.matcher(number);
		       if (matcher.matches()) {
		            // Together with the pattern, only positive integers without leading zeros
		            // pass: "15" is true, while "015", "1.5", "1." and "0" are false, and "" fails
		            // the pattern.
		            if (!number.equals("0") && number.contains(".") == false) {
		            	return true;
		            }
		        } 
		     return false;
		}
			
	// 加载我的账户信息的方法
	private void requestAccountInfo(String url) {
		System.out.println("ip======================" + url);
		// The callback is attached after the loader is constructed with the shared queue.
		HttpRequester loader = new HttpRequester(context, url, true, requestQueue);
		loader.setCallback(new MyAccountInfoCallback(this));
	}

	
	
	
	// 充值请求
		public void sendRechargeRequest(final String url,final String amount) {
			System.out.println("地址=======================" + url);
			// The dialog is handed to both the result callback and the error listener.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("加载中...");
			pd.show();
			// Because this is called after show, touches outside the dialog do not close it.
			pd.setCanceledOnTouchOutside(false);
			StringRequest request = new StringRequest(
					Request.Method.GET, url,
					new MyAccountRechargeResultCallback(this, amount, pd), new MyAccountErrorListener(this, pd));
			request.setShouldCache(true);
			requestQueue.add(request);
		}
		
		/**
		 * Created with the instance, before onCreate, and holds a reference to this activity.
		 */
		Handler handler = new MyAccountHandler(this);
}
