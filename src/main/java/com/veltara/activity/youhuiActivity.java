/*
 * Shows the user's coupons in a list with three selectable tabs. onCreate registers this activity
 * as the response listener of a userModel, requests coupons with the argument "1" and highlights
 * the first tab to match. Each tab click moves the highlight and requests again with "1", "7" or
 * "-1". The click does not fill the list itself: when the model reports a response for the coupon
 * endpoint, OnMessageResponse wraps the model's shared ticketlist in a new adapter and sets it on
 * the list view.
 */
package com.veltara.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.youhuiListsAdapter;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

public class youhuiActivity extends BaseActivity implements OnClickListener,BusinessResponse
{
	private ZMyListView mzlv_yhjlists;
	private youhuiListsAdapter mYouhuiListsAdapter;
	private RelativeLayout mrl_weishiyong,mrl_yishiyong,mrl_yiguoqi;
	private ImageView miv_back;
	private userModel mUserModel;
	
	private SharedPreferences shared;
	private Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.youhuijuan_show_lists);
		
		mUserModel = new userModel(this.getApplication());
		// Registration comes before the first request so that its response is delivered to
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		
		mUserModel.app_counpons("1");
		miv_back = (ImageView) findViewById(R.id.back_iv);
		miv_back.setOnClickListener(this);
		
		mrl_weishiyong = (RelativeLayout) findViewById(R.id.rl_weishiyong);
		// The first tab starts highlighted because the request just sent uses its argument "1".
		mrl_weishiyong.setBackgroundColor(Color.rgb(211, 9, 57));
		mrl_weishiyong.setOnClickListener(this);
		mrl_yishiyong = (RelativeLayout) findViewById(R.id.rl_yishiyong);
		mrl_yishiyong.setOnClickListener(this);
		mrl_yiguoqi = (RelativeLayout) findViewById(R.id.rl_yiguoqi);
		mrl_yiguoqi.setOnClickListener(this);
		
		
		mzlv_yhjlists = (ZMyListView) findViewById(R.id.zlv_yhjlists);
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
	    editor = shared.edit();
		
	}
	
	/**
	 * Each tab case paints its own tab in the highlight color and the other two white, so one tab
	 * is highlighted at a time, then sends that tab's request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
		break;
		
		case R.id.rl_weishiyong:
			mrl_weishiyong.setBackgroundColor(Color.rgb(211, 9, 57));
			mrl_yishiyong.setBackgroundColor(Color.WHITE);
			mrl_yiguoqi.setBackgroundColor(Color.WHITE);
			mUserModel.app_counpons("1");
		break;
		case R.id.rl_yishiyong:
			mrl_weishiyong.setBackgroundColor(Color.WHITE);
			mrl_yishiyong.setBackgroundColor(Color.rgb(211, 9, 57));
			mrl_yiguoqi.setBackgroundColor(Color.WHITE);
			mUserModel.app_counpons("7");
		break;
		case R.id.rl_yiguoqi:
			mrl_weishiyong.setBackgroundColor(Color.WHITE);
			mrl_yishiyong.setBackgroundColor(Color.WHITE);
			mrl_yiguoqi.setBackgroundColor(Color.rgb(211, 9, 57));
			mUserModel.app_counpons("-1");
		break;
		
		default:
		break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses the model reports for any other endpoint are ignored.
		if (url.equals("http://www.shop.example/mobile/app_counpons")) {
			Log.d("优惠券size", mUserModel.ticketlist.size()+"数量");
			// A new adapter is built for each response over whatever ticketlist holds at that
			// moment, so after a tab switch the rows change only once the new data arrives.
			mYouhuiListsAdapter = new youhuiListsAdapter(this.getApplication(), mUserModel.ticketlist);
			mzlv_yhjlists.setAdapter(mYouhuiListsAdapter);
		}
	}
	
	
	
}
