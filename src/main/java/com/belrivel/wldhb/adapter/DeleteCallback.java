/*
 * Receives the server reply to a card delete request started by ManageCardAdapter.deleteCard. Only
 * a JSON reply whose "result" is 1 removes the card: first from the local NetworkCardDao store for
 * the current user, then from the adapter's list, followed by a redraw.
 */
package com.belrivel.wldhb.adapter;

import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements HttpRequester.Callback {
    final ManageCardAdapter adapter;
    private final int lc_id;
    private final int
            position;

    DeleteCallback(ManageCardAdapter adapter, int lc_id, int
            position) {
        this.adapter = adapter;
        this.lc_id = lc_id;
        this.position = position;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String response) {
        int result;
        try {
            // optInt yields 0 when "result" is absent, and unparseable text is mapped to 5, so
            // both cases end in the else branch.
            result = new JSONObject(response).optInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
            result = 5;
        }
        if (result == 1) {
            new NetworkCardDao().deleteMyCard(lc_id,
                    MyApplication.userId);
            Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
        }
    }


}
