/*
 * Three-page intro pager. Scrolling on while already at the last page stores isFirstIn = false in
 * the "first_pref" preferences and opens LoginActivity. Back must be pressed twice within two
 * seconds to exit. reachedLastPage carries state from one onPageScrolled call to the next, so the
 * jump happens only on a later scroll callback at the last page.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.adapter.ListPagerAdapter;
import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

import java.util.ArrayList;

/**
 * 应用引导页
 */
public class GuideActivity extends KeyboardAwareActivity implements
		ViewPager.OnPageChangeListener {
	// 各个引导页
	private ArrayList<View> pageViews;
	private ListPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private SharedPreferences prefs;
	private Context context = this;
	/**
	 * Set by a scroll callback at position 2. The next callback at position 2 while it is true
	 * triggers the login.
	 */
	private boolean reachedLastPage = false;
	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		prefs = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		initPages();
	}

	/**
	 * 跳转至登陆页面
	 */
	private void enterLogin() {
		// The static flag is set before LoginActivity starts, so it is already true when that
		// screen opens.
		MyApplication.guideFinished = true;
		startActivity(new Intent(context, LoginActivity.class));
		finish();
	}

	/**
	 * 标记不再首次引导
	 */
	private void markFirstRunDone() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is stored before this activity finishes.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化三个引导页
	 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.what_new_one, null));
		pageViews.add(inflater.inflate(R.layout.what_new_two, null));
		pageViews.add(inflater.inflate(R.layout.what_new_three, null));
		pagerAdapter = new ListPagerAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// isFinishing blocks repeated launches, since scroll callbacks can keep arriving after
		// finish() has been called.
		if (reachedLastPage && position == 2 && !isFinishing()) {
			// go to log in activity
			markFirstRunDone();
			enterLogin();
		}
		// Position 2 is the third and last entry added in initPages.
		if (position == 2) {
			reachedLastPage = true;
		} else {
			reachedLastPage = false;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * 点击两次，退出软件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first press, or any press more than 2000 ms after the last one, only shows a
			// toast and records the time. For example, presses at 0 ms and 1500 ms exit, while
			// presses at 0 ms and 2500 ms show the toast twice.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				AppManager.getInstance().exitApp(context);
			}
			// Back is always consumed here, so the default back handling never runs.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
