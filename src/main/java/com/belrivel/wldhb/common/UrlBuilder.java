/*
 * Builds request URLs for the app's server endpoints by appending caller values to fixed base
 * addresses, and reports whether a network connection is up. Every builder is a stateless static
 * method: arguments are inserted verbatim in the order written, with no encoding, so any escaping
 * must happen before the call. Several methods send an argument under a different query name than
 * its parameter name, so the server-side names are the ones in the strings. isNetworkAvailable
 * does not depend on the builders.
 */
package com.belrivel.wldhb.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 统一管理网络请求的URL。
 */
public class UrlBuilder {
	
	/**
	 * Public and not final, so any code can reassign it, and every reader sees the latest value.
	 */
	public static String PAY_NOTIFY_URL = "http://www.cardapp.example/interface/pay/notify_url.php";
	
	/**
	 * 申请合伙人
	 */
	public static String regPartnerUrl(int userid) {
		// An int is appended as decimal text: userid 42 gives a query ending in "?id=42".
		String url = "http://www.cardapp.example/interface/regpartner.php?id=" + userid;
		return url;
	}
	
	/**
	 * 个人认证，企业认证
	 */
	public static String regCertUrl(int userid) {
		String url = "http://www.cardapp.example/interface/regrenzheng.php?id=" + userid;
		return url;
	}
	
	/**
	 * 提供名片分享H5页面的链接。
	 */
	public static String cardShowUrl(int id) {
		String url = "http://www.cardapp.example/index.php?p=appcard_show&id=" + id;
		return url;
	}
	
	public static String cardShowEncodedUrl(int id) {
		// %26 is the percent-encoded '&', so when this URL is embedded as a parameter of another
		// URL, id stays inside p's value. For id 5 the query reads "appcard_show%26id=5" and
		// decodes to "appcard_show&id=5".
		String url = "http://www.cardapp.example/index.php?p=appcard_show%26id=" + id;
		return url;
	}
	
	/**
	 * 关于我们
	 */
	public static String aboutUsUrl() {
		// This page and the two that follow share one path and differ only in the id parameter.
		String url = "http://www.cardapp.example/index.php?p=gywm&id=6";
		return url;
	}
	
	/**
	 * 平台介绍
	 */
	public static String introPageUrl() {
		String url = "http://www.cardapp.example/index.php?p=gywm&id=7";
		return url;
	}
	
	/**
	 * 联系我们
	 */
	public static String contactPageUrl() {
		String url = "http://www.cardapp.example/index.php?p=gywm&id=8";
		return url;
	}
	
	/**
	 * 充值
	 */
	public static String rechargeUrl(int userid, String money, int type) {
		// money is a String and is appended unchanged: userid 3, money "9.90" and type 1 give
		// "uid=3&money=9.90&type=1".
		String url = "http://www.cardapp.example/interface/chongzhi.php?uid=" + userid + "&money=" + money + "&type=" + type;
		return url;
	}
	
	/**
	 * 分享
	 */
	public static String shareUrl(int userid, int cardid) {
		// cardid is sent under the name "type", while "id" carries the user id.
		String url = "http://www.cardapp.example/interface/fenxiang.php?id=" + userid + "&type=" + cardid;
		return url;
	}
	
	/**
	 * 找回密码 -- 安全问题
	 */
	public static String passwordBackSecurityUrl(String username, String question1, String question2, String answer1, String answer2) {
		// The query order is question1, answer1, question2, answer2, which differs from the
		// argument order, and the username is sent as "id".
		String url = "http://www.cardapp.example/interface/pwd_back_mibao.php?id=" + username + "&lc_problem1=" + question1
				+ "&lc_answer1=" + answer1 + "&lc_problem2=" + question2 + "&lc_answer2=" + answer2;
		return url;
	}
	
	/**
	 * 密保设置
	 */
	public static String securityEditUrl(String username, String question1, String question2, String answer1, String answer2) {
		// Same field order as the security-question lookup, but the username is sent as "lc_user".
		String url = "http://www.cardapp.example/interface/mibao_edit.php?lc_user=" + username + "&lc_problem1=" + question1 + "&lc_answer1=" + answer1 + "&lc_problem2=" + question2 + "&lc_answer2=" + answer2;
		return url;
	}
	
	/**
	 * 密保信息
	 */
	public static String securityUrl(String username) {
		String url = "http://www.cardapp.example/interface/mibao.php?id=" + username;
		return url;
	}
	
	/**
	 * 电话文件下载地址
	 */
	public static String telFileUrl(String userid) {
		// userid becomes a path segment, so "7" yields ".../upload/7/wldhbtel.txt".
		String url = "http://www.cardapp.example/upload/" + userid + "/wldhbtel.txt";
		return url;
	}
	
	/**
	 * 登录
	 */
	public static String loginUrl(String username, String password) {
		String url = "http://www.cardapp.example/interface/ctlogin.php?username=" + username + "&password=" + password;
		return url;
	}
	
	/**
	 * 注册
	 */
	public static String registerUrl(String username, String password, String tel, String yqm, String email) {
		// yqm is sent under the name "yqcode".
		String url = "http://www.cardapp.example/interface/ctreg.php?username=" + username + "&password=" + password + "&tel="
				+ tel + "&yqcode=" + yqm + "&email=" + email;
		return url;
	}
	
	/**
	 * 个人中心 -- 修改密码
	 */
	public static String editPasswordUrl(String id, String oldpwd, String newpwd) {
		String url = "http://www.cardapp.example/interface/pwd_edit.php?id=" + id + "&oldpwd=" + oldpwd + "&newpwd=" + newpwd;
		return url;
	}
	
