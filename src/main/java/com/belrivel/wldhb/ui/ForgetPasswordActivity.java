/*
 * Password recovery with two pages in a ViewPager: page 0 recovers by account and email, and page
 * 1 by account and two security questions. Tab clicks only set the current item, and
 * onPageSelected restyles both tabs, so tabs and swipes stay in step. initPages must follow
 * initViews because it fills the pager that initViews found. An int extra "state" of 1 opens page
 * 1. Each submit checks the input and the network, then sends a Volley GET whose listeners receive
 * this activity and a loading dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.belrivel.wldhb.adapter.ImagePagerAdapter;
import com.belrivel.wldhb.app.InputValidator;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ForgetPasswordActivity extends KeyboardAwareActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Their current text is read at submit time and sent as the two questions, so whatever these
	 * labels show is what the request carries.
	 */
	TextView question1Label, question2Label;
	
	private View emailFindTab, mbFindTab;
	private TextView emailFindText, mbFindText;
	private RelativeLayout backLayout;
	EditText mbUserEdit;
	private EditText emailEdit, emailUserEdit, answer1Edit, answer2Edit;
	String question1Text, question2Text;
	
	private ImageView emailFindIcon, mbFindIcon;
	private ViewPager viewPager;
    /**
     * Holds the two inflated page views: index 0 is the email page and index 1 the security page,
     * matching the tab clicks and the onPageSelected positions.
     */
    private ArrayList pages;
    private ImageView emailSubmitButton, mbSubmitButton;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		
		requestQueue = Volley.newRequestQueue(this);
		
		initViews();
		initPages();
		bindListeners();
		
		// Defaults to 0 when the extra is absent, which leaves the email page showing.
		if (getIntent().getIntExtra("state", 0) == 1) {
			viewPager.setCurrentItem(1);
		}
	}

    /**
     * A field initializer, so the handler exists from construction and is bound to this activity.
     */
    Handler handler = new ForgetPasswordHandler(this);
    
	private void initViews() {
		((TextView) findViewById(R.id.txt_title_name)).setText(getResources()
				.getString(R.string.title_forgetpwd));
		
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		
		emailFindText = (TextView) findViewById(R.id.txt_phone_find);
		mbFindText = (TextView) findViewById(R.id.txt_mb_find);
		
		emailFindTab = findViewById(R.id.ll_phone_find);
		mbFindTab = findViewById(R.id.ll_mb_find);
		
		emailFindIcon = (ImageView) findViewById(R.id.img_phone_find);
		mbFindIcon = (ImageView) findViewById(R.id.img_mb_find);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void initPages() {
		pages = new ArrayList();

		progressDialog = new ProgressDialog(this);

		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflated without a parent, so the child views are found through the inflated roots
		// rather than through the activity's findViewById.
		View emailFindView = inflater.inflate(R.layout.item_viewpager_email_find, null);
		emailSubmitButton = (ImageView) emailFindView.findViewById(R.id.img_fpwd_email_btn);
		emailEdit = (EditText)emailFindView.findViewById(R.id.edit_mibao_email);
		emailUserEdit = (EditText) emailFindView.findViewById(R.id.forget_email_usernameorid);
		
		View mbFindView = inflater.inflate(R.layout.item_viewpager_mb_find, null);
		mbSubmitButton = (ImageView) mbFindView.findViewById(R.id.img_mbfind_btn);
		
		question1Label = (TextView) mbFindView.findViewById(R.id.txt_mb_problem1);
		question2Label = (TextView) mbFindView.findViewById(R.id.txt_mb_problem2);
		
		answer1Edit = (EditText) mbFindView.findViewById(R.id.edit_mb_answer1);
		answer2Edit = (EditText) mbFindView.findViewById(R.id.edit_mb_answer2);
		

		progressDialog = new ProgressDialog(this);
		
		mbUserEdit = (EditText) mbFindView.findViewById(R.id.forget_usernameorid);
		// Focus changes on the account field go to AccountFocusChangeListener, which receives this
		// activity.
		mbUserEdit.setOnFocusChangeListener(new AccountFocusChangeListener(this));
		
		pages.add(emailFindView);
		pages.add(mbFindView);

		ImagePagerAdapter adapter = new ImagePagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// Starts on the email page. onCreate may move to page 1 afterwards.
		viewPager.setCurrentItem(0);
	}
	
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		
		emailFindTab.setOnClickListener(this);
		mbFindTab.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(this);
		
		emailSubmitButton.setOnClickListener(this);
		mbSubmitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username;
		String questionOne;
		String questionTwo;
		String answerOne;
		String answerTwo;

		switch (v.getId()) {
		case R.id.ll_phone_find:
			viewPager.setCurrentItem(0);
			break;

		case R.id.ll_mb_find:
			viewPager.setCurrentItem(1);
			break;

		case R.id.img_mbfind_btn:    //密保账户找回
			// 答案由服务器核对
			if (answer1Edit.getText().toString().trim().equals("")
					|| answer2Edit.getText().toString().trim().equals("")) {
				// Only emptiness is checked here. An empty answer gets the same message as a wrong
				// one, and the account field is not checked at all.
				Toast.makeText(this, "密保答案不正确，请检查", Toast.LENGTH_LONG).show();
			} else {
				// Every value, including the question texts, is trimmed and then URL-encoded with
				// the single-argument encoder, which uses the platform default charset.
				username = URLEncoder.encode(mbUserEdit.getText().toString().trim());
				questionOne = URLEncoder.encode(question1Label.getText().toString().trim());
				questionTwo = URLEncoder.encode(question2Label.getText().toString().trim());
				answerOne = URLEncoder.encode(answer1Edit.getText().toString().trim());
				answerTwo = URLEncoder.encode(answer2Edit.getText().toString().trim());
				
				String securityResetUrl = UrlBuilder.passwordBackSecurityUrl(username, questionOne, questionTwo, answerOne, answerTwo);
				if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
					sendSecurityReset(securityResetUrl);
				} else {
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.rl_back:
			finish();
			break;

		case R.id.img_fpwd_email_btn:    //邮箱账户找回
			// The checks run in order and stop at the first failure: the user field equal to its
			// prompt text, then the email equal to its prompt text, then the email format via
			// InputValidator.
			if (emailUserEdit.getText().toString().trim().equals("请输入用户名或ID")) {
				Toast.makeText(getApplicationContext(), "请输入用户名或ID", Toast.LENGTH_SHORT).show();
			} else if (emailEdit.getText().toString().trim().equals("请输入邮箱")) {
				Toast.makeText(getApplicationContext(), "请输入邮箱", Toast.LENGTH_SHORT).show();
			} else if (!InputValidator.isValidEmail(emailEdit.getText().toString().trim())) {
				Toast.makeText(this, "请检查邮箱格式", Toast.LENGTH_LONG).show();
				// On a bad format, the email box is made focusable and focused, and the soft
				// keyboard is shown so the user can correct it directly.
				emailEdit.setFocusable(true);
				emailEdit.setFocusableInTouchMode(true);
				emailEdit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) emailEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(emailEdit, 0);
			} else {
				if (UrlBuilder.isNetworkAvailable(getApplicationContext())) {
					// Only the username is URL-encoded. The email is passed as typed, after
					// trimming.
					String emailResetUrl = UrlBuilder.passwordBackEmailUrl(URLEncoder.encode(emailUserEdit.getText().toString().trim()), emailEdit.getText().toString().trim());
					sendEmailReset(emailResetUrl);
				} else {
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 gives the email tab the solid background, the _b icon and white text, while
		// the security tab turns transparent with common_bg text. Position 1 is the mirror image.
		// Other positions change nothing, since there are only two pages.
		if (position == 0) {
			emailFindTab.setBackgroundResource(R.drawable.tab_left_bg_solid);
			emailFindIcon.setImageResource(R.drawable.top_email_b);
			emailFindText.setTextColor(getResources().getColor(R.color.white));
			
			mbFindTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			mbFindIcon.setImageResource(R.drawable.fpwd_no_mbzh);
			mbFindText.setTextColor(getResources().getColor(R.color.common_bg));
			
		} else if (position == 1) {
			emailFindTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			emailFindIcon.setImageResource(R.drawable.top_email_l);
			emailFindText.setTextColor(getResources().getColor(R.color.common_bg));
			
			mbFindTab.setBackgroundResource(R.drawable.tab_left_bg_solid);
			mbFindIcon.setImageResource(R.drawable.fpwd_mbzh);
			mbFindText.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	// 网络请求   邮箱找回密码
    private void sendEmailReset(String url) {
    	System.out.println("IP地址=======================" + url);
    	// Uses a newly created queue for this request, not the requestQueue field.
    	RequestQueue queue = Volley.newRequestQueue(this);

		// The dialog is shown before the request is queued and is handed to both the success and
		// the error listener. Touching outside it does not dismiss it.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中");
		dialog.show();

		dialog.setCanceledOnTouchOutside(false);

		StringRequest request = new StringRequest(Request.Method.GET, url,
				new ForgetPasswordSuccessListener(this, dialog),
				new ForgetPasswordErrorListener(this, dialog));
		// Lets Volley store and reuse the response for the same URL under its cache rules.
		request.setShouldCache(true);
		queue.add(request);
	}
	// 网络请求  密保找回密码
    private void sendSecurityReset(String url) {
    	// Same flow as sendEmailReset, but the response goes to SecurityAnswerResponseListener and
    	// SecurityAnswerErrorListener.
    	RequestQueue queue = Volley.newRequestQueue(this);

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中");
		dialog.show();

		dialog.setCanceledOnTouchOutside(false);

		StringRequest request = new StringRequest(Request.Method.GET, url,
				new SecurityAnswerResponseListener(this, dialog),
				new SecurityAnswerErrorListener(this, dialog));
		request.setShouldCache(true);
		queue.add(request);
	}
    
	/**
	 * Not called within this class. It sends a request on the shared requestQueue and passes the
	 * result to ForgetPasswordCallback, which receives this activity. Being package-private lets
	 * other classes in this package call it.
	 */
	final void loadSecurityQuestions(String url) {
		System.out.println("ip======================" + url);
		HttpRequester requester = new HttpRequester(this, url, true, requestQueue);
		requester.setCallback(new ForgetPasswordCallback(this));
	}
	
}
