/*
 * Gives PullToRefreshBase a plain ScrollView and the two edge tests it needs. Pull-down is allowed
 * only at scroll position 0, and pull-up once the scroll position reaches the content height minus
 * the view height.
 */
package com.belrivel.wldhb.pullrefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView: pulls down at its top, up at its bottom.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// Content 2000 px tall in an 800 px view counts as at the bottom from scrollY 1200; with
		// no child, the view always counts as at the bottom.
		return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
