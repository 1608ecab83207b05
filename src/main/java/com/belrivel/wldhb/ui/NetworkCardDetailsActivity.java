/*
 * Shows one network business card's details and lets the user vote it true or false. onCreate sets
 * the layout, looks up every view, loads the card and then wires the click listeners; onResume
 * loads the card again. With a connection the card is requested by URL through HttpRequester and
 * CardDetailsLoadCallback. Without one it is rebuilt from the NetworkCardDao cache and message 291
 * is posted to messageHandler. Votes go through a confirmation dialog whose sure button hands off
 * to CardShareClickListener, and requestRemoteData sends a request answered by
 * NetworkCardVoteCallback. The callbacks, listeners and handler all receive this activity, so they
 * share its fields such as networkCard, cardId and the request queue.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;
import com.belrivel.wldhb.utils.cityselect.City;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 显示名片信息详情界面
 */
public class NetworkCardDetailsActivity extends KeyboardAwareActivity {
	/**
	 * Reads cached card rows on the offline path; it is created in initViews.
	 */
	NetworkCardDao cardDao;
	JSONObject cardJson;
	/**
	 * Card being shown; the offline path of loadCardData replaces it with a new object, filled
	 * from the cache or left empty.
	 */
	NetworkCard networkCard;
	private RelativeLayout backButton;
	private RelativeLayout cancelButton;
	private RelativeLayout sureButton;
	TextView nicknameText;
	TextView useridText;
	TextView companyText;
	TextView realnameText;
	TextView mobileText;
	TextView companyTelText;
	TextView faxText;
	TextView qqText;
	TextView emailText;
	TextView urlText;
	TextView addressText;
	TextView industryText;

	TextView typeText;
	TextView typeContentText;
	TextView trueFalseNumText;
	TextView alreadyVoteText;
	TextView goldInfoText,shareInfoText;
	RadioGroup voteGroup;
	RadioButton voteTrueButton;
	RadioButton voteFalseButton;
	/**
	 * Rows of the details layout; rl_05, rl_06, rl_10 and rl_11 get click listeners in
	 * bindClickListeners.
	 */
	RelativeLayout rowLayout01;
	RelativeLayout rowLayout02;
	RelativeLayout rowLayout03;
	RelativeLayout rowLayout04;
	RelativeLayout rowLayout05;
	RelativeLayout rowLayout06;
	RelativeLayout rowLayout07;
	RelativeLayout rowLayout08;
	RelativeLayout rowLayout09;
	RelativeLayout rowLayout10;
	RelativeLayout rowLayout11;
	RelativeLayout rowLayout12;
	RelativeLayout rowLayout13;
	View dividerView01;
	View dividerView02;
	View dividerView03;
	View dividerView04;
	View dividerView05;
	View dividerView06;
	View dividerView07;
	View dividerView08;
	View dividerView09;
	View dividerView10;
	View dividerView11;
	View dividerView12;
	View dividerView13;
	LinearLayout voteLayout;
	LinearLayout guangfangLayout;
	private TextView voteDialogText;
	private TextView addCardButton;
	/**
	 * Refers to the activity itself and is the Context passed to the request queue, the requests
	 * and the dialogs.
	 */
	Context context = this;
	/**
	 * Read from the intent extra "state", 0 when absent; a value of 2 hides the add-card button.
	 */
	private int cardState;
	/**
	 * Card id from the intent extra "id", 0 when absent; it selects both the server URL and the
	 * cached row.
	 */
	int cardId;
	private City city;
	private String voteMessage;
	/**
	 * A single Volley queue, created in onCreate and shared by every HttpRequester this activity
	 * builds.
	 */
	private RequestQueue requestQueue;
	private boolean isFirstLoad = true;
	ScrollView scrollView;
	
