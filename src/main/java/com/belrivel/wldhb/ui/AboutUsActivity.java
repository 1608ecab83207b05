/*
 * Shows a fixed informational web page in a WebView under a title bar, and the back image closes
 * the screen. onCreate looks up the views, then loads the page, then binds the click handler,
 * because the later two steps use fields that initViews sets. With no network, a toast is shown
 * and the WebView stays empty.
 */
package com.belrivel.wldhb.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;

public class AboutUsActivity extends KeyboardAwareActivity implements
		View.OnClickListener {

	private ImageView imgBack;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		
		initViews();
		loadWebContent();
		bindListeners();
	}

	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		((TextView) findViewById(R.id.txt_title_name))
				.setText(getResources().getString(R.string.title_aboutus));
		
		webView = (WebView) findViewById(R.id.webview);
	}

	private void loadWebContent() {
		if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("http://www.site.example/index.php?p=gywm&id=1");
			webView.setWebViewClient(new UrlOverrideClient());
		} else {
			Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void bindListeners() {
		imgBack.setOnClickListener(this);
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
	
	private class UrlOverrideClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
