/*
 * Binds cards to rows of networkcard_item and, in mode 2, lets each card be deleted. The delete
 * path runs through package classes in order: a row's DeleteClickListener calls showDeleteDialog,
 * and the dialog's ConfirmClickListener calls deleteCard. When the server replies with result 1,
 * the DeleteCallback for that request removes the card from the local store and from items, then
 * calls notifyDataSetChanged. CancelClickListener only closes the dialog. context and items are
 * package-visible so DeleteCallback can read them.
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

public class ManageCardAdapter extends BaseAdapter {
	Context context;
	List items;
	private NetworkCardDao cardDao;
	private RequestQueue requestQueue;
	/**
	 * Mode 2 is edit mode, where rows show a delete button; other values leave the button as the
	 * layout defines it.
	 */
	private int mode;

	public ManageCardAdapter(Context context, List items, int mode) {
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
			holder.telText = (TextView) convertView.findViewById(R.id.txt_tel);
			holder.industryText = (TextView) convertView
					.findViewById(R.id.txt_industry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The button is only ever made visible here, never hidden. Its listener is replaced on
		// every bind, so a recycled row acts on the card now at this position.
		if (mode == 2) {//编辑模式
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, card, position));
		}

		// A blank company name falls back to lc_title with icon info_04; a blank company phone
		// below falls back to lc_tel with icon info_05.
		if (card.lc_company != null && !card.lc_company.trim().equals("")) {
			holder.companyIcon.setImageResource(R.drawable.info_03);
			holder.companyText.setText(card.lc_company);

		} else {
			holder.companyIcon.setImageResource(R.drawable.info_04);
			String title = card.lc_title;

			holder.companyText.setText(title);

		}

		if (card.lc_companytel != null && !card.lc_companytel.trim().equals("")) {//固定电话
			holder.telIcon.setImageResource(R.drawable.info_06);
			holder.telText.setText(card.lc_companytel);

		} else {
			holder.telIcon.setImageResource(R.drawable.info_05);
			holder.telText.setText(card.lc_tel);

		}
		if (card.lc_hytype != null && !card.lc_hytype.trim().equals("")) {//行业类型
			String industry = card.lc_hytype;

			holder.industryText.setText(industry);
		} else {
			holder.industryText.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout deleteButton;
		ImageView companyIcon;
		ImageView telIcon;
		ImageView thirdIcon;
		TextView companyText;
		TextView telText;
		TextView industryText;
	}

	/**
	 * Dialog widgets, reassigned each time showDeleteDialog runs.
	 */
	private TextView promptText;
	private RelativeLayout cancelButton;
	private RelativeLayout sureButton;

	// 编辑模式删除名片弹出框
	final void showDeleteDialog(String cardurl, int position, int lc_id) {

		// A new Dialog is built per request; the card URL, position and id travel to the confirm
		// button through its listener rather than being stored in the adapter.
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.mydialog_prompt, null);
		dialog.setContentView(view);
		promptText = (TextView) view.findViewById(R.id.subtraction_txt);
		promptText.setText("您确定要删除吗？");

		cancelButton = (RelativeLayout) view.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new CancelClickListener(this, dialog));

		sureButton = (RelativeLayout) view.findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(new ConfirmClickListener(this, dialog, cardurl, position, lc_id));

		dialog.show();
	}

	// 删除名片
	final void deleteCard(String cardurl, final int position, final int lc_id) {
		System.out.println("" + cardurl);
		// The DeleteCallback gets the card id and position, which it needs to remove the local
		// record and the list entry once the server reports success.
		new HttpRequester(context, cardurl, true, requestQueue).setCallback(new DeleteCallback(this, lc_id, position));
		}


}
