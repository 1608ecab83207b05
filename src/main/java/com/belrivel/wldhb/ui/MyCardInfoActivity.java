/*
 * Shows and edits the signed-in user's business card. initViews fills the shared cardInfo from
 * rows that NetworkCardDao returns for MyApplication.userId, or sets up a network fetch when there
 * are none, and sends message 291 to uiHandler. saveCard reads the form and runs one validator per
 * field, each setting its own boolean flag. Only when all eleven flags are true does it copy the
 * values into cardInfo and hand them to uploadCard, which builds an edit URL and attaches
 * CardUpdateCallback. onResume reloads the address and coordinates whenever the "map_addr"
 * preference flag is set, and the hide checkbox drives openAddHide, which saveHideFlag persists.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.InputValidator;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.CardType;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the checkbox listener, so onCheckedChanged below receives changes from the
 * hide checkbox.
 */
public class MyCardInfoActivity extends KeyboardAwareActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Set only in saveCard from the infoTypeText label to "1", "2" or "3"; if the label matches
	 * none of them, the previous value (initially null) is sent.
	 */
	String scopeType;
	Context context = this;
	NetworkCardDao cardStore;
	CardType cardType;
	List<String> cardList = new ArrayList<String>();
	private boolean firstLoad = true;
	/**
	 * Every branch of each validateX method assigns its flag, so each save re-evaluates all eleven
	 * before the combined check in saveCard.
	 */
	private boolean nameValid;
	private boolean mobileValid;
	private boolean telValid;
	private boolean wechatValid;
	private boolean qqValid;
	private boolean emailValid;
	private boolean urlValid;
	private boolean scopeValid;
	private boolean addressValid;
	private boolean industryValid;
	private boolean companyValid;
	/**
	 * Read from preferences in initViews and flipped by the checkbox. saveCard turns it into
	 * showAddFlag "1"/"0"; it is written back only through saveHideFlag.
	 */
	boolean openAddHide;
	/**
	 * Single card snapshot shared by initViews, onResume and saveCard; uploadCard reads lc_id from
	 * it and the stored coordinates are taken from it.
	 */
	NetworkCard cardInfo = new NetworkCard();
	/**
	 * The handler is built with this activity; initViews and onResume both post message 291 to it
	 * after refreshing cardInfo.
	 */
	Handler uiHandler = new MyCardInfoHandler(this);
	/**
	 * Volley queue created once in onCreate and passed to every HttpRequester this activity
	 * builds.
	 */
	private RequestQueue requestHelper;

	// 获取各个控件
	private RelativeLayout backLayout;
	ImageView saveButton;
	private EditText usernameEdit;
	TextView nicknameEdit;
	private EditText passwordEdit;
	EditText addressEdit;
	TextView infoTypeText;
	TextView userIdText;
	
	RelativeLayout hideLayout;
	View hideView;
	private CheckBox hideCheckBox;
	private TextView editButton;

	private RelativeLayout contentLayout;
	EditText companyEdit;
	EditText realNameEdit;
	EditText mobileEdit;
	EditText companyTelEdit;
	EditText faxEdit;
	EditText qqEdit;
	EditText emailEdit;
	EditText urlEdit;
	EditText industryEdit;
	EditText scopeEdit;
	TextView industryButton;
	ImageView addressButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycardinfo);
		// Must exist before initViews runs, because initViews may already construct HttpRequesters
		// that take this queue.
		requestHelper = Volley.newRequestQueue(this.context);
		// With the default false, the toast appears only when the launching intent explicitly
		// carries isShowDialog = true.
		Boolean isShowDialog = getIntent().getBooleanExtra("isShowDialog",
				false);
		if (isShowDialog != null && isShowDialog) {
			Toast.makeText(this.context,
					"登录成功,请到个人中心，编辑名片信息中的详细地址,否则无法进行导航！", Toast.LENGTH_LONG)
					.show();
		}
		// initViews has to come first: setListeners attaches to the view fields that initViews
		// looks up.
		initViews();
		setListeners();
	}

	/**
	 * 初始化各种界面元素
	 */
	private void initViews() {
		cardStore = new NetworkCardDao();

		TextView titileText = (TextView) findViewById(R.id.txt_title_name);
		editButton = (TextView) findViewById(R.id.txt_edit_btn);
		editButton.setVisibility(View.VISIBLE);
		titileText.setText(getResources().getString(R.string.title_mycardinfo));

		backLayout = (RelativeLayout) findViewById(R.id.rl_back); // 返回按钮
		saveButton = (ImageView) findViewById(R.id.img_save_btn); // 保存修改按钮
		usernameEdit = (EditText) findViewById(R.id.edit_username); // 用户名
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		infoTypeText = (TextView) findViewById(R.id.info_type);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_11);
		nicknameEdit = (TextView) findViewById(R.id.edit_nickname);
		userIdText = (TextView) findViewById(R.id.userid_text);

		// 第二部分
		companyEdit = (EditText) findViewById(R.id.edit_company);
		realNameEdit = (EditText) findViewById(R.id.edit_realname);
		mobileEdit = (EditText) findViewById(R.id.edit_mobile_tel);
		companyTelEdit = (EditText) findViewById(R.id.edit_company_tel);
		faxEdit = (EditText) findViewById(R.id.edit_faxes);
		qqEdit = (EditText) findViewById(R.id.edit_qq);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		urlEdit = (EditText) findViewById(R.id.edit_url);
		industryEdit = (EditText) findViewById(R.id.edit_industry);
		scopeEdit = (EditText) findViewById(R.id.edit_type);
		industryButton = (TextView) findViewById(R.id.text_hy_btn);
		addressButton = (ImageView) findViewById(R.id.text_address_btn);

		// 判定是否设置了隐藏
		hideLayout = (RelativeLayout) findViewById(R.id.rl_14);
		hideView = (View) findViewById(R.id.hide_view);
		// The same preference file and key are written by saveHideFlag; on first run the default
		// false leaves the checkbox unchecked.
		SharedPreferences setHideFlag = this.getSharedPreferences(
				"isOpenAddHide", Context.MODE_PRIVATE);
		openAddHide = setHideFlag.getBoolean("isOpenAddHide", false);
		hideCheckBox = (CheckBox) findViewById(R.id.hide_test_checkbox);

		// 设置隐藏按钮是否选中
		hideCheckBox.setChecked(openAddHide);
		hideCheckBox.setOnCheckedChangeListener(this);
		// One detail URL is built and used by both branches: the update request for stored rows
		// and the fetch when nothing is stored.
		String url_path = UrlBuilder.cardDetailUrl(
				MyApplication.userId);
		// This local list shadows the cardList field; rows are maps keyed by column name.
		ArrayList cardList = cardStore
				.queryUserCards(MyApplication.userId);
		if (cardList != null && cardList.size() > 0) {
			// Each row overwrites the same cardInfo, so with two rows the second row's values
			// remain. A request and a 291 message are still set up once per row.
			for (int i = 0; i < cardList.size(); i++) {

				// Each of these toString calls requires its key to be present and non-null in the
				// row; a missing key throws NullPointerException.
				cardInfo.lc_id = ((Map) cardList.get(i)).get("lc_id")
						.toString();
				cardInfo.lc_title = ((Map) cardList.get(i)).get("lc_title")
						.toString();
				cardInfo.lc_name = ((Map) cardList.get(i)).get("lc_name")
						.toString();
				cardInfo.lc_tel = ((Map) cardList.get(i)).get("lc_tel")
						.toString();
				cardInfo.lc_email = ((Map) cardList.get(i)).get("lc_email")
						.toString();
				cardInfo.lc_datetime = ((Map) cardList.get(i))
						.get("lc_datetime").toString();
				cardInfo.lc_hytype = ((Map) cardList.get(i)).get("lc_hytype")
						.toString();
				cardInfo.lc_yhid = ((Map) cardList.get(i)).get("lc_yhid")
						.toString();
				cardInfo.lc_company = ((Map) cardList.get(i)).get("lc_company")
						.toString();
				cardInfo.lc_companytel = ((Map) cardList.get(i))
						.get("lc_companytel").toString();
				cardInfo.lc_chuanzhen = ((Map) cardList.get(i))
						.get("lc_chuanzhen").toString();
				cardInfo.lc_qq = ((Map) cardList.get(i)).get("lc_qq")
						.toString();
				cardInfo.lc_wz = ((Map) cardList.get(i)).get("lc_wz")
						.toString();
				cardInfo.lc_hytype = ((Map) cardList.get(i)).get("lc_hytype")
						.toString();
				cardInfo.lc_fanwei = ((Map) cardList.get(i)).get("lc_fanwei")
						.toString();
				// The address is copied only when present and non-empty, so an empty stored
				// address leaves cardInfo.lc_address at its previous value.
				if (((Map) cardList.get(i)).get("lc_address") != null
						&& !((Map) cardList.get(i)).get("lc_address").equals(
								"")) {
					cardInfo.lc_address = ((Map) cardList.get(i))
							.get("lc_address").toString();
				}
				cardInfo.lc_yewufb = ((Map) cardList.get(i)).get("lc_yewufb")
						.toString();
				cardInfo.lc_jingyingtp = ((Map) cardList.get(i))
						.get("lc_jingyingtp").toString();
				// saveCard sends the stored point again
				cardInfo.lc_latitude = ((Map) cardList.get(i)).get("lc_latitude")
						.toString();
				cardInfo.lc_longitude = ((Map) cardList.get(i)).get("lc_longitude")
						.toString();
				// Unlike requestCardList, this attaches MyCardInfoLoadCallback rather than
				// CardInfoCallback, even though the URL is the same.
				requestCardUpdate(true, url_path);
				// 利用Handler更新界面信息
				uiHandler.sendEmptyMessage(291);
			}
		} else {
			// With no stored card, the card is fetched from the network, but only when
			// getNetworkType reports a non-zero type; otherwise a toast is the only result.
			if (NetworkUtils.getNetworkType(context) != 0) {
				requestCardList(firstLoad, url_path);
			} else {
				Toast.makeText(context, "请检查网络连接！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds an HttpRequester for the detail URL with the shared queue and binds
	 * MyCardInfoLoadCallback to this activity.
	 */
	private void requestCardUpdate(boolean flag, String url_path) {
		Log.d("MyCardInfoActivity", "url=" + url_path);
		HttpRequester cardRequester = new HttpRequester(context, url_path,
				true, requestHelper);
		cardRequester.setCallback(new MyCardInfoLoadCallback(this));

	}

	/**
	 * 设置各个元素监听事件
	 */
	private void setListeners() {
		// Every listener is given this activity so it can reach the form fields and methods such
		// as saveCard.
		backLayout
				.setOnClickListener(new MyCardInfoBackListener(this));
		saveButton
				.setOnClickListener(new MyCardInfoActionListener(this));
		addressButton.setOnClickListener(new MyCardInfoMapListener(this));
		infoTypeText
				.setOnClickListener(new MyCardInfoIndustryClickListener(this));
		editButton.setOnClickListener(new MyCardInfoEditEnableListener(this));

	}

	/**
	 * 请求网络加载个人名片信息
	 */
	private void requestCardList(boolean flag, String url_path) {

		// Same construction as requestCardUpdate, but results go to CardInfoCallback, which is
		// used when no card is stored locally.
		Log.d("MyCardInfoActivity", "url=" + url_path);
		HttpRequester cardRequester = new HttpRequester(context, url_path,
				true, requestHelper);
		cardRequester.setCallback(new CardInfoCallback(this));
	}

	/**
	 * Order matters: read and encode the fields, run all validators, map the info-type label, then
	 * upload only if every flag passed. A failed check leaves cardInfo untouched.
	 */
	protected void saveCard() {
		String company = null;
		String name = null;
		String address = null;
		String _industry = null;
		String _scope = null;

		try {
			// These five free-text fields are URL-encoded as UTF-8, so a space becomes "+" and
			// non-ASCII characters become %XX escapes. Phone, fax, QQ and email are sent as typed.
			company = URLEncoder.encode(companyEdit.getText().toString().trim(),
					"UTF-8");
			name = URLEncoder.encode(realNameEdit.getText().toString().trim(),
					"UTF-8");
			address = URLEncoder.encode(addressEdit.getText().toString().trim(),
					"UTF-8");
			_industry = URLEncoder.encode(industryEdit.getText().toString()
					.trim(), "UTF-8");
			_scope = URLEncoder.encode(scopeEdit.getText().toString().trim(),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String tel = mobileEdit.getText().toString().trim();
		String companyTel = companyTelEdit.getText().toString().trim();
		String fax = faxEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();

		String url = urlEdit.getText().toString().trim();
		// The one-argument URLEncoder.encode uses the platform default charset rather than an
		// explicit UTF-8.
		String _url = URLEncoder.encode(url);

		// 将各项内容进行验证
		validateCompany(company);
		validateName(name);
		validateMobile(tel);
		validateTel(companyTel);
		validateWeixin(fax);
		validateQq(qq);
		validateEmail(email);
		validateUrl(_url);
		validateAddress(address);
		validateIndustry(_industry);
		validateScope(_scope);

		// 要修改的是经营范围为1，要修改的是业务范围为2，要修改的是消息发布为3
		if (infoTypeText.getText().toString().trim().equals("经营范围")) {
			scopeType = "1";
		} else if (infoTypeText.getText().toString().trim().equals("业务范围")) {
			scopeType = "2";
		} else if (infoTypeText.getText().toString().trim().equals("消息发布")) {
			scopeType = "3";
		}
		String showAddFlag;
		// "1" is sent when the hide checkbox is on and "0" otherwise, using the in-memory flag
		// rather than the stored preference.
		if (openAddHide) {
			showAddFlag = "1";
		} else {
			showAddFlag = "0";
		}
		// If any flag is false, nothing is uploaded and the user sees only the validators' toasts.
		if (companyValid && nameValid && mobileValid && telValid && wechatValid
				&& qqValid && emailValid && urlValid && addressValid && industryValid && scopeValid) {
			// Company, name, website and address are stored encoded. Industry and scope are not
			// copied into cardInfo here; they only go into the request.
			cardInfo.lc_company = company;
			cardInfo.lc_name = name;
			cardInfo.lc_tel = tel;
			cardInfo.lc_companytel = companyTel;
			cardInfo.lc_qq = qq;
			cardInfo.lc_chuanzhen = fax;
			cardInfo.lc_email = email;
			cardInfo.lc_wz = _url;
			cardInfo.lc_address = address;
			Log.d("MyCardInfoActivity", "78=" + cardInfo.lc_longitude + "---"
					+ cardInfo.lc_latitude);
			// Latitude and longitude are not read from the form; they come from cardInfo as last
			// loaded by initViews or onResume.
			uploadCard(company, name, tel, companyTel, fax, qq, email, _url,
					cardInfo.lc_address, _industry, _scope,
					cardInfo.lc_latitude, cardInfo.lc_longitude, showAddFlag);
		}
	}

	/**
	 * Decodes the encoded scope before checking it, so "a+b" is tested as "a b". On a format
	 * failure the field is cleared so the user retypes it.
	 */
	private void validateScope(String scope) {
		String _scope = null;
		try {
			_scope = URLDecoder.decode(scope, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (_scope.equals("")) {
			Toast.makeText(this, "经营范围为空,请核对您的信息！",
					Toast.LENGTH_LONG).show();
			scopeValid = false;
		} else if (!InputValidator.isValidScope(_scope)) {
			Toast.makeText(this, "经营范围格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			scopeEdit.setText("");
			scopeValid = false;
		} else {
			scopeValid = true;
		}
	}

	/**
	 * Receives the encoded text; encoding "" yields "", so the empty check still works.
	 */
	private void validateIndustry(String industry) {
		if (industry.equals("")) {
			Toast.makeText(this, "所属行业为空,请核对您的信息！",
					Toast.LENGTH_LONG).show();
			industryValid = false;
		} else {
			industryValid = true;
		}
	}

	/**
	 * Same empty-only check on the encoded address; there is no format rule here.
	 */
	private void validateAddress(String address) {
		if (address.equals("")) {
			Toast.makeText(this, "详情地址为空,请核对您的信息！",
					Toast.LENGTH_LONG).show();
			addressValid = false;
		} else {
			addressValid = true;
		}
	}

	/**
	 * Empty-only check on the encoded company name.
	 */
	private void validateCompany(String company) {

		if (company.equals("")) {
			Toast.makeText(this, "公司为空,请核对您的信息！", Toast.LENGTH_LONG)
					.show();
			companyValid = false;
		} else {
			companyValid = true;
		}
	}

	/**
	 * A format failure clears urlEdit, while an empty value leaves the field as it is.
	 */
	private void validateUrl(String _url) {

		if (_url.equals("")) {
			Toast.makeText(this, "网址为空,请核对您的信息！", Toast.LENGTH_LONG).show();
			urlValid = false;
		} else if (!InputValidator.isValidUrl(_url)) {
			Toast.makeText(this, "网址格式不正确，请检查后重新填写", Toast.LENGTH_LONG)
					.show();
			urlEdit.setText("");
			urlValid = false;
		} else {
			urlValid = true;
		}
	}

	/**
	 * On a bad format, besides clearing the field, focusability is enabled before requestFocus so
	 * the focus request can take effect, then the soft keyboard is opened on the field.
	 */
	private void validateEmail(String email) {

		if (email.equals("")) {
			Toast.makeText(this, "邮箱为空,请核对您的信息！", Toast.LENGTH_LONG)
					.show();
			emailValid = false;
		} else if (!InputValidator.isValidEmail(email)) {
			Toast.makeText(this, "邮箱格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			emailEdit.setText("");
			InputMethodManager inputManager = (InputMethodManager) emailEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			emailEdit.setFocusable(true);
			emailEdit.setFocusableInTouchMode(true);
			emailEdit.requestFocus();
			inputManager.showSoftInput(emailEdit, 0);
			emailValid = false;
		} else {
			emailValid = true;
		}
	}

	private void validateQq(String qq) {

		if (qq.equals("")) {
			Toast.makeText(this, "QQ为空,请核对您的信息！", Toast.LENGTH_LONG)
					.show();
			qqValid = false;
		} else if (!InputValidator.isValidQq(qq)) {
			Toast.makeText(this, "QQ格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			qqEdit.setText("");
			qqValid = false;
		} else {
			qqValid = true;
		}
	}

	/**
	 * saveCard passes the text from faxEdit here. The empty test uses the decoded value, the
	 * format test uses the value as passed, and a failure clears faxEdit.
	 */
	private void validateWeixin(String wechat) {
		String _wechat = null;
		try {
			_wechat = URLDecoder.decode(wechat, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (_wechat.equals("")) {
			Toast.makeText(this, "微信为空,请核对您的信息！",
					Toast.LENGTH_LONG).show();
			wechatValid = false;
		} else if (InputValidator.isValidWeixin(wechat)) {
			wechatValid = true;
		} else {
			Toast.makeText(this, "微信格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			faxEdit.setText("");
			wechatValid = false;
		}
	}

	/**
	 * Checks the company telephone; a failure clears companyTelEdit, not the mobile field.
	 */
	private void validateTel(String tel) {

		if (tel.equals("")) {
			Toast.makeText(this, "电话为空,请核对您的信息！", Toast.LENGTH_LONG)
					.show();
			telValid = false;
		} else if (!InputValidator.isValidTel(tel)) {
			Toast.makeText(this, "电话格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			companyTelEdit.setText("");
			telValid = false;
		} else {
			telValid = true;
		}
	}

	/**
	 * A failure clears mobileEdit, so the next save reports it as empty until the user refills it.
	 */
	private void validateMobile(String mobile) {
		if (mobile.equals("")) {
			Toast.makeText(this, "手机号为空,请核对您的信息！",
					Toast.LENGTH_LONG).show();
			mobileValid = false;
		} else if (!InputValidator.isValidMobile(mobile)) {
			Toast.makeText(this, "手机号格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			mobileEdit.setText("");
			mobileValid = false;
		} else {
			mobileValid = true;
		}
	}

	/**
	 * Like validateScope, it checks the decoded name and clears realNameEdit on a format failure.
	 */
	private void validateName(String name) {
		String _name = null;
		try {
			_name = URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (_name.equals("")) {
			Toast.makeText(this, "姓名为空,请核对您的信息！", Toast.LENGTH_LONG)
					.show();
			nameValid = false;
		} else if (!InputValidator.isValidName(_name)) {
			Toast.makeText(this, "姓名格式不正确，请检查后重新填写",
					Toast.LENGTH_LONG).show();
			realNameEdit.setText("");
			nameValid = false;
		} else {
			nameValid = true;
		}
	}

	// 如果信息正确则上传
	private void uploadCard(String company, String name, String tel,
			String companyTel, String fax, String qq, String email, String url,
			String add, String industry, String scope, String lat,
			String longitude, String showFlag) {

		// The argument order differs from this method's parameters: fax precedes companyTel,
		// scopeType is inserted after scope, and qq, url, showFlag and the coordinates follow.
		// Keep both orders in step when editing.
		String url_path = UrlBuilder.cardEditUrl(
				cardInfo.lc_id, company, name, tel, fax, companyTel,
				email, add, industry, scope, scopeType, qq, url, showFlag, lat,
				longitude);
		Log.d("MyCardInfoActivity", "url_path=" + url_path);
		HttpRequester rechargeRequester = new HttpRequester(context, url_path,
				true, requestHelper);
		// The callback gets the submitted text fields but not fax, coordinates or showFlag.
		rechargeRequester.setCallback(new CardUpdateCallback(this, company,
				name, tel, companyTel, qq, email, url, add, industry, scope));
	}

	/**
	 * Hides the soft keyboard for touches that reach the activity. When nothing has focus,
	 * getCurrentFocus returns null and the exception is swallowed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		try {
			manager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("MyCardInfoActivity", "NOW IS onResume");
		// The "flg" key in "map_addr" marks that the address should be refreshed. It is cleared
		// below, so this block runs once per time the flag is set.
		SharedPreferences map_sharedPreferences = getSharedPreferences(
				"map_addr", Context.MODE_PRIVATE);
		Boolean flg = map_sharedPreferences.getBoolean("flg", false);
		SharedPreferences.Editor editor = map_sharedPreferences.edit();
		if (flg) {
			// Re-enables the address field and reloads address and coordinates from the stored
			// rows; as in initViews, the last row wins.
			addressEdit.setEnabled(true);
			/**
			 * 详细地址，经度，纬度
			 */
			ArrayList cardList = cardStore
					.queryUserCards(MyApplication.userId);
			if (cardList != null && cardList.size() > 0) {
				for (int i = 0; i < cardList.size(); i++) {
					if (((Map) cardList.get(i)).get("lc_address") != null
							&& !((Map) cardList.get(i)).get("lc_address")
									.equals("")) {
						cardInfo.lc_address = ((Map) cardList.get(i)).get(
								"lc_address").toString();
					}
					cardInfo.lc_latitude = ((Map) cardList.get(i)).get(
							"lc_latitude").toString();
					cardInfo.lc_longitude = ((Map) cardList.get(i)).get(
							"lc_longitude").toString();
					Log.d("MyCardInfoActivity", "333=" + cardInfo.lc_address
							+ "---" + cardInfo.lc_latitude + "----"
							+ cardInfo.lc_longitude);
				}
			}
			/**
			 * 用户名等信息
			 */
			cardInfo.lc_company = URLEncoder.encode(companyEdit.getText()
					.toString().trim());
			// Captures the current form text into cardInfo before 291 is posted, so edits made
			// before leaving the screen are kept. Company, name, website, industry and scope use
			// the one-argument encoder.
			cardInfo.lc_name = URLEncoder.encode(realNameEdit.getText()
					.toString().trim());
			cardInfo.lc_tel = mobileEdit.getText().toString().trim();
			cardInfo.lc_companytel = companyTelEdit.getText().toString().trim();
			cardInfo.lc_chuanzhen = faxEdit.getText().toString().trim();
			cardInfo.lc_qq = qqEdit.getText().toString().trim();
			cardInfo.lc_email = emailEdit.getText().toString().trim();
			cardInfo.lc_wz = URLEncoder.encode(urlEdit.getText().toString()
					.trim());
			cardInfo.lc_hytype = URLEncoder.encode(industryEdit.getText()
					.toString().trim());
			cardInfo.lc_fanwei = URLEncoder.encode(scopeEdit.getText()
					.toString().trim());
			uiHandler.sendEmptyMessage(291);
			// The save button is made visible whenever this refresh runs.
			saveButton.setVisibility(View.VISIBLE);
			// commit writes synchronously, so the cleared flag is stored before the next onResume
			// can read it.
			editor.putBoolean("flg", false);
			editor.commit();
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the hide checkbox is handled; changes from any other button are ignored.
		switch (buttonView.getId()) {
		case R.id.hide_test_checkbox:
			// Updates only the in-memory flag; nothing is persisted until saveHideFlag is called.
			if (isChecked) {
				openAddHide = true;
			} else {
				openAddHide = false;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Writes the flag to the same preference file and key that initViews reads, synchronously via
	 * commit; the boolean commit returns is ignored.
	 */
	void saveHideFlag(boolean flag) {
		SharedPreferences openAddHideFlag = this.getSharedPreferences(
				"isOpenAddHide", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = openAddHideFlag.edit();
		editor.putBoolean("isOpenAddHide", flag);
		editor.commit();
	}
}
