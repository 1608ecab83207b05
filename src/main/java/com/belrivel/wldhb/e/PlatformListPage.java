/*
 * Lists every platform that ShareSDK reports in a plain ListView. platforms and names are filled
 * in the same loop, so row i and platforms.get(i) are always the same platform. A click wraps that
 * one platform in a new list and passes it to shareToPlatforms.
 */
package com.belrivel.wldhb.e;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;

/**
 * 平台列表：点击一个平台即分享到该平台。
 */
public class PlatformListPage extends SharePage {

	final ArrayList<Platform> platforms = new ArrayList<Platform>();

	@Override
	public void onCreate() {
		super.onCreate();
		ArrayList<String> names = new ArrayList<String>();
		for (Platform plat : ShareSDK.getPlatformList()) {
			platforms.add(plat);
			names.add(plat.getName());
		}
		ListView list = new ListView(getContext());
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new PlatformItemClickListener(this));
		setContentView(list);
	}

	final void share(android.view.View view, int position) {
		ArrayList<Platform> items = new ArrayList<Platform>();
		items.add(platforms.get(position));
		shareToPlatforms(view, items);
	}
}
