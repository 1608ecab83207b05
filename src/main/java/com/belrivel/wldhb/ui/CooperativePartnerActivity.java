/*
 * Partner hub screen with three rows. One requests partner registration for the current user, one
 * opens MyFriendsActivity, and one opens DetailActivity with type "1". onCreate builds the request
 * queue, looks up the views, computes the request URL and binds the clicks, in that order. The
 * registration request goes through HttpRequester with CooperativePartnerCallback, which receives
 * this activity.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;

public class CooperativePartnerActivity extends KeyboardAwareActivity implements View.OnClickListener {

	private RelativeLayout getPartnerLayout;
	private RelativeLayout myPartnerLayout;
	private RelativeLayout partnerDetailLayout;
	private ImageView backButton;
	/**
	 * Built once in onCreate from the value of MyApplication.userId at that moment. Logging in
	 * later while this screen stays open does not update it.
	 */
	private String userUrl;
	/**
	 * Passed to fetchPartnerPage on every request. Nothing in this class changes it from true.
	 */
	private boolean showProgress = true;
	Context context;
	private TextView titleText;
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperative_partner);
		
		context = CooperativePartnerActivity.this;
		requestQueue = Volley.newRequestQueue(context);
		
		initViews();
		initUserUrl();
		bindListeners();
	}
	
	private void bindListeners() {
		getPartnerLayout.setOnClickListener(this);
		myPartnerLayout.setOnClickListener(this);
		partnerDetailLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void initUserUrl() {
		userUrl = UrlBuilder.regPartnerUrl(MyApplication.userId);
	}
	
	private void requestPartner() {
		// Any network type other than 0 lets the request go ahead. A type of 0 shows a toast and
		// sends nothing.
		if (NetworkUtils.getNetworkType(context) != 0) {
			fetchPartnerPage(showProgress, userUrl);
		} else {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title_name);
		titleText.setText(getResources().getString(R.string.user_07));
		
		backButton = (ImageView) findViewById(R.id.img_back);
		
		getPartnerLayout = (RelativeLayout) findViewById(R.id.rl_get_partner);
		myPartnerLayout = (RelativeLayout) findViewById(R.id.rl_my_partner);
		partnerDetailLayout = (RelativeLayout) findViewById(R.id.rl_partner_detail);
	}

	private void fetchPartnerPage(final boolean showProgress, String url) {
		Log.d("CooperativePartnerActivity", "url=" + url);
		HttpRequester requster = new HttpRequester(context, url, true,
				requestQueue);
		requster.setCallback(new CooperativePartnerCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_get_partner:
			requestPartner();
			break;
			
		case R.id.rl_my_partner:
			intent = new Intent(context, MyFriendsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.rl_partner_detail:
			intent = new Intent(context, DetailActivity.class);
			// Type "1" makes DetailActivity set the partner_3 title and load
			// UrlBuilder.aboutUsUrl().
			intent.putExtra("detail", "1");
			startActivity(intent);
			break;

		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
}
