/*
 * Takes the text typed in the add-card screen's search box and URL-encodes it as a key. It builds
 * a card-list URL from that key and opens the search-result screen with the URL in the "ip" extra,
 * then closes this screen.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.wldhb.common.UrlBuilder;

import java.net.URLEncoder;

// 搜索事件
class AddNewCardSearchListener implements View.OnClickListener
{
    final AddNewCardActivity activity;
    
    AddNewCardSearchListener(AddNewCardActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        String getData = activity.searchEdit.getText().toString();
        String key = URLEncoder.encode(getData);
        String url = UrlBuilder.cardListByUserUrl(key);
        Intent intent = new Intent();
        intent.setClass(activity.context, SearchResultCardsActivity.class);
        intent.putExtra("ip", url);
        activity.startActivity(intent);
        // The add-card screen is finished, so Back from the results does not return to it.
        activity.finish();
    }
}
