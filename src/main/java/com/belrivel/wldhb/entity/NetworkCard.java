/*
 * Serializable card record whose fields are public and are read and written directly by other
 * classes. String fields default to empty text and numeric fields to 0, so a card that has not
 * been filled in holds no nulls.
 */
package com.belrivel.wldhb.entity;

import java.io.Serializable;

/**
 * A business card as the server and the local tables hold it (the lc_ columns).
 */
public class NetworkCard implements Serializable {
	/**
	 * The fixed version id keeps serialized cards readable as long as the fields change only in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * lc_id is kept as text, but PartnerDeleteClickListener parses it with Integer.parseInt, so it
	 * has to hold an integer there.
	 */
	public String lc_id = "";
	// The user whose card holder keeps this card
	public int lc_uid;
	public String lc_title = "";
	public String lc_yhid = "";
	public String lc_name = "";
	public String lc_tel = "";
	public String lc_email = "";
	public String lc_datetime = "";
	public String lc_hytype = "";
	public String lc_company = "";
	public String lc_companytel = "";
	public String lc_chuanzhen = "";
	public String lc_qq = "";
	public String lc_wz = "";
	public String lc_address = "";
	public String lc_latitude = "";
	public String lc_longitude = "";
	public String lc_fanwei = "";
	public String lc_xiaoxifb = "";
	public String lc_yewufb = "";
	public String lc_jingyingtp = "";
	// Votes: how many marked the card true or false
	public String truenum = "";
	public String falsenum = "";
	public int share_points;
	public int zd_share_points;
	public int gold_coins;
	public int zd_gold_coins;
	public int lc_guanfang;
	// "1" when certified
	public String lc_renzheng = "";
	public String lc_partnernum = "";
	// A withdrawal record uses only these two
	public String money = "";
	public String time = "";
}
