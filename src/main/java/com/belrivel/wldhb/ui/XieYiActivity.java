/*
 * Opens the address from the adpath intent extra in a WebView with JavaScript on, when
 * NetworkUtils reports type 1, 2 or 3. Any other type hides the WebView and shows the no-network
 * text instead. Links clicked inside the page keep loading in the same WebView, and the back row
 * closes the page through XieYiCloseClickListener.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.utils.NetworkUtils;

@SuppressLint("SetJavaScriptEnabled")
public class XieYiActivity extends KeyboardAwareActivity {

	private RelativeLayout backLayout;
	private WebView webView;
	private String url;
	private TextView noWebText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android only accepts window features before the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		
		initViews();
		url = getIntent().getStringExtra("adpath");
		if (url != null) {
			System.out.println(url);
		}
		// Looked up after initViews; only the default branch uses it.
		noWebText=(TextView)this.findViewById(R.id.noWeb);

		// 有网络时加载页面，否则显示无网络提示
		int type = NetworkUtils.getNetworkType(this);
		// Cases 1 to 3 run identical steps, so another network type that should load the page
		// needs its own case here.
		switch (type) {
		case 1:
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new UrlWebViewClient());
			webView.requestFocus();
			break;
		case 2:
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new UrlWebViewClient());
			webView.requestFocus();
			break;
		case 3:
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new UrlWebViewClient());
			webView.requestFocus();
			break;
		default:
			webView.setVisibility(View.GONE);
			noWebText.setVisibility(View.VISIBLE);
			break;
		}	
		bindListeners();
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() { 
		((TextView) this.findViewById(R.id.txt_title_name)).setText(getResources()
				.getString(R.string.title_xieyi));
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		webView = (WebView) this.findViewById(R.id.adwebDetails);
		
		
	}
	
	/**
	 * 为控件绑定事件监听器
	 */
	private void bindListeners() {
		//关闭页面
		backLayout.setOnClickListener(new XieYiCloseClickListener(this));
		
		
	}
	
	//利用WebViewClient类实现网页内容加载
	private class UrlWebViewClient extends WebViewClient{
		/**
		 * Loads every link the user follows in this same WebView and returns true, so navigation
		 * never leaves the page for another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
