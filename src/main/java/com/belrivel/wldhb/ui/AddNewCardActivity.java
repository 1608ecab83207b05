/*
 * Screen for adding a card, with a title, a search field and an add button. Click handling goes to
 * separate listener classes, and each receives this activity. onCreate creates a Volley request
 * queue before it looks up the views.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;

public class AddNewCardActivity extends KeyboardAwareActivity {

	/**
	 * Set when the object is constructed, so it refers to this activity even before onCreate runs.
	 */
	Context context = AddNewCardActivity.this;
	EditText searchEdit;
	private ImageView addButton;
	
	private RelativeLayout backLayout;
	
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_addnewcard);
		
		requestQueue = Volley.newRequestQueue(context);
		
		initViews();
		bindListeners();
		
	}

	private void initViews() {
		((TextView) findViewById(R.id.txt_title_name))
				.setText(getResources().getString(R.string.title_addnewcard));
		
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		
		// Package-private, unlike the other view fields, so classes in the same package can read
		// it.
		searchEdit = (EditText) findViewById(R.id.edit_userandid_search);
		
		addButton = (ImageView) findViewById(R.id.img_addnewcard_btnn);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(new FinishClickListener(this));
		
		addButton.setOnClickListener(new AddNewCardSearchListener(this));
	}
	
}
