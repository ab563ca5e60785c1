/*
 * Lists the user's own product comments, fetched by GoodsModel.fetchMyGoodsComment, and shows the
 * ll_go_first_page panel when the result is empty. The reply reaches OnMessageResponse, which sets
 * the panel's visibility and binds a fresh adapter to the list. The back image finishes the
 * activity.
 */
package com.veltara.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.MyComments_Adapter;
import com.veltara.model.GoodsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener, BusinessResponse  {
	private ZMyListView mzlv_yhjlists;
	private ImageView miv_back;
	private RelativeLayout mrl_all_comment,mrl_good_comment,mrl_m_comment,mrl_bad_comment;
	private GoodsModel mGoodsModel;
	private String goods_id;
	private MyComments_Adapter mComments_Adapter;
	private LinearLayout ll_go_first_page;
	
	private SharedPreferences shared;  
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_show_lists_);
    	
    	mGoodsModel = new GoodsModel(this);
		// The listener is registered before the fetch so the comments reply reaches
		// OnMessageResponse.
		mGoodsModel.addResponseListener(this);
		mGoodsModel.fetchMyGoodsComment();
    	miv_back = (ImageView) findViewById(R.id.back_iv);
		miv_back.setOnClickListener(this);
		mzlv_yhjlists = (ZMyListView) findViewById(R.id.zlv_yhjlists);
		ll_go_first_page = (LinearLayout) findViewById(R.id.ll_go_first_page);
		
		
		// Opens the private "userInfo" preferences file that other screens here also open.
		shared = getSharedPreferences("userInfo", MODE_PRIVATE); 
    	editor = shared.edit();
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
		if(url.equals("http://www.shop.example/mobile/app_my_comments")){
			// An empty list shows the panel, and any other size makes it INVISIBLE, which hides it
			// but keeps its layout space, unlike GONE.
			if(mGoodsModel.comment_list.size()==0){
				ll_go_first_page.setVisibility(View.VISIBLE);
			}else if(mGoodsModel.comment_list.size()!=0){
				ll_go_first_page.setVisibility(View.INVISIBLE);
			}
			Log.d("mGoodsModel.comment_list", mGoodsModel.comment_list.size()+""+"");
			// The adapter is rebuilt even for an empty result, so a reload always replaces the
			// previous rows.
			mComments_Adapter = new MyComments_Adapter(MyCommentActivity.this, mGoodsModel.comment_list);
			mzlv_yhjlists.setAdapter(mComments_Adapter);
		}
	}

}
