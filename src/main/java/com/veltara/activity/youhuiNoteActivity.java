/*
 * Shows recommended goods in a grid. onCreate registers this activity with a HomeModel and asks it
 * for the recommendation list. When the response for the recommend endpoint arrives,
 * OnMessageResponse wraps the model's recommend_goods_list_to_youhui in a Youhui_RecomendsAdapter
 * and sets it on the grid. The back image closes the activity.
 */
package com.veltara.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyGridView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.veltara.R;
import com.veltara.adapter.Youhui_RecomendsAdapter;
import com.veltara.model.HomeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class youhuiNoteActivity extends BaseActivity implements BusinessResponse,IXListViewListener,OnClickListener
{
	private MyGridView mzlv_yhjlists;
	private Youhui_RecomendsAdapter mYouhui_RecomendsAdapter;
	private HomeModel mHomeModel;
	private ImageView miv_back;
	private SharedPreferences shared;
	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.youhuijuannote);

		mHomeModel = new HomeModel(this.getApplication());
		// The listener is registered before the fetch so the response reaches OnMessageResponse.
		mHomeModel.addResponseListener(this);
		
		mHomeModel.fetchyouhuiRecommend();
		
		
		mzlv_yhjlists = (MyGridView) findViewById(R.id.zlv_youhui_list);
		miv_back = (ImageView) findViewById(R.id.back_iv);
		miv_back.setOnClickListener(this);
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
	    editor = shared.edit();
		
	}
	
	/**
	 * The refresh and load-more callbacks take no action, so the grid is filled only by the fetch
	 * made in onCreate.
	 */
	@Override
	public void onRefresh(int id) {
	
	}

	@Override
	public void onLoadMore(int id) {
	
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
		break;

		default:
		break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only this endpoint fills the grid; other responses pass through untouched.
		if (url.equals("http://www.shop.example/mobile/app_recommend_goods")) 
		{
			mYouhui_RecomendsAdapter = new Youhui_RecomendsAdapter(this, mHomeModel.recommend_goods_list_to_youhui);
			
			mzlv_yhjlists.setAdapter(mYouhui_RecomendsAdapter);
			
		}
	}

	
	
	
}
