/*
 * Lets a user set a new password. onClick reads the two fields and checks that both are filled,
 * both are 6 to 12 characters long and they match. It also needs saved user info to hold an "id".
 * Only then does requestPasswordChange send a GET request built from the "uid" intent extra and
 * the new password. The result and any error go to two separate listener objects, and each of them
 * is handed the progress dialog, because nothing in this class dismisses it.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.common.UserPreferences;

import java.util.Map;

/**
 * 修改密码的界面
 */
public class ForgetToModifyPasswordActivity extends KeyboardAwareActivity implements View.OnClickListener{
	
	private RelativeLayout backLayout;
	private ImageView modifyButton;	//修改密码的按钮
	private EditText newPasswordInput;	//输入新密码
	private EditText checkPasswordInput;	//确认输入新密码
	/**
	 * Filled again on every click of the modify button; they only carry the trimmed text from
	 * reading to validation.
	 */
	private String newPassword = null;
	private String checkPassword = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉Activity上面的标题 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_to_modify_password);
		TextView titleView = (TextView) findViewById(R.id.txt_title_name);
		titleView.setText(getResources().getString(R.string.title_modifypwd));
		backLayout=(RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		modifyButton = (ImageView)findViewById(R.id.modify_btn);	//修改密码的按钮
		modifyButton.setOnClickListener(this);
		newPasswordInput = (EditText)findViewById(R.id.edit_newpassword);	//输入新密码
		checkPasswordInput = (EditText)findViewById(R.id.edit_checkpassword);	//确认输入新密码
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_btn:
			newPassword = newPasswordInput.getEditableText().toString().trim();
			checkPassword = checkPasswordInput.getEditableText().toString().trim();
			// Only the "id" entry of the saved user info is looked at here.
			Map map = new UserPreferences(getApplicationContext()).loadUserInfo();
			Boolean isGetSuccess = false;
			// If "id" is absent, get returns null and toString throws; the catch then leaves the
			// user treated as not logged in.
			try {
				if (map.get("id").toString()!=null) {
					isGetSuccess = true;
				}
			} catch (Exception e) {
				isGetSuccess = false;
			}
			// The checks run in this order and stop at the first failure. For example, "abc" and
			// "ab" reports only the first field's length, not the mismatch.
			if (newPassword==null || newPassword.equals("")) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				newPasswordInput.requestFocus();
			} else if (checkPassword==null || checkPassword.equals("")) {
				Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
				checkPasswordInput.requestFocus();
			} else if (newPassword.length()<6 || newPassword.length()>12) {
				Toast.makeText(getApplicationContext(), "请输入6~12位密码", Toast.LENGTH_SHORT).show();
				newPasswordInput.requestFocus();
				newPasswordInput.setText("");
			} else if (checkPassword.length()<6 || checkPassword.length()>12) {
				Toast.makeText(getApplicationContext(), "请输入6~12位密码", Toast.LENGTH_SHORT).show();
				checkPasswordInput.clearComposingText();
				checkPasswordInput.setText("");
			}else {
				// The login check runs only after all field checks pass, so an empty field is
				// reported even when no user is saved.
				if (isGetSuccess==false) {
					Toast.makeText(this, "您还没有登录！！", Toast.LENGTH_SHORT).show();
				} else {
					if (newPassword.equals(checkPassword)) {
						// The uid sent comes from the launching intent, not from the saved "id";
						// with no extra it is 0.
						int uid = getIntent().getIntExtra("uid", 0);
						String url = UrlBuilder.setPasswordUrl(String.valueOf(uid), newPassword);
						requestPasswordChange(url);
					} else {
						Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}
	
	/**
	 * Builds a new request queue on each call. The dialog cannot be dismissed by touching outside
	 * it, and it is handed to both listeners.
	 */
	public void requestPasswordChange(String url) {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage("数据处理中...");
		progress.show();
		progress.setCanceledOnTouchOutside(false);
		 	 
		StringRequest request =new StringRequest(Request.Method.GET, url, new ForgetToModifyPasswordSuccessListener(this, progress), new ForgetToModifyPasswordErrorListener(this, progress));
	      request.setShouldCache(true);
	      requestQueue.add(request);
	}
}
