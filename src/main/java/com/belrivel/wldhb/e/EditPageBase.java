/*
 * Holds what SharePage.openEditPage gives an edit page before showing it: share params, anchor
 * view, chosen platforms and a direct-share flag. All of these sit in protected fields for
 * subclasses to read.
 */
package com.belrivel.wldhb.e;

import android.view.View;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件名：EditPageBase.java
 * 描述：编辑页面的基类 *
 */
public class EditPageBase extends FakeActivity {
    protected HashMap params;
    protected boolean directShare;
    protected View anchorView;
    protected List platforms;

    /** 设置参数 */
    public void setParams(HashMap params) {
        this.params = params;
    }

    public void enableDirectShare() {
        this.directShare = true;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setPlatforms(List platforms) {
        this.platforms = platforms;
    }

    @Override
    public boolean onFinish() {
        // Clears tempList before the base finish logic runs.
        tempList = null;
        return super.onFinish();
    }

    private ArrayList tempList;

}
