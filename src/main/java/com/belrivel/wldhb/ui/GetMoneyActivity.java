/*
 * Menu screen with two entries. One opens MyMoneyActivity, and the other opens DetailActivity with
 * the "detail" extra set to "2". The back image simply finishes the activity. onCreate also
 * creates a Volley request queue.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

/**
 * 功能: 提现界面
 */
public class GetMoneyActivity extends KeyboardAwareActivity implements View.OnClickListener{

	private RelativeLayout getMoneyLayout;
	private RelativeLayout getMoneyDetailLayout;
	
	private ImageView backButton;
	private Context context;
	private RequestQueue requestQueue;
	private TextView titleText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getmoney);
		// The activity itself is kept as the context for the intents and the queue.
		context = GetMoneyActivity.this;
		requestQueue = Volley.newRequestQueue(context);
		// initViews has to run before setListeners, because setListeners dereferences the views it
		// finds.
		initViews();
		setListeners();
	}


	private void setListeners() {
		getMoneyLayout.setOnClickListener(this);
		getMoneyDetailLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}


	private void initViews() {
		titleText = (TextView)findViewById(R.id.txt_title_name);//标题
		titleText.setText(getResources().getString(R.string.user_11));
		backButton = (ImageView)findViewById(R.id.img_back);//返回上一级的按钮
		getMoneyLayout = (RelativeLayout)findViewById(R.id.rl_get_money);//提现
		getMoneyDetailLayout = (RelativeLayout)findViewById(R.id.rl_get_money_detail);//提现明细
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action.
		switch (v.getId()) {
		case R.id.rl_get_money://提现
			Intent intent = new Intent(context, MyMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_get_money_detail://提现明细
			Intent intent1 = new Intent(context, DetailActivity.class);
			// Passes the string "2" under "detail"; how it is used is decided by DetailActivity.
			intent1.putExtra("detail", "2");
			startActivity(intent1);
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}
}
