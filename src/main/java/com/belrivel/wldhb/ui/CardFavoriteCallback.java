/*
 * Reports the outcome of adding the shown card to the user's card holder with a short toast,
 * chosen from the integer result field of the JSON reply.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class CardFavoriteCallback implements HttpRequester.Callback {
    final NetworkCardDetailsActivity activity;

    CardFavoriteCallback(final NetworkCardDetailsActivity networkCardDetailsActivity) {
        this.activity = networkCardDetailsActivity;
    }

    @Override
    public void onSuccess(final String result) {

        // 5 matches none of the handled codes, so a body that is not JSON falls through to the
        // failure toast; a JSON body without a result field gives 0, with the same effect.
        int resultvalue = 5;
        try {
            resultvalue = new JSONObject(result).optInt("result");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        if (resultvalue == 1) {
            Toast.makeText(activity.context, "加入名片夹成功", Toast.LENGTH_SHORT).show();
        } else if (resultvalue == -1) {
            Toast.makeText(activity.context, "您已加入名片夹", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, "操作失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed request shows nothing to the user.
     */
    @Override
    public void onFailure() {
    }
}
