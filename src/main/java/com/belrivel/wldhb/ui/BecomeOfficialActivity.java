/*
 * Entry screen for official certification. One row sends a certification request for the logged-in
 * user, another opens DetailActivity with type "3", and the back image finishes the screen.
 * onCreate sets the context and the request queue before it binds the views. submitApplication
 * reads the user id from MyApplication at click time, so a user who logs in while this screen is
 * open is picked up.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class BecomeOfficialActivity extends KeyboardAwareActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private RelativeLayout becomeOfficialLayout;
	private RelativeLayout becomeOfficialDetailLayout;
	Context context;
	private TextView titleText;
	
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_become_offical);
		
		context = BecomeOfficialActivity.this;
		requestQueue = Volley.newRequestQueue(context);
		
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		becomeOfficialLayout.setOnClickListener(this);
		becomeOfficialDetailLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title_name);
		titleText.setText(getResources().getString(R.string.user_08));
		
		backButton = (ImageView) findViewById(R.id.img_back);

		becomeOfficialLayout = (RelativeLayout) findViewById(R.id.rl_become_offical);
		becomeOfficialDetailLayout = (RelativeLayout) findViewById(R.id.rl_become_offical_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_become_offical:
			submitApplication();
			break;

		case R.id.rl_become_offical_detail:
			Intent intent = new Intent(context, DetailActivity.class);
			// DetailActivity sends any non-empty type other than "1" or "2" to its last branch, so
			// "3" loads the contact page under the become_offical_2 title.
			intent.putExtra("detail", "3");
			startActivity(intent);
			break;

		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitApplication() {
		// A userId of 0 counts as not logged in: no request is built and a toast is shown instead.
		if (MyApplication.userId != 0) {
			
			HttpRequester requester = new HttpRequester(this,
					UrlBuilder.regCertUrl(MyApplication.userId), true, requestQueue);
			// The callback receives this activity, and it handles the response, not this method.
			requester.setCallback(new OfficialCertCallback(this));

		} else {
			Toast.makeText(context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
