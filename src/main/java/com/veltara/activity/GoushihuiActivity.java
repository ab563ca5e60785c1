/*
 * Shows time-limited sale items in two lists, upcoming and current, both filled from one
 * GoushihuiModel request sent in onCreate. When the model reports the time-sale URL,
 * OnMessageResponse builds one adapter for the model's SOON_list and one for its current_list. The
 * back image finishes the activity.
 */
package com.veltara.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.GoushihuiAdapter;
import com.veltara.adapter.Goushihui_soonAdapter;
import com.veltara.model.GoushihuiModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GoushihuiActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener,  View.OnClickListener {
	GoushihuiModel mGoushihuiModel;
	ZMyListView mZMyListView_coming_soon;
	ZMyListView mZMyListView_current;
	GoushihuiAdapter mGoushihuiAdapter;
	Goushihui_soonAdapter mGoushihui_soonAdapter;
	private ImageView mImageView_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goushihui);
		mGoushihuiModel = new GoushihuiModel(this);
		mGoushihuiModel.addResponseListener(this);
		// The listener is registered before the fetch, so the reply cannot be missed.
		mGoushihuiModel.fetchgshData();
		mZMyListView_coming_soon = (ZMyListView) findViewById(R.id.coming_soon);
		mZMyListView_current = (ZMyListView) findViewById(R.id.current);
		
		mImageView_back = (ImageView) findViewById(R.id.back_iv);
		mImageView_back.setOnClickListener(this);
		
	}

	/**
	 * Required by IXListViewListener; neither list pulls to refresh or loads more pages.
	 */
	public void onRefresh(int id) {
		
	}

	public void onLoadMore(int id) {
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A single reply fills both lists, and each reply replaces both adapters.
		if(url.equals("http://www.shop.example/mobile/app_time_sale")){
			Log.d("goushihui", "执行");
			mGoushihui_soonAdapter = new Goushihui_soonAdapter(GoushihuiActivity.this, mGoushihuiModel.SOON_list);
			mZMyListView_coming_soon.setAdapter(mGoushihui_soonAdapter);
			mGoushihuiAdapter = new GoushihuiAdapter(GoushihuiActivity.this, mGoushihuiModel.current_list);
			mZMyListView_current.setAdapter(mGoushihuiAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			GoushihuiActivity.this.finish();
			break;

		default:
			break;
		}
	}
}
