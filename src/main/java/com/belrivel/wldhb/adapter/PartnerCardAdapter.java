/*
 * Binds cards to networkcard_item rows in the same way as ManageCardAdapter, and adds a partner
 * count after the name. In mode 2, each row's delete button gets a PartnerDeleteClickListener.
 * showDeleteDialog wires the dialog buttons to PartnerCancelClickListener and
 * PartnerConfirmClickListener, and deleteCard attaches a PartnerDeleteCallback to the request.
 * Unlike ManageCardAdapter, no card id is passed through showDeleteDialog or deleteCard, only the
 * URL and the list position.
 */
package com.belrivel.wldhb.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;

import java.util.List;

public class PartnerCardAdapter extends BaseAdapter {
    Context context;
    List items;
    private NetworkCardDao cardDao;
    private RequestQueue requestQueue;
    /**
     * Mode 2 is edit mode; only then is the delete button shown and given a listener.
     */
    private int mode;

    public PartnerCardAdapter(Context context, List items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        cardDao = new NetworkCardDao();
        requestQueue = Volley.newRequestQueue(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Returns the position, not the card.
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
        // New rows are inflated and their views cached in the holder tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.networkcard_item, null);
            holder = new ViewHolder();
            holder.deleteButton = (LinearLayout) convertView
                    .findViewById(R.id.ll_network_delete_btn);
            holder.companyIcon = (ImageView) convertView
                    .findViewById(R.id.nc_imageView1);
            holder.telIcon = (ImageView) convertView
                    .findViewById(R.id.nc_imageView2);
            holder.thirdIcon = (ImageView) convertView
                    .findViewById(R.id.nc_imageView3);
            holder.companyText = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.partnerNumText = (TextView) convertView
                    .findViewById(R.id.txt_number);
            holder.telText = (TextView) convertView.findViewById(R.id.txt_tel);
            holder.industryText = (TextView) convertView
                    .findViewById(R.id.txt_industry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is only ever set to VISIBLE here. The listener is replaced on each bind so
        // that it refers to the card now at this position.
        if (mode == 2) {//编辑模式
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new PartnerDeleteClickListener(this, card, position));
        }
        // A null or whitespace-only company name falls back to lc_title and the info_04 icon; the
        // phone below falls back from lc_companytel to lc_tel with info_05.
        if (card.lc_company != null && !card.lc_company.trim().equals("")) {
            holder.companyText.setText(card.lc_company);
            holder.companyIcon.setImageResource(R.drawable.info_03);

        } else {
            holder.companyIcon.setImageResource(R.drawable.info_04);
            holder.companyText.setText(card.lc_title);
        }
        if (card.lc_companytel != null && !card.lc_companytel.trim().equals("")) {
            holder.telText.setText(card.lc_companytel);
            holder.telIcon.setImageResource(R.drawable.info_06);
        } else {
            holder.telIcon.setImageResource(R.drawable.info_05);
            holder.telText.setText(card.lc_tel);
        }

        if (card.lc_hytype != null && !card.lc_hytype.trim().equals("")) {
            holder.industryText.setText(card.lc_hytype);
        } else {
            // Cleared so that a recycled row does not show the previous card's industry.
            holder.industryText.setText("");
        }
        // lc_partnernum must not be null, since trim is called on it directly. A value such as
        // "12" shows as "(12)" and makes the view visible; a blank value is written as is, and the
        // view's visibility is left unchanged.
        if (!card.lc_partnernum.trim().equals("")) {

            holder.partnerNumText.setVisibility(View.VISIBLE);
            holder.partnerNumText.setText("(" + card.lc_partnernum + ")");
        } else {
            holder.partnerNumText.setText(card.lc_partnernum);
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout deleteButton;
        ImageView companyIcon;
        ImageView telIcon;
        ImageView thirdIcon;
        TextView companyText;
        TextView partnerNumText;
        TextView telText;
        TextView industryText;

    }

    /**
     * Dialog widgets, reassigned on each showDeleteDialog call.
     */
    private TextView promptText;
    private RelativeLayout cancelButton;
    private RelativeLayout sureButton;

    // 编辑模式删除名片弹出框
    final void showDeleteDialog(String cardurl, int position) {

        // Each call builds a fresh Dialog; the URL and position reach the confirm button through
        // its listener.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = View.inflate(context, R.layout.mydialog_prompt, null);
        dialog.setContentView(view);
        promptText = (TextView) view.findViewById(R.id.subtraction_txt);
        promptText.setText("您确定要删除吗？");

        cancelButton = (RelativeLayout) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new PartnerCancelClickListener(this, dialog));

        sureButton = (RelativeLayout) view.findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new PartnerConfirmClickListener(this, dialog, cardurl, position));

        dialog.show();
    }

    // 删除名片
    final void deleteCard(String cardurl, final int position) {
        System.out.println("" + cardurl);
        // The URL is printed to standard output, then a new HttpRequester receives it along with a
        // PartnerDeleteCallback that holds this adapter and the position.
        new HttpRequester(context, cardurl, true, requestQueue).setCallback(new PartnerDeleteCallback(this, position));
    }

}
