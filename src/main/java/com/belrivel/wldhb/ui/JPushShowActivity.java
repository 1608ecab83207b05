/*
 * Shows a received push message. It reads the text stored under the push library's alert key in
 * the launching intent's extras, adds a label in front and sets it on the content view.
 */
package com.belrivel.wldhb.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

public class JPushShowActivity extends KeyboardAwareActivity {

	private TextView jPushTitle;
	private TextView jPushContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpush_show_info);
		jPushContent = (TextView) findViewById(R.id.tv_show_jpush);
		jPushTitle = (TextView) findViewById(R.id.txt_title_name);
		jPushTitle.setText("消息提示");
		if (this.getIntent() != null) {
			Bundle bundle = this.getIntent().getExtras();
			bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			// If the alert extra is missing, content is null and the view shows the label followed
			// by "null".
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			
			jPushContent.setText("消息提示: "+ content);
		}
	}
	
	
}
