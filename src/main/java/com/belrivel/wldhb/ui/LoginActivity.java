/*
 * Login screen. attemptLogin checks the username and password, then sends them through
 * HttpRequester with a LoginResponseListener. onLoginSuccess saves the user in UserPreferences and
 * in static MyApplication fields. It then finishes back to the caller when returnAfterLogin is
 * set, opens MainActivity when a card address is known, or shows a dialog whose button goes to
 * MyCardInfoClickListener. The other buttons are wired to their own listener classes. Back pressed
 * twice within two seconds exits and ends the process.
 */
package com.belrivel.wldhb.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.InputValidator;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.common.UserPreferences;
import com.belrivel.wldhb.utils.HttpRequester;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 功能: 登陆界面
 */
public class LoginActivity extends KeyboardAwareActivity {
	private ImageView loginButton;
	private ImageView experienceButton;
	private ImageView forgetPasswordButton;
	private ImageView registerButton;
	private EditText usernameInput;
	private EditText passwordInput;
	private RequestQueue requestQueue;
	/**
	 * The instance itself, used for toasts, intents, the request queue and the exit call.
	 */
	Context context = LoginActivity.this;
	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		setListeners();
	}

	private void initViews() {
		loginButton = (ImageView) findViewById(R.id.img_login_btn);
		experienceButton = (ImageView) findViewById(R.id.img_experience_btn);// 快速体验
		forgetPasswordButton = (ImageView) findViewById(R.id.img_forgetpwd_btn);// 忘记密码
		registerButton = (ImageView) findViewById(R.id.img_register_btn);// 虚拟用户注册
		usernameInput = (EditText) findViewById(R.id.edit_username);// 用户输入框
		passwordInput = (EditText) findViewById(R.id.edit_password);// 密码输入框
		
		// Values held in MyApplication win over saved preferences. The password field is filled
		// only from MyApplication.
		if (!MyApplication.lastUsername.equals("")) {
			usernameInput.setText(MyApplication.lastUsername);
			passwordInput.setText(MyApplication.lastPassword);
		} else {
			Map map = new UserPreferences(getApplicationContext()).loadUserInfo();
			if (map.get("username").toString()!=null) {
				usernameInput.setText(map.get("username").toString());
			}
		}
		
	}

	private void setListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		experienceButton.setOnClickListener(new VisitorEntryClickListener(this));
		forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * 登陆
	 */
	protected void attemptLogin() {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		//长度限制
		if (InputValidator.isValid(username) && InputValidator.isValid(password) && username.length()<=16 && username.length()>=1&& password.length()<=16 && password.length()>=6) {
			// Only the username is URL-encoded; the password is passed to the URL builder as
			// typed.
			String url = UrlBuilder.loginUrl(URLEncoder.encode(username), password);
			// LoginResponseListener is given the same username and password that were sent.
			new HttpRequester(context, url, true, requestQueue).setCallback(new LoginResponseListener(this,username, password));
		} else {
			// 提示输入正确的用户名和密码
			Toast.makeText(context, "请输入正确用户名密码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves to preferences first, then fills the static MyApplication fields that other screens
	 * read, and only then decides where to go.
	 */
	final void onLoginSuccess(int uid, int type, String username,
			String password, String inviteCode, String cardAddress) {
		UserPreferences up = new UserPreferences(this);
		up.saveUserInfo("success", uid, username, type, password, inviteCode);
		MyApplication.username = username;
		MyApplication.userId = uid;
		MyApplication.userType = type;
		MyApplication.loggedIn = true;
		MyApplication.inviteCode = inviteCode;
		MyApplication.cardAddress = cardAddress;
	
		// When returnAfterLogin is set, the flag is cleared and this screen finishes, showing
		// whatever is beneath it.
		if(MyApplication.returnAfterLogin == false) {
				if(null != cardAddress && !cardAddress.equals("")) {
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(context, MainActivity.class));
					finish();
				} else {
					// With no card address, the user stays on this screen. show() comes first so
					// the dialog's own content is already installed, and the layout set next
					// replaces it.
					final AlertDialog dlg = new AlertDialog.Builder(this).create();
					dlg.show();					
				    Window window = dlg.getWindow();  
				    // 设置窗口的内容页面,dialog_tishi.xml文件中定义view内容  
				    window.setGravity(Gravity.CENTER);
				    window.setContentView(R.layout.dialog_tishi); 			    				    
				    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
				    WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
				    // On a 1080x1920 display this gives a 918 by 1344 dialog.
				    p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
				    p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
				    window.setAttributes(p); 
					TextView yes = (TextView) window.findViewById(R.id.btn_yes);					
					yes.setOnClickListener(new MyCardInfoClickListener(this));
				}
		} else {		
			MyApplication.returnAfterLogin = false;		
			this.finish();
		}
	}

	/**
	 * 点击两次，退出软件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Same double-press rule as the guide screen: presses more than 2000 ms apart only
			// show the toast.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				// A second press within 2000 ms exits through AppManager and then ends this
				// process.
				AppManager.getInstance().exitApp(context);
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				int     mypid      = android.os.Process.myPid();
                android.os.Process.killProcess(mypid);
                mActivityManager.killBackgroundProcesses( getPackageName());
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch not consumed by a child view hides the soft keyboard. With nothing focused,
		// getCurrentFocus returns null and the exception is swallowed.
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		try {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every resume, right after onCreate at start-up too, so the fields are
		// refilled and anything typed earlier is replaced.
		initViews();
	}
}