	/**
	 * Created at field initialization, so it already exists when onCreate first calls
	 * loadCardData.
	 */
	Handler messageHandler = new CardDetailsMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById only finds views in the
		// inflated content.
		setContentView(R.layout.activity_cardinfo_details);
		// The queue is created before loadCardData, which may pass it to HttpRequester straight
		// away.
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		loadCardData();
		// Listeners are bound after initViews; before that the view fields are still null.
		bindClickListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		cardDao = new NetworkCardDao();
		city = new City();
		Intent intent;
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		guangfangLayout = (LinearLayout) findViewById(R.id.guangfang_ll);
		TextView titleNameText = (TextView) findViewById(R.id.txt_title_name);
		titleNameText.setText(this.getResources().getString(R.string.title_mycardinfo));
		backButton = (RelativeLayout) findViewById(R.id.rl_back);
		addCardButton = (TextView) findViewById(R.id.txt_addnewcard_btn);
		intent = getIntent();
		cardId = intent.getIntExtra("id", 0);
		cardState=intent.getIntExtra("state", 0);
		if(cardState==2)
			addCardButton.setVisibility(View.GONE);
		else
			addCardButton.setVisibility(View.VISIBLE);
		nicknameText = (TextView) findViewById(R.id.txt_nickname);
		useridText = (TextView) findViewById(R.id.txt_userid);
		companyText = (TextView) findViewById(R.id.txt_company);
		realnameText = (TextView) findViewById(R.id.txt_realname);
		mobileText = (TextView) findViewById(R.id.txt_mobile_tel);
		companyTelText = (TextView) findViewById(R.id.txt_company_tel);
		faxText = (TextView) findViewById(R.id.txt_faxes);
		qqText = (TextView) findViewById(R.id.txt_qq);
		emailText = (TextView) findViewById(R.id.txt_email);
		urlText = (TextView) findViewById(R.id.txt_url);
		addressText = (TextView) findViewById(R.id.txt_address);
		industryText = (TextView) findViewById(R.id.txt_industry);
		typeText = (TextView) findViewById(R.id.txt_type);
		typeContentText = (TextView) findViewById(R.id.txt_type_content);
		rowLayout01 = (RelativeLayout) findViewById(R.id.rl_01);
		rowLayout02 = (RelativeLayout) findViewById(R.id.rl_02);
		rowLayout03 = (RelativeLayout) findViewById(R.id.rl_03);
		rowLayout04 = (RelativeLayout) findViewById(R.id.rl_04);
		rowLayout05 = (RelativeLayout) findViewById(R.id.rl_05);
		rowLayout06 = (RelativeLayout) findViewById(R.id.rl_06);
		rowLayout07 = (RelativeLayout) findViewById(R.id.rl_07);
		rowLayout08 = (RelativeLayout) findViewById(R.id.rl_08);
		rowLayout09 = (RelativeLayout) findViewById(R.id.rl_09);
		rowLayout10 = (RelativeLayout) findViewById(R.id.rl_10);
		rowLayout11 = (RelativeLayout) findViewById(R.id.rl_11);
		rowLayout12 = (RelativeLayout) findViewById(R.id.rl_12);
		rowLayout13 = (RelativeLayout) findViewById(R.id.rl_13);
		voteLayout = (LinearLayout) findViewById(R.id.ll_toupiao);
		dividerView01 = findViewById(R.id.cview_01);
		dividerView02 = findViewById(R.id.cview_02);
		dividerView03 = findViewById(R.id.cview_03);
		dividerView04 = findViewById(R.id.cview_04);
		dividerView05 = findViewById(R.id.cview_05);
		dividerView06 = findViewById(R.id.cview_06);
		dividerView07 = findViewById(R.id.cview_07);
		dividerView08 = findViewById(R.id.cview_08);
		dividerView09 = findViewById(R.id.cview_09);
		dividerView10 = findViewById(R.id.cview_10);
		dividerView11 = findViewById(R.id.cview_11);
		dividerView12 = findViewById(R.id.cview_12);
		dividerView13 = findViewById(R.id.cview_13);
		voteTrueButton = (RadioButton) findViewById(R.id.toupiao_ture);
		voteFalseButton = (RadioButton) findViewById(R.id.toupiao_false);
		trueFalseNumText = (TextView) findViewById(R.id.truefalsenumtj);
		alreadyVoteText = (TextView) findViewById(R.id.alreadytp);
		voteGroup = (RadioGroup) findViewById(R.id.toupiaoindetify);
		goldInfoText=(TextView) findViewById(R.id.mpxq_jinbi_info_txt);
		shareInfoText=(TextView) findViewById(R.id.mpxq_gxf_info_txt);
	}

	/**
	 * 绑定各种监听器
	 */
	private void bindClickListeners() {
		// Each listener receives this activity and reaches its fields and methods through it.
		backButton.setOnClickListener(new NetworkCardFinishClickListener(this));
		addCardButton.setOnClickListener(new VoteClickListener(this));
		rowLayout11.setOnClickListener(new MapLocationClickListener(this));
		rowLayout05.setOnClickListener(new DialPhoneClickListener(this));
		rowLayout06.setOnClickListener(new DialAltPhoneClickListener(this));
		rowLayout10.setOnClickListener(new OpenWebsiteClickListener(this));
		voteTrueButton.setOnClickListener(new VoteTrueClickListener(this));
		voteFalseButton.setOnClickListener(new VoteFalseClickListener(this));
	}

	/**
	 * 请求名片详情
	 */
	private void requestCardDetail(final boolean isFirstLoad, String url) {
		// Builds a request for the card URL on the shared queue and attaches
		// CardDetailsLoadCallback to receive the reply.
		HttpRequester requester = new HttpRequester(context, url, true,requestQueue);
		requester.setCallback(new CardDetailsLoadCallback(this));
	}

	protected void requestCardInfo(final String url) {
		HttpRequester requester = new HttpRequester(context, url, true,
				requestQueue);
		// Same request setup as requestCardDetail, but the reply goes to CardFavoriteCallback.
		requester.setCallback(new CardFavoriteCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the one that directly follows onCreate.
		loadCardData();
	}

	/**
	 * 有网络时请求服务器，无网络时加载缓存
	 */
	private void loadCardData() {
		// Any network type other than 0 takes the server path; 0 falls back to the local cache.
		if (NetworkUtils.getNetworkType(context) != 0) {
			String url = UrlBuilder.cardDetailUrl(cardId);
			requestCardDetail(isFirstLoad, url);
		} else {
			// Rows come back as column-name maps; a null or empty result leaves a new, empty
			// NetworkCard.
			ArrayList<Map<String, Object>> list = cardDao
					.queryNetworkCardById(cardId);
			if (list != null && list.size() > 0) {
				// Each pass creates a new NetworkCard, so with several rows only the last one
				// remains in networkCard.
				for (int i = 0; i < list.size(); i++) {
					networkCard = new NetworkCard();
					// Every column is read with toString, so a null value in any column throws a
					// NullPointerException.
					networkCard.lc_id=list.get(i).get("lc_id").toString();
					networkCard.lc_title=list.get(i).get("lc_title").toString();
					networkCard.lc_name=list.get(i).get("lc_name").toString();
					networkCard.lc_tel=list.get(i).get("lc_tel").toString();
					networkCard.lc_email=list.get(i).get("lc_email").toString();
					networkCard.lc_datetime=list.get(i).get("lc_datetime").toString();
					networkCard.lc_hytype=list.get(i).get("lc_hytype").toString();
					networkCard.lc_yhid=list.get(i).get("lc_yhid").toString();
					networkCard.lc_company=list.get(i).get("lc_company").toString();
					networkCard.lc_companytel=list.get(i).get("lc_companytel").toString();
					networkCard.lc_chuanzhen=list.get(i).get("lc_chuanzhen").toString();
					networkCard.lc_qq=list.get(i).get("lc_qq").toString();
					networkCard.lc_wz=list.get(i).get("lc_wz").toString();
					networkCard.lc_address=list.get(i).get("lc_address").toString();
					networkCard.lc_latitude=list.get(i).get("lc_latitude").toString();
					networkCard.lc_longitude=list.get(i).get("lc_longitude").toString();
					networkCard.lc_fanwei=list.get(i).get("lc_fanwei").toString();
					networkCard.lc_xiaoxifb=list.get(i).get("lc_xiaoxifb").toString();
					networkCard.lc_yewufb=list.get(i).get("lc_yewufb").toString();
					networkCard.lc_jingyingtp=list.get(i).get("lc_jingyingtp").toString();
					networkCard.truenum=list.get(i).get("lc_true").toString();
					networkCard.falsenum=list.get(i).get("lc_false").toString();
					// These four counters go through Integer.parseInt, which throws
					// NumberFormatException on empty or non-numeric text such as "" or "1.5".
					networkCard.share_points=Integer.parseInt(list.get(i).get("lc_gongxiangfen").toString());
					networkCard.zd_share_points=Integer.parseInt(list.get(i).get("lc_zdgongxiangfen").toString());
					networkCard.gold_coins=Integer.parseInt(list.get(i).get("lc_jinbi").toString());
					networkCard.zd_gold_coins=Integer.parseInt(list.get(i).get("lc_zdjinbi").toString());
				}
			} else {
				networkCard = new NetworkCard();
			}
			// Posted on the offline path in both cases, so messageHandler is notified whether or
			// not the cache had a row.
			messageHandler.sendEmptyMessage(291);
		}
	}

	/**
	 * 显示投票确认对话框
	 * 
	 */
	void showVoteConfirmDialog(int truefalseInt) {
		// A new dialog is built on every call; a truefalseInt of 0 asks to confirm a false vote,
		// and any other value asks to confirm a true vote.
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.mydialog_prompt, null);
		dialog.setContentView(view);
		voteDialogText = (TextView) view.findViewById(R.id.subtraction_txt);
		if (truefalseInt == 0) {
			voteMessage = "您确定要投假吗？";
		} else {
			voteMessage = "您确定要投真吗？";
		}
		voteDialogText.setText(voteMessage);
		cancelButton = (RelativeLayout) view.findViewById(R.id.cancel_btn);
		cancelButton
				.setOnClickListener(new CardDialogCancelListener(this, dialog));
		sureButton = (RelativeLayout) view.findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new CardShareClickListener(this, dialog,
				truefalseInt));
		dialog.show();
	}

	/**
	 * 向服务器发送请求
	 * 
	 */
	final void requestRemoteData(String getUrl) {
		
		// Prints the full request URL to standard output before the request is built.
		System.out.println("ip===============================" + getUrl);
		HttpRequester requester = new HttpRequester(context, getUrl, true, requestQueue);
		// Vote replies are handled by NetworkCardVoteCallback.
		requester.setCallback(new NetworkCardVoteCallback(this));
	}
}
