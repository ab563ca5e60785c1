/*
 * Shows either the user's favourites or browsing history in one list, chosen by the "stuff" extra.
 * onCreate sets the title and calls the matching userModel request, and OnMessageResponse picks
 * the adapter by which URL answered. The three tab rows get click listeners, but onClick acts only
 * on the back image.
 */
package com.veltara.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.MyStuffCollectListsAdapter;
import com.veltara.adapter.MyStuffListsAdapter;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStuffActivity extends BaseActivity implements View.OnClickListener, BusinessResponse  {
	private ZMyListView mzlv_yhjlists;
	private ImageView miv_back;
	private MyStuffListsAdapter mStuffListsAdapter;
	private RelativeLayout mrl_weishiyong,mrl_yishiyong,mrl_yiguoqi;
	private SharedPreferences shared;  
	private SharedPreferences.Editor editor;
	private TextView mtitle_tv;
	private userModel mUserModel;
	private MyStuffCollectListsAdapter myStuffCollectListsAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mystuff_show_lists);
		
    	miv_back = (ImageView) findViewById(R.id.back_iv);
    	mtitle_tv = (TextView) findViewById(R.id.title_tv);
    	miv_back.setOnClickListener(this);
    	mrl_weishiyong = (RelativeLayout) findViewById(R.id.rl_weishiyong);
    	// The first tab row starts highlighted in the same red used for the selected labels on the
    	// product list screen.
    	mrl_weishiyong.setBackgroundColor(Color.rgb(211, 9, 57));
    	mrl_weishiyong.setOnClickListener(this);
    	mrl_yishiyong = (RelativeLayout) findViewById(R.id.rl_yishiyong);
    	mrl_yishiyong.setOnClickListener(this);
    	mrl_yiguoqi = (RelativeLayout) findViewById(R.id.rl_yiguoqi);
    	mrl_yiguoqi.setOnClickListener(this);
    	mzlv_yhjlists = (ZMyListView) findViewById(R.id.zlv_yhjlists);
    	shared = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	editor = shared.edit();
    	// The model is built with the Application context, and the listener is added before either
    	// request is sent.
    	mUserModel = new userModel(getApplication());
		mUserModel.addResponseListener(this);
		Bundle bundle = getIntent().getExtras();
		// "stuff": "0" = favourites, "1" = browsing history
    	if(bundle.getString("stuff").equals("0")){
    		mtitle_tv.setText("我的收藏");
    		mUserModel.my_goods();
    	}else if (bundle.getString("stuff").equals("1")){
    		mtitle_tv.setText("我的足迹");
    		mUserModel.my_footprint();
    	}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_iv:
				finish();
				break;

		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException
	{
		// Both replies go to the same list view with different adapter classes, so the last reply
		// to arrive decides what is shown.
		if(url.equals("http://www.shop.example/mobile/app_my_footprint")){
			mStuffListsAdapter = new MyStuffListsAdapter(MyStuffActivity.this, mUserModel.footprints);
			mzlv_yhjlists.setAdapter(mStuffListsAdapter);
		}else if(url.equals("http://www.shop.example/mobile/app_my_goods")){
			myStuffCollectListsAdapter = new MyStuffCollectListsAdapter(MyStuffActivity.this, mUserModel.collectgoods);
			mzlv_yhjlists.setAdapter(myStuffCollectListsAdapter);
		}
	}

}
