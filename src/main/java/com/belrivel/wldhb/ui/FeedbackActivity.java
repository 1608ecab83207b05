/*
 * Feedback form. When the commit button is tapped, the typed text is URL-encoded and the stored
 * account details are added if the user is logged in. The result is sent through HttpRequester
 * with FeedbackResponseCallback. A FeedbackTextWatcher, created with this activity, watches the
 * edit box. The back row finishes the screen.
 */
package com.belrivel.wldhb.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UserPreferences;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FeedbackActivity extends KeyboardAwareActivity implements View.OnClickListener {

	
	private ImageView commitButton;
	
	TextView tipText;
	EditText contentEdit;

	private RelativeLayout backLayout;

	private String feedbackContent = null;
	
	private String loginFlag;
	
	private RequestQueue requestQueue;

    /**
     * Created during construction with this activity, before onCreate has assigned contentEdit or
     * tipText.
     */
    TextWatcher textWatcher = new FeedbackTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, since window features must be
		// requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		requestQueue = Volley.newRequestQueue(this);

		((TextView) findViewById(R.id.txt_title_name)).setText(getResources()
				.getString(R.string.title_fankui));

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		
		commitButton = (ImageView) findViewById(R.id.fankui_commit);
		commitButton.setOnClickListener(this);

		tipText = (TextView) findViewById(R.id.text_tishi);
		contentEdit = (EditText) findViewById(R.id.feedback_edt_content);
		// Allows multi-line input, so the feedback can span several lines.
		contentEdit.setSingleLine(false);
		contentEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		case R.id.fankui_commit:
			// 提交反馈
			try {
				// The text is trimmed before encoding, so input made only of spaces becomes "" and
				// is rejected below.
				feedbackContent = URLEncoder.encode(contentEdit.getEditableText().toString().trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Map infoMap = new UserPreferences(getApplicationContext()).loadUserInfo();
			loginFlag = infoMap.get("loginflag").toString();
			if (feedbackContent == null) {
				Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_LONG).show();
			} else if(feedbackContent.equals("")) {
				Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_LONG).show();
			} else {
				String feedBackUrl = null;
				// Only a loginflag of exactly "success" counts as logged in. Any other value sends
				// empty id and name fields along with the content.
				if (!loginFlag.equals("success")) {
					feedBackUrl = UrlBuilder.feedbackUrl("", "", "", feedbackContent);
				} else {
					// The stored username fills both the second and the third field.
					feedBackUrl = UrlBuilder.feedbackUrl(infoMap.get("id").toString(), infoMap.get("username").toString(), infoMap.get("username").toString(), feedbackContent);
				}
				
				System.out.println(feedBackUrl);
				HttpRequester requester = new HttpRequester(this, feedBackUrl, true, requestQueue);
				requester.setCallback(new FeedbackResponseCallback(this));
			}
			break;

		default:
			break;
		}
	}


}
