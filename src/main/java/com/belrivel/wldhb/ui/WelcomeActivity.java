/*
 * Splash screen that restores login state from preferences and, after a delay, hands control to
 * the next page. onCreate shows the image, then decideNextPage repairs or restores MyApplication's
 * static user fields. It then posts one of two delayed messages to WelcomeHandler. goToGuide and
 * goToMainOrLogin are package-visible, and each finishes this activity after starting the next
 * page. The activity also reports to JPush in onResume and onPause and registers itself with
 * AppManager.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UserPreferences;

/**
 * 欢迎页面
 *
 * @Title: WelcomeActivity.java
 */
public class WelcomeActivity extends KeyboardAwareActivity {

    /** 欢迎大图 */
    private ImageView welcomeImage;
    private Context context = this;
    private boolean firstIn = false;
    private String memoryFlag = "";

    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new WelcomeHandler(this);


    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast.
     */
    private long lastBackPressTime = 0;


    /**
     * 首次启动时加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        intent.getData();
        System.out.println("scheme:" + scheme);
        com.g.a.a_2.a(this);
        decideNextPage();
    }

    /**
     * 重新显示启动时加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Registered by class on every resume.
        AppManager.getInstance().addActivity(WelcomeActivity.class);
    }

    /**
     * 不显示时加载
     */
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

   
    /**
     * 程序结束时加载
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出后不再打开下一个页面
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 判断使用
     */
    private void decideNextPage() {
        welcomeImage = (ImageView) this.findViewById(R.id.img_welcome);
        welcomeImage.setImageResource(R.drawable.welcome);
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences userInfo = this.getSharedPreferences("userinfo", MODE_PRIVATE);

        // Defaults to no, so only a stored yes enters the block below.
        memoryFlag = userInfo.getString("isMemory", "no");
        if (memoryFlag.equals("yes")) {
            // The static invite code is checked here, not the stored one. If it is empty, the
            // saved login is wiped, the flag is set back to no and the static user fields are
            // zeroed.
            if (TextUtils.isEmpty(MyApplication.inviteCode)) {
                userInfo.edit().putString("isMemory", "no").commit();
                UserPreferences userPreferences = new UserPreferences(this);
                userPreferences.clearUserInfo();
                userPreferences.saveUserInfo("fail", 0, MyApplication.username, 0, "", "");
                MyApplication.loggedIn = false;
                MyApplication.id = 0;
                MyApplication.userId = 0;
                MyApplication.userType = 0;
            } else {
                // Otherwise the stored username, uid and yqm are copied into MyApplication and the
                // user is marked logged in; uid is stored into id.
                String name = userInfo.getString("username", null);
                int id = userInfo.getInt("uid", 0);
                String invite = userInfo.getString("yqm", null);
                MyApplication.username = name;
                MyApplication.id = id;
                MyApplication.loggedIn = true;
                MyApplication.inviteCode = invite;
            }
        }
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        firstIn = preferences.getBoolean("isFirstIn", true);
        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (!firstIn) {
            // Not the first run: message 1000 after 3000 ms. First run, or no isFirstIn saved yet:
            // message 1001 after the same delay. WelcomeHandler receives either one.
            delayHandler.sendEmptyMessageDelayed(1000, 3000);
        } else {
            delayHandler.sendEmptyMessageDelayed(1001, 3000);
        }
    }

    final void goToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the next page does
        // not return here.
        finish();
    }

    final void goToMainOrLogin() {
    	// Set first, so it is true whichever page follows.
    	MyApplication.initDone = true;
        SharedPreferences userInfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        String name = userInfo.getString("username", null);
        int id = userInfo.getInt("id", 0);
        int userid = userInfo.getInt("userid", 0);
        String invite = userInfo.getString("yqm", null);

        MyApplication.username = name;
        MyApplication.id = id;
        MyApplication.userId = userid;
        // loggedIn is set true here and only reset below, so the stored invite code alone decides
        // the page. A missing yqm reads as null, TextUtils.isEmpty treats it as empty, and
        // LoginActivity opens.
        MyApplication.loggedIn = true;
        MyApplication.inviteCode = invite;
        // 没有邀请码时清除登录信息
        if (TextUtils.isEmpty(invite)) {
            UserPreferences userPreferences = new UserPreferences(this);
            userPreferences.clearUserInfo();
            userPreferences.saveUserInfo("fail", 0, MyApplication.username, 0, "", "");
            MyApplication.loggedIn = false;
            MyApplication.id = 0;
            MyApplication.userId = 0;
            MyApplication.userType = 0;
        }
    	if (MyApplication.loggedIn) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    	finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms exits. Presses at 0 and 1500 ms exit; presses at 0 and
            // 2500 ms show the toast again and start a new window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().exitApp(this.context);
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
