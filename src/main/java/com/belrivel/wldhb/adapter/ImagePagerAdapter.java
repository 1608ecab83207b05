/*
 * Feeds a ViewPager with pages that are already-built views held in a list. Each page view serves
 * as its own key, so isViewFromObject is an identity check and destroyItem simply removes that
 * view from the pager.
 */
package com.belrivel.wldhb.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter{

	ArrayList images = null;

	public ImagePagerAdapter(ArrayList data){
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if(data != null)
			this.images = data;
		else
			this.images = new ArrayList();
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = (View) images.get(position);

		((ViewPager) container).addView(imageLayout);
		return images.get(position);
	}

}
