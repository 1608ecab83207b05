/*
 * Generic web-detail screen: the caller's "detail" string extra chooses a title and a UrlBuilder
 * page to show in a WebView. onCreate reads the extra before initViews and loadContentByType,
 * since loading needs both the type and the views. Each branch checks the network first. It
 * enables JavaScript and loads the page only when a connection is available, and otherwise a toast
 * replaces the content.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;

public class DetailActivity extends KeyboardAwareActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private WebView webView;
	private String detailType;
	private Context context;
	private TextView titleText;
	private boolean enabled = true;
	
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_detail);

		context = DetailActivity.this;
		requestQueue = Volley.newRequestQueue(context);
		
		// This is null when the caller passed no "detail" extra. loadContentByType then does
		// nothing, and the title stays as the layout left it.
		detailType = getIntent().getStringExtra("detail");
		
		initViews();
		loadContentByType();
		bindListeners();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void loadContentByType() {
		// Examples: "1" from the partner screen gives partner_3 with aboutUsUrl, and "2" gives
		// getmoney_2 with introPageUrl. "3" from the certification screen, like any other
		// non-empty value, falls to the last branch.
		if (!TextUtils.isEmpty(detailType)) {
			if (detailType.equals("1")) {
				titleText.setText(getResources().getString(R.string.partner_3));
				
				if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl(UrlBuilder.aboutUsUrl());
					webView.setWebViewClient(new UrlOverrideClient());
				} else {
					// A duration of 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(),
							"网络连接异常，请检查网络连接", 0).show();
				}
				
			} else if (detailType.equals("2")) {
				titleText
						.setText(getResources().getString(R.string.getmoney_2));
				
				if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl(UrlBuilder.introPageUrl());
					webView.setWebViewClient(new UrlOverrideClient());
				} else {
					Toast.makeText(getApplicationContext(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				titleText
						.setText(getResources().getString(R.string.become_offical_2));
				
				if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl(UrlBuilder.contactPageUrl());
					webView.setWebViewClient(new UrlOverrideClient());
				} else {
					Toast.makeText(getApplicationContext(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backButton = (ImageView) findViewById(R.id.img_back);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	private class UrlOverrideClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
