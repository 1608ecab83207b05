/*
 * Stores the logged-in user's session fields in the private "userinfo" SharedPreferences file and
 * reads them back as a map. The context must come from the one-argument constructor; with the
 * no-argument constructor it stays null, and every method fails on getSharedPreferences.
 */
package com.belrivel.wldhb.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息配置文件。
 */
public class UserPreferences {
	
	private Context context;
	
	public UserPreferences() {
		
	}
	
	public UserPreferences(Context context) {
		this.context = context;
	}
	
	public boolean saveUserInfo(String loginflag, int id, String username, int userid, String password, String yqm) {
		SharedPreferences prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("loginflag", loginflag);
		editor.putInt("id", id);
		editor.putString("username", username);
		editor.putInt("userid", userid);
		// 密码不保存在本地，旧版本留下的也删除
		editor.remove("password");
		editor.putString("yqm", yqm);
		// commit writes synchronously and returns whether the write succeeded, and that result
		// goes straight to the caller.
		return editor.commit();
	}
	
	public void clearUserInfo() {
		SharedPreferences prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// clear() removes every key in the file, including yqm and any stored password.
		editor.clear().commit();
	}
	
	/**
	 * Missing entries default to "" for strings and 0 for ints, so a fresh install yields
	 * loginflag "" and id 0. yqm is saved but not returned here.
	 */
	public Map loadUserInfo() {
		Map map = new HashMap<>();
		SharedPreferences prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String loginflag = prefs.getString("loginflag", "");
		int id = prefs.getInt("id", 0);
		String username = prefs.getString("username", "");
		int userid = prefs.getInt("userid", 0);
		// saveUserInfo removes this key, so after any save the value read here is "".
		String password = prefs.getString("password", "");
		map.put("loginflag", loginflag);
		map.put("id", id);
		map.put("username", username);
		map.put("userid", userid);
		map.put("password", password);
		return map;
	}

}
