/*
 * Binds a list of NetworkCard objects to rows of the networkcard_item layout for a ListView, with
 * no listener attached to any row. getView inflates a row once and caches its child views in a
 * ViewHolder stored as the view's tag. On every call it refills the texts and icons from the card
 * at that position, using fallback fields when the company name or company phone is blank.
 */
package com.belrivel.wldhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements are cast to NetworkCard in getView, so any other element type fails
     * there with ClassCastException.
     */
    private List items;
    private NetworkCardDao cardDao;
    private RequestQueue requestQueue;


    public CardListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        cardDao = new NetworkCardDao();
        requestQueue = Volley.newRequestQueue(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Returns the position itself, not the card, so callers of getItemAtPosition get an Integer.
     */
    @Override
    public Object getItem(int position) {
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
        // Recycled rows already carry their ViewHolder as tag, so findViewById runs only for newly
        // inflated rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.networkcard_item, null);
            holder = new ViewHolder();
            holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ll_network_delete_btn);
            holder.companyIcon = (ImageView) convertView.findViewById(R.id.nc_imageView1);
            holder.telIcon = (ImageView) convertView.findViewById(R.id.nc_imageView2);
            holder.thirdIcon = (ImageView) convertView.findViewById(R.id.nc_imageView3);
            holder.companyText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.telText = (TextView) convertView.findViewById(R.id.txt_tel);
            holder.industryText = (TextView) convertView.findViewById(R.id.txt_industry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A company name that is null or only whitespace counts as missing; the row then shows
        // lc_title with the info_04 icon instead of the name with info_03.
        if (card.lc_company != null && !card.lc_company.trim().equals("")) {
            holder.companyText.setText(card.lc_company);
            holder.companyIcon.setImageResource(R.drawable.info_03);

        } else {
            holder.companyIcon.setImageResource(R.drawable.info_04);
            holder.companyText.setText(card.lc_title);
        }

        // Same rule for the phone: a blank lc_companytel falls back to lc_tel, and icon info_06 is
        // swapped for info_05.
        if (card.lc_companytel != null && !card.lc_companytel.trim().equals("")) {
            holder.telText.setText(card.lc_companytel);
            holder.telIcon.setImageResource(R.drawable.info_06);
        } else {
            holder.telIcon.setImageResource(R.drawable.info_05);
            holder.telText.setText(card.lc_tel);
        }


        if (card.lc_hytype != null && !card.lc_hytype.trim().equals("")) {
            String industry = card.lc_hytype;
            holder.industryText.setText(industry);
        } else {
            // Cleared explicitly, since a recycled row would otherwise keep the previous card's
            // industry text.
            holder.industryText.setText("");
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once per inflated row.
     */
    private class ViewHolder {
        LinearLayout deleteButton;
        ImageView companyIcon;
        ImageView telIcon;
        ImageView thirdIcon;
        TextView companyText;
        TextView telText;
        TextView industryText;

    }

}
