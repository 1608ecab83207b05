/*
 * Decides how each chosen share target is handled and reports the outcome through resultListener.
 * shareToPlatforms runs ShareItem clicks, sends platforms that can share directly to
 * resultListener with a copy of extraParams, and opens an EditPage for the rest. EditResultHandler
 * then feeds that page's result back to the same listener. The listener must be set before the
 * page is shown, since onCreate finishes the page at once without one. A back key press is
 * remembered so that finishing can log it.
 */
package com.belrivel.wldhb.e;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件名：SharePage.java
 * 描述：分享页面，包含基本的分享功能 *
 */
public class SharePage extends FakeActivity {

    public HashMap platformData;
    protected HashMap extraParams;
    protected EditResultListener resultListener;

    /**
     * Set by the back key and read in onFinish. onCreate resets it, so a page that is shown again
     * starts clear.
     */
    private boolean backPressed = false;
    /**
     * When true, every platform is shared directly and no edit page opens.
     */
    protected boolean skipCheck;
    protected boolean directShare = false;
    protected ArrayList selectedPlatforms;
    protected ShareCallback callback;// 当分享被触发时的回调监听器
    protected View anchorView;

    @Override
    public void onCreate() {
        super.onCreate();
        backPressed = false;
        if (resultListener == null) {
            finish();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    protected void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }

    @Override
    public boolean onFinish() {
        if (backPressed) {
            // Logged only when the finish follows a back key press.
            ShareSDK.logDemoEvent(2, null);
        }
        return super.onFinish();
    }

    @Override
    public void show(Context context, Intent i) {
        super.show(context, i);
    }

    public void setExtraParams(HashMap extraParams) {
        this.extraParams = extraParams;
    }

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    public void setSelectedPlatforms(ArrayList selectedPlatforms) {
        this.selectedPlatforms = selectedPlatforms;
    }

    public void setPlatformData(HashMap data) {
        this.platformData = data;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /** 设置分享被触发时的回调监听 */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /** 设置该标志后，打开的编辑页面启用直接分享 */
    public void setDirectShare(boolean directShare) {
        this.directShare = directShare;
    }

    public void setResultListener(EditResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** 分享到各个指定平台 */
    protected void shareToPlatforms(View view, List items) {
        // The callback sees the full list before any item is handled.
        if (callback != null) {
            callback.onPlatformsShare(view, items);
        }

        HashMap shareRes = new HashMap();
        List<Platform> toEdit = new ArrayList<Platform>();
        for (Object item : items) {
            if (item instanceof ShareItem) {
                ShareItem sp = (ShareItem) item;
                // Custom items run their own click action and never reach the listener.
                sp.clickListener.onClick(view);

                continue;
            }

            Platform plat = (Platform) item;
            String plname = plat.getName();
            // Example: with skipCheck false and platforms A and B, where only A passes
            // canShareDirectly, A goes into shareRes and B into toEdit.
            if (skipCheck || PlatformChecker.canShareDirectly(plat)) {
                // Each platform gets its own copy, so the platform key never lands in extraParams
                // itself. extraParams must be non-null here, or the HashMap constructor throws.
                HashMap<String, Object> map = new HashMap<String, Object>(extraParams);
                map.put("platform", plname); // 设置平台信息
                shareRes.put(plat, map);
            } else {
                toEdit.add(plat);
            }
        }

        if (shareRes.size() > 0) {
            resultListener.onEditResult(shareRes);
        }

        if (toEdit.size() > 0) {
            openEditPage(toEdit);
        }
        // The page closes after dispatching, even while an edit page is opening.
        finish();
    }

    protected void openEditPage(List platforms) {
        openEditPage(getContext(), platforms);
    }

    /** 启动分享到指定社交平台的页面 */
    public void openEditPageFor(Context context, Platform plat) {
        ArrayList<Platform> platforms = new ArrayList<Platform>(1);
        platforms.add(plat);
        openEditPage(context, platforms);
    }

    /** 启动分享到多个社交平台的页面 */
    protected void openEditPage(Context context, List platforms) {
        // Resolves EditPage in the runtime class's package, so a subclass in another package needs
        // an EditPage there too.
        String className = getClass().getPackage().getName() + ".EditPage";
        EditPageBase edit;
        try {
            edit = (EditPageBase) Class.forName(className).newInstance();
        } catch (Exception e) {
            // If loading or creating EditPage fails, no edit page opens and the platforms in the
            // list are not shared.
            e.printStackTrace();
            return;
        }

        edit.setAnchorView(anchorView);
        edit.setParams(extraParams);
        edit.setPlatforms(platforms);
        if (directShare) {
            edit.enableDirectShare();
        }

        // EditResultHandler sends the edit page's editRes back to this page's resultListener.
        edit.showForResult(context, null, new EditResultHandler(this));
    }

    public static interface ShareCallback {
        void onPlatformsShare(View anchor, List items);
    }

}
