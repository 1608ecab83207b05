/*
 * Registration screen that collects a username, phone, email, the password twice, an invitation
 * code and an image captcha, checks them in a fixed order and sends a GET request to the
 * registration URL. onClick dispatches on the view id for the captcha button, the agreement text,
 * the register button and back. The first failed check shows a Toast, usually moves focus and the
 * keyboard to that field, and stops. Only when every check passes is progress dialog 0 shown and
 * requestRegister called. The captcha is drawn and checked through the CaptchaHelper singleton,
 * and replies go to RegisterResponseListener or RegisterErrorListener.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.belrivel.wldhb.utils.CaptchaHelper;

import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 注册界面
 */
public class RegisterActivity extends KeyboardAwareActivity implements View.OnClickListener {
	private EditText phoneEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText inviteCodeEdit;
	private TextView registerButton;
	/**
	 * Set in onCreate to a VerificationCodeHandler bound to this activity.
	 */
	Handler messageHandler;
	private RelativeLayout backButton;
	private TextView captchaButton;
	private EditText captchaEdit;
	private EditText emailEdit;
	private CheckBox agreementCheck;
	private String requestUrl;
	private String username;
	private String password;
	private TextView agreementText;
	String captchaCode = null;
	String captchaHelperCode = null;
	final int initialState = 0;
	/**
	 * Created by onCreateDialog the first time showDialog(0) runs.
	 */
	ProgressDialog progressDialog;
	private CaptchaHelper captchaHelper;
	
	public RegisterActivity() {
		captchaHelper = new CaptchaHelper();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes before
		// setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TextView titleNameText = (TextView) findViewById(R.id.txt_title_name);
		titleNameText.setText(this.getResources().getString(R.string.title_register));
		registerButton = (TextView) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		captchaButton = (TextView) findViewById(R.id.yanzhengma_btn);
		captchaButton.setOnClickListener(this);
		// The handler is in place before initViews runs and before any click can arrive.
		messageHandler = new VerificationCodeHandler(this);
		initViews();
	}

