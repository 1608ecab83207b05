/*
 * Callback that receives the per-platform share data produced by an edit.
 */
package com.belrivel.wldhb.e;

import java.util.HashMap;

public interface EditResultListener {

    /** 处理各平台的分享数据 */
    void onEditResult(HashMap editRes);
}
