/*
 * Shows money records in a list, one my_money_item row each, reading the money and time fields of
 * NetworkCard objects. Rows are recycled through a ViewHolder kept as the view's tag, so the two
 * TextViews are looked up only when a row is first inflated.
 */
package com.belrivel.wldhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.entity.NetworkCard;

import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private RequestQueue requestQueue;

    public MoneyRecordAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NetworkCard card = (NetworkCard) items.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_money_item, null);
            holder = new ViewHolder();
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns money into a String, so setText takes the CharSequence
        // overload; an int passed directly would be read as a resource id.
        holder.moneyText.setText(card.money + "");
        holder.timeText.setText(card.time);

        return convertView;
    }


    private class ViewHolder {
        TextView moneyText;
        TextView timeText;
    }
}
