/*
 * Changes the logged-in user's password. On the modify button, onClick reads and trims three
 * fields, works out the login state from the stored user info, then walks a fixed chain of checks
 * in which the first failure shows a toast and stops. Only when every check passes is a URL built
 * from the user id, the old password and the new password. sendModifyRequest then sends it as a
 * GET request, showing a progress dialog that is handed to both the success and the error
 * listener.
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
import com.belrivel.wldhb.app.InputValidator;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.common.UserPreferences;

import java.util.Map;

/**
 * 修改密码界面
 * 
 */
public class ModifyPasswordActivity extends KeyboardAwareActivity implements View.OnClickListener {
	private ImageView modifyButton;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText oldPasswordEdit;
	private String newPassword = null;
	private String oldPassword = null;
	private String confirmPassword = null;
	private RelativeLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, which is required for the title bar to be removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		TextView titleView = (TextView) findViewById(R.id.txt_title_name);
		titleView.setText(getResources().getString(R.string.title_modifypwd));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		modifyButton = (ImageView) findViewById(R.id.modify_btn);
		modifyButton.setOnClickListener(this);
		oldPasswordEdit = (EditText) findViewById(R.id.edit_oldpassword);
		newPasswordEdit = (EditText) findViewById(R.id.edit_newpassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_checkpassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.modify_btn:
			newPassword = newPasswordEdit.getEditableText().toString().trim();
			oldPassword = oldPasswordEdit.getEditableText().toString().trim();
			confirmPassword = confirmPasswordEdit.getEditableText().toString().trim();
			UserPreferences userPreferences = new UserPreferences(getApplicationContext());
			Map user = userPreferences.loadUserInfo();
			Boolean loginState = false;
			// A missing id makes get return null and toString throw, and the catch turns that into
			// logged out.
			try {
				if (user.get("id").toString() != null) {
					loginState = true;
				}
			} catch (Exception e) {
				loginState = false;
			}
			// Check order: old, new and confirm present; new and confirm accepted by
			// InputValidator; logged in; new equals confirm. Only the first failure is reported.
			if (oldPassword == null || oldPassword.equals("")) {
				Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_SHORT).show();
				oldPasswordEdit.requestFocus();
			} else if (newPassword == null || newPassword.equals("")) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				newPasswordEdit.requestFocus();
			} else if (confirmPassword == null || confirmPassword.equals("")) {
				Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.requestFocus();
			} else if (!InputValidator.isValidPassword(newPassword)) {

				Toast.makeText(getApplicationContext(), "请输入以字母开头，长度在6~18之间，只能包含字符、数字和下划线的密码",
						Toast.LENGTH_SHORT).show();
				newPasswordEdit.requestFocus();
				// A rejected new password clears both new-password fields but keeps the current
				// password.
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
			} else if (!InputValidator.isValidPassword(confirmPassword)) {
				Toast.makeText(getApplicationContext(), "请输入以字母开头，长度在6~18之间，只能包含字符、数字和下划线的密码",
						Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.clearComposingText();
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
			} else if (!loginState) {
				Toast.makeText(this, "您还没有登录！！", Toast.LENGTH_SHORT).show();
				
			} else if (!newPassword.equals(confirmPassword)) {
				// Reached only after both values passed InputValidator; a mismatch clears both new
				// fields and leaves the current password filled.
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
			} else {
				// id is read again from the same map; loginState being true means the lookup
				// already succeeded once.
				sendModifyRequest( UrlBuilder.editPasswordUrl(user.get("id").toString(), 
						oldPassword,newPassword));
				
			}
			break;

		default:
			break;
		}
	}

	public void sendModifyRequest(String url) {
		// A new queue is built on every call instead of being shared.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("数据处理中...");
		pd.show();
		// Taps outside do not dismiss the dialog; the same pd is passed to both the success and
		// the error listener.
		pd.setCanceledOnTouchOutside(false);
		StringRequest request = new StringRequest(
				Request.Method.GET, url,
				new ModifyPasswordSuccessCallback(this, pd),
				new ModifyPasswordErrorListener(this, pd));
		request.setShouldCache(true);
		requestQueue.add(request);
	}
}
