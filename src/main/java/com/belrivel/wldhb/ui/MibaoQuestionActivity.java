/*
 * Lets the user view and change two security questions and their answers. onCreate builds a Volley
 * queue, then initViews wires the widgets and at once requests the user's current questions, whose
 * reply goes to MibaoQuestionLoadCallback. Each choose button opens a dialog listing five fixed
 * questions, handled by a separate choice listener for that slot. The save button checks that all
 * four fields are filled, URL-encodes them and sends them through HttpRequester to
 * MibaoChangeCallback. The edit button uses its own MibaoUnlockListener instead of this class's
 * onClick.
 */
package com.belrivel.wldhb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.net.URLEncoder;

/**
 * 密保设置
 * 
 */
public class MibaoQuestionActivity extends KeyboardAwareActivity implements View.OnClickListener {
	private ImageView backButton;
	/**
	 * Created in onCreate before initViews, because initViews already sends the first request
	 * through it.
	 */
	private RequestQueue requestQueue;
	EditText question1Edit;
	EditText answer1Edit;
	EditText question2Edit;
	EditText answer2Edit;
	private TextView editButton;
	private RelativeLayout question1Layout;
	private RelativeLayout question2Layout;
	ImageView saveButton;
	String savedQuestion1;
	String savedAnswer1;
	String savedQuestion2;
	String savedAnswer2;
	TextView chooseButton1;
	TextView chooseButton2;
	Handler handler = new QuestionMessageHandler(this);
	Context context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mibaoquestion);
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		checkNetwork();
		bindListeners();

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		TextView titleView = (TextView) findViewById(R.id.txt_title_name);
		titleView.setText(getResources().getString(R.string.title_mibao));
		editButton = (TextView) findViewById(R.id.txt_edit_btn);
		editButton.setVisibility(View.VISIBLE);
		question1Layout = (RelativeLayout) findViewById(R.id.mbrl_01);
		question2Layout = (RelativeLayout) findViewById(R.id.mbrl_02);
		question1Edit = (EditText) findViewById(R.id.txt_mb_str1);
		question2Edit = (EditText) findViewById(R.id.txt_mb_str2);
		answer1Edit = (EditText) findViewById(R.id.edit_mb_answer1);
		answer2Edit = (EditText) findViewById(R.id.edit_mb_answer2);
		chooseButton1 = (TextView) findViewById(R.id.text_choose_btn1);
		chooseButton1.setOnClickListener(this);
		chooseButton2 = (TextView) findViewById(R.id.text_choose_btn2);
		chooseButton2.setOnClickListener(this);
		saveButton = (ImageView) findViewById(R.id.img_save_mb_btn);
		saveButton.setOnClickListener(this);
		// 获取安保问题
	    String securityUrl=UrlBuilder.securityUrl(MyApplication.userId+"");
		// Loading starts before checkNetwork runs, so with no network the request is still made
		// and the toast only warns.
		loadSecurityQuestions(securityUrl);

	}

	private void checkNetwork() {
		if (!UrlBuilder.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		// The edit button goes to MibaoUnlockListener and never reaches onClick.
		editButton.setOnClickListener(new MibaoUnlockListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_choose_btn1:
			final String[] mibaoQuestionOne = new String[] { "你的小学班主任是谁？", "你最喜欢做什么运动？", "你母亲的姓名是什么？", "你最喜欢的生日礼物是什么？",
					"你最喜欢去哪个国家玩？" };
			// The same array is given to both the dialog and the listener, so a clicked index
			// refers to the text that was shown.
			AlertDialog aDialog1 = new AlertDialog.Builder(this).setItems(
					mibaoQuestionOne, new MibaoProblemOneChoiceListener(this,
							mibaoQuestionOne)).create();
			Window aWindow1 = aDialog1.getWindow();
			aWindow1.setGravity(Gravity.CENTER);
			aDialog1.setCanceledOnTouchOutside(true);
			// Called after create and before show, while the dialog's window features can still be
			// changed.
			aDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			aDialog1.show();
			break;
		case R.id.text_choose_btn2:
			final String[] mibaoQuestionTwo = new String[] { "你的小学班主任是谁？", "你最喜欢做什么运动？", "你母亲的姓名是什么？",
					"你最喜欢的生日礼物是什么？", "你最喜欢去哪个国家玩？" };
			AlertDialog aDialog2 = new AlertDialog.Builder(this).setItems(
					mibaoQuestionTwo,
					new MibaoProblemTwoChoiceListener(this, mibaoQuestionTwo))
					.create();
			Window aWindow2 = aDialog2.getWindow();
			aWindow2.setGravity(Gravity.CENTER);
			aDialog2.setCanceledOnTouchOutside(true);
			aDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			aDialog2.show();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.img_save_mb_btn:
			// The checks run in field order and each break leaves the switch, so only the first
			// empty field is reported and nothing is sent.
			if (question1Edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "密保问题1不能为空！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (answer1Edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "密保答案1不能为空！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (question2Edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "密保问题2不能为空！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (answer2Edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "密保答案2不能为空！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The one-argument URLEncoder.encode uses the platform default charset; spaces become
			// +, so "a b" is sent as a+b.
			String mibaoQuestion1 = URLEncoder.encode(question1Edit.getText()
					.toString().trim());
			String mibaoAnswer1 = URLEncoder.encode(answer1Edit.getText()
					.toString().trim());
			String mibaoQuestion2 = URLEncoder.encode(question2Edit.getText()
					.toString().trim());
			String mibaoAnswer2 = URLEncoder.encode(answer2Edit.getText()
					.toString().trim());
			// Arguments go as both questions and then both answers, not as question and answer
			// pairs.
			String securityEditUrl=UrlBuilder.securityEditUrl(MyApplication.userId+"", mibaoQuestion1, mibaoQuestion2, mibaoAnswer1, mibaoAnswer2);
		    submitSecurityAnswers(securityEditUrl);
			break;
		default:
			break;
		}
	}

	private void submitSecurityAnswers(String securityEditUrl) {
		// Built on the shared queue, with MibaoChangeCallback receiving the reply.
		new HttpRequester(context,securityEditUrl,true, requestQueue).setCallback(new MibaoChangeCallback(this));
	}

     private void loadSecurityQuestions(String securityUrl) {
		    System.out.println("ip======================" + securityUrl);
		    new HttpRequester(context,securityUrl,true, requestQueue).setCallback(new MibaoQuestionLoadCallback(this));
	}
}
