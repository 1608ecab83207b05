/*
 * Serves a ViewPager from a list of prebuilt views through the PagerAdapter overloads that take a
 * View container, adding and removing the list entry at each position. Each view is its own key,
 * and no paging state is saved or restored.
 */
package com.belrivel.wldhb.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
    private List items;

    public ListPagerAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position));
        return items.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing is stored when the pager saves its state.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
