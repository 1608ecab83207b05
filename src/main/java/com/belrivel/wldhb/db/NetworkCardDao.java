/*
 * Reads and writes card records in three local SQLite tables, networkcards, mycards and userinfo,
 * through DbHelper. Query methods build raw SQL with an int id concatenated in and return whatever
 * list DbHelper.query produces. Each save method is an upsert: the private exists helper counts
 * matching rows with a parameterized query, then the method either inserts a full ContentValues
 * row or updates the matching row with the same columns. The three tables take slightly different
 * column sets, and they use different keys.
 */
package com.belrivel.wldhb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.belrivel.wldhb.entity.NetworkCard;

import java.util.ArrayList;

/**
 * 网络名片信息就的Dao类。
 */
public class NetworkCardDao {
	
	/**
	 * Returns a raw ArrayList whose element type depends on DbHelper.query.
	 */
	public ArrayList queryAllNetworkCards() {
		ArrayList<NetworkCard> list = new ArrayList<NetworkCard>();
		String sql = "select * from networkcards";
		list = DbHelper.query(sql);
		return list;
	}
	
	public ArrayList queryNetworkCardById(int id) {
		ArrayList<NetworkCard> list = new ArrayList<NetworkCard>();
		// Because id is an int, it can only add digits to the SQL: id 12 gives "select * from
		// networkcards where lc_id=12".
		String sql = "select * from networkcards where lc_id=" + id;
		list = DbHelper.query(sql);
		return list;
	}
	
	public void saveNetworkCard(NetworkCard item) {
		// Existence is keyed on lc_id alone, so saving through this method keeps at most one
		// networkcards row per lc_id.
		if (!exists("networkcards", "lc_id=?", new String[] { String.valueOf(item.lc_id) })) {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			// networkcards stores coordinates; saveMyCard does not write them, while saveUserCard
			// does.
			values.put("lc_latitude", item.lc_latitude);
			values.put("lc_longitude", item.lc_longitude);
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			// SQLiteDatabase.insert signals failure by returning -1, not by throwing, and that
			// result is not checked here.
			DbHelper.getDatabase().insert("networkcards", null, values);
		} else {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			values.put("lc_latitude", item.lc_latitude);
			values.put("lc_longitude", item.lc_longitude);
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			// The update matches on lc_id, and because lc_id is also in values, the row keeps the
			// same key.
			DbHelper.getDatabase().update("networkcards", values, "lc_id=?", new String[] { item.lc_id });
		}
	}
	
	// 我的名片
	
	public ArrayList queryMyCards(int uid) {
		ArrayList<NetworkCard> list = new ArrayList<NetworkCard>();
		// Filters by owner, so this lists every mycards row for that lc_uid.
		String sql = "select * from mycards where lc_uid=" + uid;
		list = DbHelper.query(sql);
		return list;
	}
	
	public void deleteMyCard(int id, int uid) {
		// Both id and uid must match, so a card id owned by another user deletes nothing.
		String sql = "delete from mycards where lc_id=" + id + " and lc_uid=" + uid;
		DbHelper.execute(sql);
	}
	
	public void saveMyCard(NetworkCard item) {
		// The check ignores lc_uid, so a card already stored under another owner takes the update
		// path, and its lc_uid becomes item.lc_uid.
		if (!exists("mycards", "lc_id=?", new String[] { String.valueOf(item.lc_id) })) {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_uid", item.lc_uid);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			// No latitude or longitude is written for mycards in either branch.
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			DbHelper.getDatabase().insert("mycards", null, values);
		} else {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_uid", item.lc_uid);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			DbHelper.getDatabase().update("mycards", values, "lc_id=?", new String[] { item.lc_id });
		}
	}
	public void saveUserCard(NetworkCard item) {
		// Keyed on the pair lc_id and lc_uid, so one card can have a separate row for each user.
		if (!exists("userinfo", "lc_id=? and lc_uid=?",
				new String[] { String.valueOf(item.lc_id), String.valueOf(item.lc_uid) })) {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_uid", item.lc_uid);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			// The suffix "1" marks the insert branch and "2" the update branch, so the debug log
			// shows which path ran.
			Log.d("DBTool", "lc_address1=" + item.lc_address);
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			values.put("lc_latitude", item.lc_latitude);
			values.put("lc_longitude", item.lc_longitude);
			DbHelper.getDatabase().insert("userinfo", null, values);
		} else {
			ContentValues values = new ContentValues();
			values.put("lc_id", item.lc_id);
			values.put("lc_uid", item.lc_uid);
			values.put("lc_title", item.lc_title);
			values.put("lc_yhid", item.lc_yhid);
			values.put("lc_name", item.lc_name);
			values.put("lc_tel", item.lc_tel);
			values.put("lc_email", item.lc_email);
			values.put("lc_datetime", item.lc_datetime);
			values.put("lc_hytype", item.lc_hytype);
			values.put("lc_company", item.lc_company);
			values.put("lc_companytel", item.lc_companytel);
			values.put("lc_chuanzhen", item.lc_chuanzhen);
			values.put("lc_qq", item.lc_qq);
			values.put("lc_wz", item.lc_wz);
			values.put("lc_address", item.lc_address);
			Log.d("DBTool", "lc_address2=" + item.lc_address);
			values.put("lc_fanwei", item.lc_fanwei);
			values.put("lc_xiaoxifb", item.lc_xiaoxifb);
			values.put("lc_yewufb", item.lc_yewufb);
			values.put("lc_jingyingtp", item.lc_jingyingtp);
			values.put("lc_true", item.truenum);
			values.put("lc_false", item.falsenum);
			values.put("lc_gongxiangfen", item.share_points);
			values.put("lc_zdgongxiangfen", item.zd_share_points);
			values.put("lc_jinbi", item.gold_coins);
			values.put("lc_zdjinbi", item.zd_gold_coins);
			values.put("lc_guanfang", item.lc_guanfang);
			values.put("lc_renzheng", item.lc_renzheng);
			values.put("lc_latitude", item.lc_latitude);
			values.put("lc_longitude", item.lc_longitude);
			// The where clause and arguments mirror the existence check, so the update targets the
			// same row that exists() found.
			DbHelper.getDatabase().update("userinfo", values, "lc_id=? and lc_uid=?",
					new String[] { item.lc_id, String.valueOf(item.lc_uid) });
		}
	}

	public ArrayList queryUserCards(int id) {
		ArrayList<NetworkCard> list = new ArrayList<NetworkCard>();
		// Filters only by lc_id, so the result holds this card's rows for every lc_uid.
		String sql = "select * from userinfo where lc_id="+id;
		list = DbHelper.query(sql);
		return list;
	}

	private boolean exists(String table, String where, String[] args) {
		// Passing null for columns selects all of them, but only the row count is used.
		Cursor cursor = DbHelper.getDatabase().query(table, null, where, args, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			// finally closes the cursor on both the normal return and an exception from getCount.
			cursor.close();
		}
	}
}
