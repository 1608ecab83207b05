/*
 * Feeds the main view pager from MainActivity's fragments list, read fresh on every call, so page
 * count and pages always match whatever that list holds right now.
 */
package com.belrivel.wldhb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return (Fragment) activity.fragments.get(index);
	}
}
