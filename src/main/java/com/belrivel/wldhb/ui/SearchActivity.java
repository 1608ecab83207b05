/*
 * Search screen that collects a keyword plus region, industry and info-type choices, and sends one
 * list request to the server when it opens. onCreate creates the Volley queue, finds the views,
 * sends the request and then binds listeners. Each listener class receives this activity and works
 * through its package-private fields. The request's callback and SearchResultHandler share the
 * results list and handler with the activity. A region chosen in the city picker comes back
 * through onActivityResult.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.entity.CardType;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.cityselect.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索页面
 */
public class SearchActivity extends KeyboardAwareActivity {
    
    private ImageView searchAllButton;
    private RelativeLayout backLayout;
    private RequestQueue requestQueue;

    EditText keywordEdit;
    /** 地区选择布局 */
    private RelativeLayout regionLayout;
    /** 信息类型选择布局 */
    private RelativeLayout infoTypeLayout;

    /** 搜索关键字 */
    String searchText;
    /** 所选地区 */
    String regionName;
    String industryName;
    CardType selectedIndustry;
    /** 所选信息类型 */
    String infoTypeName;
    /** 地区模型 */
    City city;

    TextView regionText;
    TextView industryText;
    TextView infoTypeText;
    
    List<String> results = new ArrayList<>();
    /**
     * Built with this activity so it can reach its fields and views; SearchResultsCallback in
     * requestData also receives the activity.
     */
    Handler handler = new SearchResultHandler(this);
    RelativeLayout industryLayout;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Created before requestData runs, because the request is sent through this queue.
        requestQueue = Volley.newRequestQueue(context);

        initViews();
        String ip = "http://www.service-host.example/interface/hangyelist.php";
        // Sent before bindListeners, so the request is already in flight while listeners are being
        // bound; the response arrives later through SearchResultsCallback.
        requestData(ip);
        
        bindListeners();
        
    }

    /**
     * 初始化界面控件
     */
    
    private void initViews() {
        ((TextView) this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_search));
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        keywordEdit = (EditText) this.findViewById(R.id.edit_gjz_search);
        // Gives the keyword box focus as soon as the screen opens.
        keywordEdit.requestFocus();
        searchAllButton = (ImageView) this.findViewById(R.id.img_searchall_btn);
        regionText = (TextView) this.findViewById(R.id.edit_diqu);
        industryText = (TextView) this.findViewById(R.id.txt_hangye);
        infoTypeText = (TextView) this.findViewById(R.id.txt_infotype);
        regionLayout = (RelativeLayout) this.findViewById(R.id.search_rl_01);
        industryLayout = (RelativeLayout) this.findViewById(R.id.search_rl_02);
        infoTypeLayout = (RelativeLayout) this.findViewById(R.id.search_rl_03);
        // Starts as an empty City so the field itself is not null before the picker returns one;
        // onActivityResult replaces it.
        city = new City();
        
       
    }

   
    /**
     * 为控件绑定事件监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(new SearchFinishClickListener(this));
        // 检索按钮事件
        searchAllButton.setOnClickListener(new SearchClickListener(this));
        // 地区选择事件
        regionLayout.setOnClickListener(new CitySelectClickListener(this));
        
        infoTypeLayout.setOnClickListener(new ScopeDialogClickListener(this));
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 together with request code 1 is handled; any other pair, including a
        // cancelled pick, leaves the region text unchanged.
        if (resultCode == 8) {
            if (requestCode == 1) {
                city = data.getParcelableExtra("city");
                // The three parts are joined with no separator, so province A, city B and district
                // C show as ABC; the text then switches to black.
                regionText.setText(city.getProvince() + city.getCity() + city.getDistrict());
                regionText.setTextColor(Color.BLACK);
            }
        }
    }
    
    /**
	 * 请求接口数据
	 */
	private void requestData(String url) {
		// Logs the URL to standard output before sending.
		System.out.println("ip======================" + url);
		// The requester is not kept in a field; its callback, which receives this activity, is the
		// only way results come back.
		new HttpRequester(context, url, true, requestQueue)
				.setCallback(new SearchResultsCallback(this));
	}

}
