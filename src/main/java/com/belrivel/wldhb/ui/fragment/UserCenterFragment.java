package com.belrivel.wldhb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.MyApplication;

@SuppressLint("ValidFragment")
public class UserCenterFragment extends BaseFragment {
	private View rootView;
	private RelativeLayout myCardItem;
	private RelativeLayout cardToTopItem;
	private RelativeLayout qrCodeItem;
	private RelativeLayout accountItem;
	private RelativeLayout inviteItem;
	private RelativeLayout settingItem;
	private RelativeLayout partnerItem;
	private RelativeLayout becomeOfficialItem;
	private RelativeLayout getMoneyItem;
	private ImageView exitButton;
	private TextView inviteCodeText;
	private RequestQueue requestQueue;
	private String TAG = "UserCenterFragment";
	Context context;

	public UserCenterFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_usercenter, null);
		context = getActivity();
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		// updateLoginState and bindListeners both read MyApplication.userId, so they are repeated in
		// onResume.
		updateLoginState();
		bindListeners();
		resetState();
		return rootView;
	}

	private void initViews() {
		myCardItem = (RelativeLayout) rootView.findViewById(R.id.rl_01);
		cardToTopItem = (RelativeLayout) rootView.findViewById(R.id.rl_02);
		qrCodeItem = (RelativeLayout) rootView.findViewById(R.id.rl_03);
		accountItem = (RelativeLayout) rootView.findViewById(R.id.rl_04);
		inviteItem = (RelativeLayout) rootView.findViewById(R.id.rl_05);
		settingItem = (RelativeLayout) rootView.findViewById(R.id.rl_06);
		partnerItem = (RelativeLayout) rootView.findViewById(R.id.rl_07);
		becomeOfficialItem = (RelativeLayout) rootView.findViewById(R.id.rl_08);
		getMoneyItem = (RelativeLayout) rootView.findViewById(R.id.rl_11);
		exitButton = (ImageView) rootView.findViewById(R.id.img_exit_btn);
		inviteCodeText = (TextView) rootView.findViewById(R.id.txt_yaoqingcode);
	}

	private void updateLoginState() {
		// A nonzero userId shows "No." followed by MyApplication.inviteCode plus the exit image; a zero one shows
		// only the login image.
		if (MyApplication.userId != 0) {

			inviteCodeText.setText("No."+MyApplication.inviteCode);
			exitButton.setImageResource(R.drawable.c_exit_btn);
			if (MyApplication.userId != 0) {
				MyApplication.inviteCode.equals("");
			}
		} else {
			exitButton.setImageResource(R.drawable.to_login_btn);
		}
	}

	private void bindListeners() {
		myCardItem.setOnClickListener(new MyCardClickListener(this));
		cardToTopItem.setOnClickListener(new MyCardToTopClickListener(this));
		qrCodeItem.setOnClickListener(new QrCodeClickListener(this));
		accountItem.setOnClickListener(new AccountClickListener(this));
		inviteItem.setOnClickListener(new InviteClickListener(this));
		settingItem.setOnClickListener(new SettingClickListener(this));
		partnerItem.setOnClickListener(new PartnerClickListener(this));
		getMoneyItem.setOnClickListener(new GetMoneyClickListener(this));
		becomeOfficialItem.setOnClickListener(new BecomeOfficialClickListener(this));
		// Chooses the exit handler: a confirm dialog when userId is nonzero, or a direct reset to the
		// login screen when it is 0.
		if (MyApplication.userId != 0) {
			exitButton.setOnClickListener(new LogoutClickListener(this));
		} else {
			exitButton.setOnClickListener(new LogoutDirectListener(this));
		}
	}

	private void resetState() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Repeated on resume so the label, image and exit handler follow any change to
		// MyApplication.userId made elsewhere. setOnClickListener replaces the earlier listeners.
		updateLoginState();
		bindListeners();
		resetState();
	}

}