	/**
	 * 初始化注册界面控件
	 */
	private void initViews() {
		agreementText = (TextView) findViewById(R.id.xieyi_text);
		agreementText.setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.edit_username_register);
		phoneEdit = (EditText) findViewById(R.id.edit_phone_register);
		passwordEdit = (EditText) findViewById(R.id.edit_password_register);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_password_register2);
		inviteCodeEdit = (EditText) findViewById(R.id.edit_yqm_register);
		captchaEdit = (EditText) findViewById(R.id.edit_mms_register);
		backButton = (RelativeLayout) findViewById(R.id.rl_back);
		backButton.setOnClickListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.xieyi_check);
		emailEdit = (EditText) findViewById(R.id.edit_email);
	}

	@SuppressLint("NewApi") 
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 验证码按钮点击事件
		case R.id.yanzhengma_btn:
			//重新获取验证码
			captchaButton.setBackground(new BitmapDrawable(CaptchaHelper.getInstance().getCaptchaBitmap()));
			captchaButton.setText("            ");
			System.out.println("验证码：" + CaptchaHelper.getInstance().getCaptchaCode());
			break;
		// 用户协议点击事件
		case R.id.xieyi_text:
			intent = new Intent();
			// Opens XieYiActivity and passes the page to show in the "adpath" extra.
			intent.setClass(this, XieYiActivity.class);
			intent.putExtra("adpath", "http://www.portal.example/index.php?p=gywm&id=3");
			startActivity(intent);
			break;
		// 注册按钮点击事件
		case R.id.register_btn:
			username = usernameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			// Both passwords are stripped of special characters before any check, so "abc!123" and
			// "abc123" count as the same password.
			password = stripSpecialChars(passwordEdit.getText().toString().trim());
			String confirmPassword = stripSpecialChars(confirmPasswordEdit.getText().toString().trim());
			String yaoqingma = inviteCodeEdit.getText().toString().trim();
			System.out.println("验证码="+captchaHelperCode);
			// Checks run in this order, and the first failure wins: username empty, username
			// format, phone empty, phone format, email empty, email format, password empty,
			// password format, mismatch, captcha empty, agreement, captcha match.
			if (username == null || username.equals("")) {
				Toast.makeText(RegisterActivity.this, "请输入用户名", Toast.LENGTH_LONG).show();
				usernameEdit.setFocusable(true);
				usernameEdit.setFocusableInTouchMode(true);
				usernameEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) usernameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Requesting focus and then calling showSoftInput opens the keyboard on the
				// failing field; the same steps repeat for each field below.
				inputManager.showSoftInput(usernameEdit, 0);
			} else if (!InputValidator.isValidUsername(username)) {
				Toast.makeText(RegisterActivity.this, "用户名只能含有数字、字母和汉字", Toast.LENGTH_LONG).show();
				usernameEdit.setFocusable(true);
				usernameEdit.setFocusableInTouchMode(true);
				usernameEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) usernameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(usernameEdit, 0);
			} else if (phone == null || phone.equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				phoneEdit.setFocusable(true);
				phoneEdit.setFocusableInTouchMode(true);
				phoneEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(phoneEdit, 0);
			} else if (!InputValidator.isValidPhone(phone)) {
				// A bad phone format only shows the Toast and leaves focus where it is.
				Toast.makeText(this, "请检查手机格式", Toast.LENGTH_LONG).show();
			} else if (email == null || email.equals("")) {
				Toast.makeText(this, "请输入邮箱", Toast.LENGTH_LONG).show();
				emailEdit.setFocusable(true);
				emailEdit.setFocusableInTouchMode(true);
				emailEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) emailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(emailEdit, 0);
			} else if (!InputValidator.isValidEmail(email)) {
				Toast.makeText(this, "请检查邮箱格式", Toast.LENGTH_LONG).show();
				emailEdit.setFocusable(true);
				emailEdit.setFocusableInTouchMode(true);
				emailEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) emailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(emailEdit, 0);
			} else if (password.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				passwordEdit.setFocusable(true);
				passwordEdit.setFocusableInTouchMode(true);
				passwordEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(passwordEdit, 0);
			} else if (!InputValidator.isValidPassword(password)) {
				Toast.makeText(this, "请输入以字母开头，长度在6~18之间，只能包含字符、数字和下划线的密码", Toast.LENGTH_LONG).show();
				passwordEdit.setFocusable(true);
				passwordEdit.setFocusableInTouchMode(true);
				passwordEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(passwordEdit, 0);
			} else if (!password.equals(confirmPassword)) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
				confirmPasswordEdit.setFocusable(true);
				confirmPasswordEdit.setFocusableInTouchMode(true);
				confirmPasswordEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) confirmPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(confirmPasswordEdit, 0);
			} else if(captchaEdit.getText().toString().trim().equals("")){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				captchaEdit.setFocusable(true);
				captchaEdit.setFocusableInTouchMode(true);
				captchaEdit.requestFocus();// 获取焦点
				InputMethodManager inputManager = (InputMethodManager) captchaEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(captchaEdit, 0);
			}else if(!agreementCheck.isChecked()){
				Toast.makeText(RegisterActivity.this, "请同意并勾选软件服务与许可协议",Toast.LENGTH_LONG).show();
			}else if (!captchaEdit.getText().toString().trim().equalsIgnoreCase(CaptchaHelper.getInstance().getCaptchaCode())) {
				Toast.makeText(this, "验证码不正确",Toast.LENGTH_LONG).show();
				captchaEdit.requestFocus();
			} else {
				// 显示进度对话框并提交注册
				showDialog(0);
				// Dialog 0 was shown just before this. Only the username is URL-encoded; password,
				// phone, invitation code and email go to UrlBuilder as entered, after trimming and
				// stripping.
				requestUrl = UrlBuilder.registerUrl(
						URLEncoder.encode(username), password, phone, yaoqingma, email);
				requestRegister(requestUrl);
			}
			break;
			// 返回按钮点击事件
		case R.id.rl_back:
			this.finish();
			break;
		}
	}

	/**
	 * 根据正则表达式删除特殊字符
	 * 
	 * @param text
	 * @return String
	 */
	public static String stripSpecialChars(String text) {
		// One character class of ASCII and full-width punctuation, and every occurrence of any of
		// its characters is deleted. Underscores, ASCII hyphens, letters, digits and inner spaces
		// are not in it, so "a_b@c d" becomes "a_bc d".
		String patternStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		// The pattern is compiled on each call, and a null text throws NullPointerException from
		// matcher. The final trim removes spaces left at the ends once punctuation is gone, so "!
		// ab" becomes "ab".
		return Pattern.compile(patternStr).matcher(text).replaceAll("").trim();
	}

	/**
	 * 向服务器发送注册请求
	 * @param url
	 */
	public void requestRegister(String url) {
		// A new Volley queue is created for every register request.
		RequestQueue requestQueue = Volley
				.newRequestQueue(this);

		StringRequest stringRequest;
		stringRequest = new StringRequest(Request.Method.GET, url, new RegisterResponseListener(RegisterActivity.this),
				new RegisterErrorListener(RegisterActivity.this));

		// Lets Volley keep the response for this GET URL in its cache.
		stringRequest.setShouldCache(true);   
		requestQueue.add(stringRequest);// 将请求放入请求队列中
	}
	
	/**
	 * 创建注册进度对话框
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// The activity's managed dialogs call this only the first time an id is shown and reuse
		// the dialog after that.
		switch (id) {
		case 0:
			// Cancelable, so the user can dismiss the progress dialog with back while the request
			// is running.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("注册中...");
			progressDialog.setCancelable(true);
			break;
		default:
			break;
		}
		// Ids other than 0 return whatever progressDialog holds, which is null until dialog 0 has
		// been created.
		return progressDialog;
	}
}
