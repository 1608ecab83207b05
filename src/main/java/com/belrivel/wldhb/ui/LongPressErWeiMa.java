/*
 * Shows the activity_longpress_erweima layout under a fixed title. The only click handled is the
 * back area, which finishes the activity.
 */
package com.belrivel.wldhb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

/**
 * 我的二维码
 */
public class LongPressErWeiMa extends KeyboardAwareActivity implements View.OnClickListener{

	private TextView titleView;

	private RelativeLayout backLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_longpress_erweima);
		initViews();
	}

	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title_name);
		titleView.setText("我的二维码");
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);//返回
		// The activity itself is the listener, so the back tap is handled in onClick below.
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id does nothing here.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}
}
