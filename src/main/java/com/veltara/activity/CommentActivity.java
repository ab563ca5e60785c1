/*
 * Lists user comments for one goods item, whose goods_id comes from the launching intent. Four tab
 * layouts each request comments with a filter code from "1" to "4". Each tab paints itself red and
 * the other three white, so one tab stays highlighted. Every comment reply rebuilds the list
 * adapter. The same reply shows or hides the empty-list view depending on whether any comments
 * came back.
 */
package com.veltara.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.veltara.R;
import com.veltara.adapter.Comments_Adapter;
import com.veltara.model.GoodsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse, XListView.IXListViewListener {

	private ListView mzlv_yhjlists;
	private GoodsModel mGoodsModel;
	private Comments_Adapter mComments_Adapter;
	private String goods_id;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;

	private LinearLayout ll_go_first_page;
	
	private ImageView miv_back;
	/**
	 * Exactly one of these four tabs is red after any tab click. The other three are reset to
	 * white in each branch of onClick.
	 */
	private RelativeLayout  mrl_all_comment,mrl_good_comment,mrl_m_comment,mrl_bad_comment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_show_lists);

		// The id is read once and reused by every tab request, so all filters query the same goods
		// item.
		goods_id = getIntent().getExtras().getString("goods_id");
		Log.d("goods_d_id", goods_id);
		mGoodsModel = new GoodsModel(this);
		mGoodsModel.addResponseListener(this);
		mGoodsModel.fetchGoodsComment(goods_id, "1");

		miv_back = (ImageView) findViewById(R.id.back_iv);
		miv_back.setOnClickListener(this);
		
		mrl_all_comment=(RelativeLayout) findViewById(R.id.rl_all_comment);
		// The "all" tab starts highlighted to match the first request, which uses filter "1".
		mrl_all_comment.setBackgroundColor(Color.rgb(211, 9, 57));
		mrl_all_comment.setOnClickListener(this);
		
		mrl_good_comment=(RelativeLayout) findViewById(R.id.rl_good_comment);
		mrl_good_comment.setOnClickListener(this);
		
		mrl_m_comment=(RelativeLayout) findViewById(R.id.rl_m_comment);
		mrl_m_comment.setOnClickListener(this);

		mrl_bad_comment=(RelativeLayout) findViewById(R.id.rl_bad_comment);
		mrl_bad_comment.setOnClickListener(this);
		
		mzlv_yhjlists = (ListView) findViewById(R.id.zlv_yhjlists);

		ll_go_first_page = (LinearLayout) findViewById(R.id.ll_go_first_page);
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();

	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.equals("http://www.shop.example/mobile/app_goods_comment")) {
			// The empty view uses INVISIBLE rather than GONE when comments exist, so it keeps its
			// layout space.
			if (mGoodsModel.comment_list.size() == 0) {
				ll_go_first_page.setVisibility(View.VISIBLE);
			} else if (mGoodsModel.comment_list.size() != 0) {
				ll_go_first_page.setVisibility(View.INVISIBLE);
			}
			// A new adapter is created on each reply, so switching tabs replaces the shown list
			// instead of appending to it.
			mComments_Adapter = new Comments_Adapter(this,
					mGoodsModel.comment_list);
			mzlv_yhjlists.setAdapter(mComments_Adapter);
					Log.d("CommentActivity", "执行");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			CommentActivity.this.finish();
			break;
		// Filter codes map to tabs in order: all "1", good "2", middle "3", bad "4". Each click
		// sends a new request, and the list changes when that reply arrives.
		case R.id.rl_all_comment:
			mrl_all_comment.setBackgroundColor(Color.rgb(211, 9, 57));
			mrl_good_comment.setBackgroundColor(Color.WHITE);
			mrl_m_comment.setBackgroundColor(Color.WHITE);
			mrl_bad_comment.setBackgroundColor(Color.WHITE);
			mGoodsModel.fetchGoodsComment(goods_id, "1");
			break;
		case R.id.rl_good_comment:
			mrl_all_comment.setBackgroundColor(Color.WHITE);
			mrl_good_comment.setBackgroundColor(Color.rgb(211, 9, 57));
			mrl_m_comment.setBackgroundColor(Color.WHITE);
			mrl_bad_comment.setBackgroundColor(Color.WHITE);
			mGoodsModel.fetchGoodsComment(goods_id, "2");
			break;
		case R.id.rl_m_comment:
			mrl_all_comment.setBackgroundColor(Color.WHITE);
			mrl_good_comment.setBackgroundColor(Color.WHITE);
			mrl_bad_comment.setBackgroundColor(Color.WHITE);
			mrl_m_comment.setBackgroundColor(Color.rgb(211, 9, 57));
			mGoodsModel.fetchGoodsComment(goods_id, "3");
			break;
		case R.id.rl_bad_comment:
			mrl_good_comment.setBackgroundColor(Color.WHITE);
			mrl_all_comment.setBackgroundColor(Color.WHITE);
			mrl_m_comment.setBackgroundColor(Color.WHITE);
			mrl_bad_comment.setBackgroundColor(Color.rgb(211, 9, 57));
			mGoodsModel.fetchGoodsComment(goods_id, "4");
			break;
		default:
			break;
		}
	}

}
