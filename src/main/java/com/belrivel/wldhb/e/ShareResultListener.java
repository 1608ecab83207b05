/*
 * Shows a toast for the outcome of a share-points request, based on the result field of the JSON
 * reply.
 */
package com.belrivel.wldhb.e;

import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultListener implements HttpRequester.Callback {

    final EditPage owner;

    ShareResultListener(EditPage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String t) {
        try {
            JSONObject jsonObject=new JSONObject(t);
            // optInt gives 0 when result is missing, and any value other than 1 or -1 shows no
            // toast.
            int result = jsonObject.optInt("result");
            if(result==1) {
                Toast.makeText(owner.context, "共享分+10", Toast.LENGTH_SHORT).show();
            }else if(result==-1){
                Toast.makeText(owner.context, "今日共享分您已领取！", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only printed, and no toast appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
