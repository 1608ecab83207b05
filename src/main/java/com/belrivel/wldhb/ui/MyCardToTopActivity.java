/*
 * Lets the user spend one of two balances, gxf or coins, to pin their card, with one ViewPager
 * page for each balance. onCreate builds a Volley queue, the two pages and the listeners, then
 * hands a stats URL for the current user to an HttpRequester with a TopInfoCallback. A tab tap or
 * a swipe changes the page, and onPageSelected restyles the tabs and empties the other page's
 * amount. A pin button checks its amount with isValidAmount, then opens a confirm dialog whose
 * sure button gets a TopConfirmListener carrying the type (1 gxf, 2 coins), the amount string and
 * the dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.adapter.ImagePagerAdapter;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.util.ArrayList;
import java.util.regex.Pattern;

//我的名片置顶类
public class MyCardToTopActivity extends KeyboardAwareActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/**
	 * Set to this activity when the object is built; loadCardStats passes it to HttpRequester as
	 * the context.
	 */
	Context context = this;
	private RequestQueue loader;
	
	//标题相关
	private RelativeLayout backLayout;

	private TextView gxfText;
	private TextView jbText;
	
	private View gxfTab;
	private View jbTab;
	
	private ImageView gxfImage;
	private ImageView jbImage;
	private ViewPager viewPager;
	TextView gxfRemainingText;
	TextView gxfTopText;
	private EditText gxfNumInput;
	private EditText jbNumInput;

	TextView coinRemainingText;
	TextView coinTopText;
	private ImageView gxfToTopButton;
	private ImageView jbToTopButton;
	/**
	 * Holds the gxf page at index 0 and the coin page at index 1; onClick, onPageSelected and the
	 * state extra all depend on this order.
	 */
	private ArrayList pages;
	private ProgressDialog progressDialog;

	int gxfAmount = 0;
	int jbAmount = 0;
	int gxfTopAmount = 0;
	int jbTopAmount = 0;
	
	//弹出层相关
	private TextView dialogMessageText;
    private RelativeLayout cancelLayout;
    private RelativeLayout sureLayout;
    
    /**
     * Built with this activity during field initialization, so it exists before onCreate runs.
     */
    Handler handler = new TopInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard_top);
		// The loader must exist before loadCardStats below, which passes it to its HttpRequester.
		loader = Volley.newRequestQueue(this);
		initViews();
		initViewPager();
		loadCardStats(UrlBuilder.cardStatsUrl(MyApplication.userId));
		setListeners();
		
		// A state extra of 1 opens on the coin page; no extra or any other value keeps the gxf
		// page that initViewPager selected. This runs after setListeners, so the page-change
		// callback restyles the tabs for page 1.
		if (getIntent().getIntExtra("state", 0) == 1) {
			viewPager.setCurrentItem(1);
		}
		
	}

	private void initViews() {
		((TextView)this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_mycardtotop));
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		gxfText = (TextView)this.findViewById(R.id.txt_gxf);
		jbText = (TextView)this.findViewById(R.id.txt_jb);

		gxfTab = this.findViewById(R.id.ll_gxf);
		jbTab = this.findViewById(R.id.ll_jb);
		gxfImage = (ImageView)this.findViewById(R.id.img_gxf);
		jbImage = (ImageView)this.findViewById(R.id.img_jb);
		viewPager = (ViewPager)this.findViewById(R.id.viewpager);
	}
	
	private void initViewPager() {
		pages = new ArrayList();
		progressDialog = new ProgressDialog(this);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// Both pages are inflated with no parent. Their child views are looked up from these
		// roots, because the pages are not yet part of the activity's view hierarchy.
		View gxfView = inflater.inflate(R.layout.item_viewpager_gxftotop, null);
		gxfRemainingText = (TextView)gxfView.findViewById(R.id.item_txt_sygxf);
		gxfTopText = (TextView)gxfView.findViewById(R.id.item_txt_topgxf);
		gxfToTopButton = (ImageView)gxfView.findViewById(R.id.img_gxftotop_btn);
		gxfNumInput = (EditText)gxfView.findViewById(R.id.edit_gxf_num);
		
		View jbView = inflater.inflate(R.layout.item_viewpager_jbtotop, null);
		jbToTopButton = (ImageView)jbView.findViewById(R.id.img_jbtotop_btn);
		jbNumInput = (EditText)jbView.findViewById(R.id.edit_jb_num);
		coinRemainingText = (TextView)jbView.findViewById(R.id.item_txt_syjinbi);
		coinTopText = (TextView)jbView.findViewById(R.id.item_txt_topjinbi);
		
		pages.add(gxfView);
		pages.add(jbView);

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
		gxfTab.setOnClickListener(this);
		jbTab.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		gxfToTopButton.setOnClickListener(this);
		jbToTopButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.ll_gxf:
			viewPager.setCurrentItem(0);
			break;
		case R.id.ll_jb:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.img_gxftotop_btn:	//弹出确认框
			// Rejects a null or blank field, then anything isValidAmount refuses, such as "012",
			// "1.234" or "0". A valid entry such as "12.5" is passed on trimmed, and type 1 marks
			// a gxf spend.
			if (gxfNumInput.getText() == null || gxfNumInput.getText().toString().trim().equals("") || (!isValidAmount(gxfNumInput.getText().toString().trim()))) {
				Toast.makeText(MyCardToTopActivity.this, "请输入有效的预计花费", Toast.LENGTH_LONG).show();
				return;
			}
			showConfirmDialog(1, gxfNumInput.getText().toString().trim());
			break;
		case R.id.img_jbtotop_btn:
			if (jbNumInput.getText() == null || jbNumInput.getText().toString().trim().equals("") || (!isValidAmount(jbNumInput.getText().toString().trim()))) {
				Toast.makeText(MyCardToTopActivity.this, "请输入有效的预计花费", Toast.LENGTH_LONG).show();
				return;
			}
			// Same check for the coin page; type 2 selects the coin wording in the dialog.
			showConfirmDialog(2, jbNumInput.getText().toString().trim());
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
		// The adapter holds only positions 0 and 1. The selected tab gets the solid background and
		// white text, and the other tab turns transparent with common_bg text. The hidden page's
		// amount field is emptied, so a page is blank each time the user comes back to it.
		if (position == 0) {
			gxfTab.setBackgroundResource(R.drawable.tab_left_bg_solid);
			gxfImage.setImageResource(R.drawable.top_btn_n_gxf);
			gxfText.setTextColor(getResources().getColor(R.color.white));
			jbTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			jbImage.setImageResource(R.drawable.top_btn_n_jb);
			jbText.setTextColor(getResources().getColor(R.color.common_bg));
			jbNumInput.setText("");
		}else if (position == 1) {
			gxfTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			gxfImage.setImageResource(R.drawable.top_btn_ggxf);
			gxfText.setTextColor(getResources().getColor(R.color.common_bg));
			jbTab.setBackgroundResource(R.drawable.tab_left_bg_solid);
			jbImage.setImageResource(R.drawable.top_btn_jb);
			jbText.setTextColor(getResources().getColor(R.color.white));
			gxfNumInput.setText("");
		}
	}
	
	//用于弹出层消息确认
		private void showConfirmDialog(int type, String amount) {
			// A new dialog is built on every tap, so the three dialog fields point only at the
			// newest one.
			Dialog dialog = new Dialog(MyCardToTopActivity.this, R.style.MyDialog);
			View view = View.inflate(MyCardToTopActivity.this, R.layout.mydialog_prompt, null);
	        dialog.setContentView(view);
			dialogMessageText = (TextView)view.findViewById(R.id.subtraction_txt);
			
			// Every type other than 1 gets the coin message.
			if (type == 1) {
				dialogMessageText.setText("该功能将扣除" + amount + "个共享分，您确定要置顶吗？");
			}else {
				dialogMessageText.setText("该功能将扣除" + amount + "个金币，您确定要置顶吗？");
			}
			
	        cancelLayout = (RelativeLayout)view.findViewById(R.id.cancel_btn);
	        cancelLayout.setOnClickListener(new CancelDialogListener(this, dialog));
	        sureLayout = (RelativeLayout)view.findViewById(R.id.sure_btn);
	        // The confirm listener gets the same type and trimmed amount shown in the message,
	        // plus this dialog instance.
	        sureLayout.setOnClickListener(new TopConfirmListener(this, type, amount, dialog));
	        
	        dialog.show();
		}
	
		//判定金额
		public static boolean isValidAmount(String amount)
		{
			// Accepts an integer part of 0, or digits with no leading zero, then optionally a dot
			// and at most two decimals. "7", "0.5", "12." and "3.25" match. "07", "1.234", ".5",
			// "-1" and "1e3" do not.
			Pattern pt = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
			if(pt.matcher(amount).matches()){
				// A zero amount in any form ("0", "0.0", "0.00", "0.") is rejected after a match.
				if (Double.parseDouble(amount) != 0) {
					return true;
				}
				return false;
			}else{
				return false;
			}
		}
		
	protected void requestData(String url) {
		// Uses the same shared queue as the stats request but attaches a TopResultCallback bound
		// to this activity.
		HttpRequester requester = new HttpRequester(MyCardToTopActivity.this, url, true, loader);
		requester
			.setCallback(new TopResultCallback(this));
	}

	private void loadCardStats(String url) {
		System.out.println("ip======================" + url);
		// Gets the queue built in onCreate; the stats reply is handed to a TopInfoCallback that
		// holds this activity.
		HttpRequester requester = new HttpRequester(context, url, true, loader);
		
		requester.setCallback(new TopInfoCallback(this));
		
	}
}
