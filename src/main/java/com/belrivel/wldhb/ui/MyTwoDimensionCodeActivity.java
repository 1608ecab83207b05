/*
 * Shows the user's two-dimension code screen with a back button and a scan button. onCreate shows
 * a loading dialog that the back key can cancel but an outside touch cannot, then looks up the
 * views and creates a FinalBitmap. It then sets ready and sends message 123 to a
 * TwoDimCodeHandler. The back and scan listeners each get this activity.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.view.LoadingDialog;

import net.tsz.afinal.FinalBitmap;

public class MyTwoDimensionCodeActivity extends KeyboardAwareActivity {
	
	private Context context = this;
	
	FinalBitmap finalBitmap;
	ImageView qrImage;
	
	//标题
	private RelativeLayout backLayout;

	private ImageView scanButton;
	/**
	 * Built with this activity during field initialization, so it exists before initViews sends it
	 * message 123.
	 */
	private Handler handler = new TwoDimCodeHandler(MyTwoDimensionCodeActivity.this);
	
	LoadingDialog loadingDialog;
	
	boolean ready;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_dimension_code);
		loadingDialog = new LoadingDialog(MyTwoDimensionCodeActivity.this, R.style.dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		initViews();
		setListeners();
	}

	private void initViews() {
		finalBitmap = FinalBitmap.create(context); 
		((TextView)this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_mytwodimensioncode));
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		qrImage = (ImageView)this.findViewById(R.id.two_dimension_img);
		scanButton = (ImageView)this.findViewById(R.id.saoyisao_btn);
		
		// ready is set before the message is sent, so it is already true when message 123 is
		// handled.
		ready = true;
		handler.sendEmptyMessage(123);
	}
	
	private void setListeners() {
		backLayout.setOnClickListener(new TwoDimCloseListener(MyTwoDimensionCodeActivity.this));
		scanButton.setOnClickListener(new ScanClickListener(MyTwoDimensionCodeActivity.this));
	}
}
