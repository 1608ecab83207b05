/*
 * Reads the search screen's keyword, region, industry and information type, URL-encodes them,
 * builds the search URL, opens the results screen with it and closes the search screen.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.wldhb.common.UrlBuilder;

import java.net.URLEncoder;

/**
 * 执行搜索的点击事件
 * 
 */
class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;
	/**
	 * Kept between clicks, so if the type field holds none of the three options, the previous
	 * click's code is sent; on the first click it is empty.
	 */
	private String scope;
	
	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
		scope = "";
	}

	@Override
	public void onClick(View v) {
		activity.industryName = URLEncoder.encode(activity.keywordEdit.getText().toString().trim());
		
		// 地区
		if (activity.regionText.getText().toString().trim().equals("请选择地区")) {
			// The placeholder text means no region was chosen, so the region is left empty.
			activity.regionName = "";
		} else { 
			activity.regionName = URLEncoder.encode(activity.regionText.getText().toString().trim());
		}
		
		activity.infoTypeName = URLEncoder.encode(activity.industryText.getText().toString().trim());
		
		// 算出范围
		if (activity.infoTypeText.getText().toString().trim().equals("经营范围")) {  
			scope = "1";
		} else if (activity.infoTypeText.getText().toString().trim().equals("业务范围")) {
			scope = "2";
		} else if (activity.infoTypeText.getText().toString().trim().equals("消息发布")) {
			scope = "3";
		}
		activity.searchText = scope;
		
		String urlString = UrlBuilder.searchUrl(activity.regionName,activity.infoTypeName,activity.searchText,activity.industryName);
		Intent intent = new Intent();
		intent.setClass(activity.context, SearchResultCardsActivity.class);
		intent.putExtra("ip", urlString);
		activity.startActivity(intent);
		activity.finish();
	}
}