	/**
	 * 个人中心 -- 首次登陆修改密码
	 */
	public static String setPasswordUrl(String id, String newpwd) {
		String url = "http://www.cardapp.example/interface/set_edit.php?id=" + id + "&newpwd=" + newpwd;
		return url;
	}
	
	/**
	 * 找回密码 -- 邮箱
	 */
	public static String passwordBackEmailUrl(String username, String email) {
		String url = "http://www.cardapp.example/interface/pwd_back_email.php?id=" + username + "&email=" + email;
		return url;
	}
	
	/**
	 * 名片列表
	 */
	public static String cardListUrl(int page) {
		String url = "http://www.cardapp.example/interface/ctcardlist.php?page=" + page;
		return url;
	}
	
	/**
	 * 获取附近的名片列表
	 */
	public static String nearbyCardListUrl(String x, String y) {
		
		// x and y arrive as strings, so the coordinates keep whatever formatting and precision the
		// caller gave them.
		String url = "http://www.cardapp.example/interface/ctcardlistnear.php?x="+x+"&y="+y;
		return url;
		
	}
	
	/**
	 * 获取名片信息
	 */
	public static String cardDetailUrl(int id) {
		String url = "http://www.cardapp.example/interface/ctcardshow.php?id=" + id;
		return url;
	}
	
	/**
	 * 我的名片列表
	 */
	public static String myCardListUrl(int userid, int page) {
		String url = "http://www.cardapp.example/interface/mycard_list.php?id=" + userid + "&page=" + page;
		return url;
	}
	
	/**
	 * 添加名片
	 */
	public static String addCardUrl(int userid, int ctname) {
		String url = "http://www.cardapp.example/interface/card_add.php?id=" + userid + "&ctname=" + ctname;
		return url;
	}
	
	/**
	 * 我的名片 -- 删除名片
	 */
	public static String deleteMyCardUrl(int userid, int ctname) {
		String url = "http://www.cardapp.example/interface/mycard_del.php?id=" + userid + "&ctname=" + ctname;
		return url;
	}
	
	/**
	 * 金币置顶
	 */
	public static String cardGoldTopUrl(int userid, int jinbi) {
		String url = "http://www.cardapp.example/interface/card_top_jinbi.php?id=" + userid + "&jinbi=" + jinbi;
		return url;
	}
	
	/**
	 * 共享分置顶
	 */
	public static String cardShareTopUrl(int userid, int gongxiangfen) {
		String url = "http://www.cardapp.example/interface/card_top_fen.php?id=" + userid + "&gongxiangfen=" + gongxiangfen;
		return url;
	}
	
	/**
	 * 搜索
	 */
	public static String searchUrl(String address, String hangye, String xinxi, String key) {
		String url = "http://www.cardapp.example/interface/search_list.php?address=" + address + "&hangye=" + hangye
				+ "&xinxi=" + xinxi + "&key=" + key;
		return url;
	}
	
	/**
	 * 名片搜索结果
	 */
	public static String cardListByUserUrl(String ctyh) {
		String url = "http://www.cardapp.example/interface/ctcardlist_search.php?ctyh=" + ctyh;
		return url;
	}
	
	/**
	 * 二维码
	 */
	public static String qrCodeUrl(String ctyh) {
		// This is the only builder that targets a different host; ctyh becomes the "text"
		// parameter.
		String url = "http://qr.liantu.com/api.php?text=" + ctyh;
		return url;
	}
	
	/*
	 * 名片编辑
	 */
	public static String cardEditUrl(String id, String company, String name, String tel, String fax, 
			String companytel, String email, String address, String type, String fanwei, String jingyingtp, 
			String qq, String website, String lc_hide, String x, String y) {
		
		// Parameters follow the argument order, except that fax is sent as "chuanzhen" and website
		// as "wz".
		String url = "http://www.cardapp.example/interface/ctcardshowedit.php?id=" + id + "&company=" + company + "&name=" + name
				+ "&tel=" + tel + "&chuanzhen=" + fax + "&companytel=" + companytel + "&email=" + email
				+ "&address=" + address + "&type=" + type + "&fanwei=" + fanwei + "&jingyingtp=" + jingyingtp
				+ "&qq=" + qq + "&wz=" + website + "&lc_hide=" + lc_hide + "&x=" + x + "&y=" + y;
		return url;
	
	}
	
	/*
	 * 版本更新
	 */
	public static String updateUrl(String version) {
		String url = "http://www.cardapp.example/interface/update.php?version=" + version;
		return url;
	}
	
	/*
	 * 意见反馈
	 */
	public static String feedbackUrl(String id, String username, String tel, String content) {
		// content is sent under the short name "con".
		String url  = "http://www.cardapp.example/interface/fankui.php?id=" +id+ "&username=" +username+ "&tel="+ tel +"&con=" + content;
		return url;
	}
	
	/*
	 * 名片统计
	 */
	public static String cardStatsUrl(int userid) {
		String url = "http://www.cardapp.example/interface/ctzdtongjitotal.php?id=" + userid;
		return url;
	}
	
	/*
	 * 投票
	 */
	public static String voteUrl(int cardid, int truefalse, int userid) {
		// userid is sent as "mid", and cardid as "id".
		String url = "http://www.cardapp.example/interface/ctvote.php?id=" + cardid + "&truefalse=" + truefalse + "&mid=" + userid
				;
		return url;
	}
	
	
	/**
	 * 判断网络是否可用
	 * @return 是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which the null check
		// below covers.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); //获取当前已连接的网络
		// A network can be present without being connected, for example while it is still
		// connecting, and that case returns false.
		if (networkInfo != null && networkInfo.isConnected()) { //判断当前网络是否已连接
			return true;
		} else {
			return false;
		}
	}
	
}
