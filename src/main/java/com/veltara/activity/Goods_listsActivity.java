/*
 * Shows a product list fetched by category, keyword or brand id taken from the launching Intent,
 * and lets the user re-sort it or switch between list and grid layouts. onCreate records the
 * chosen source in kindMark and kindSource and sends the first request through GoodsModel. The
 * sort buttons in onClick reuse those two fields to build each later request. Replies come back
 * through OnMessageResponse, which rebuilds an adapter over GoodsModel's GOODS_LISTS_list for
 * whichever view the layout-toggle tag currently selects.
 */
package com.veltara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyGridView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.adapter.GoodsListsAdapter;
import com.veltara.adapter.GoodsListsAdapter_Grad;
import com.veltara.model.GoodsModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BusinessResponse so GoodsModel can deliver replies to OnMessageResponse; the
 * XListView refresh and paging hooks are implemented empty.
 */
public class Goods_listsActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener,  View.OnClickListener  {
	/**
	 * ImageLoader.getInstance returns the process-wide loader, so clearing its memory cache here
	 * also drops images cached for other screens.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	ZMyListView mzlv_goodslists;
	ImageView miv_back,miv_change_grid;
	GoodsModel mGoodsModel;
	MyGridView mgv_goodslists;
	GoodsListsAdapter mGoodsListsAdapter;
	GoodsListsAdapter_Grad mGoodsListsAdapter_Grad;
	/**
	 * IS_HOT, PRICE_DESC_INT and PRICE_ASC_INT are tag values stored on mrl_price; IS_HOT means
	 * price ordering is not active.
	 */
	public static final int IS_HOT = 0;
	public static final int PRICE_DESC_INT = 1;
	public static final int PRICE_ASC_INT = 2;
	RelativeLayout mrl_paixu,mrl_price,mrl_choosen,mrl_sellnum;
	TextView mtv_paixu,mtv_price,mtv_choosen,mtv_sellnum;
	ImageView miv_price;
	LinearLayout mll_search;
	/**
	 * GRAD and LIST are tag values on miv_change_grid: tag LIST shows mzlv_goodslists with
	 * GoodsListsAdapter_Grad, and tag GRAD shows mgv_goodslists with GoodsListsAdapter.
	 */
	public static final int GRAD = 12;
	public static final int LIST = 13;
	/**
	 * Raw Intent extras, any of which may be null.
	 */
	String cat,keyword,bid;
	/**
	 * Value sent with sort requests under the parameter name that kindSource selects.
	 */
	public String kindMark;
	// source of kindMark: 1 = category, 2 = keyword, 3 = brand
	public int kindSource;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_show_lists);
		mGoodsModel = new GoodsModel(this);
		mGoodsModel.addResponseListener(this);
		// The launching Intent must carry an extras Bundle, because getExtras returns null when
		// there is none and the next line would then throw.
		Bundle bundle = getIntent().getExtras();
		cat = bundle.getString("cat");
		keyword = bundle.getString("keyword");
		bid = bundle.getString("bid");
		Log.d("Goods_listsActivity", "cat:"+cat);
		Log.d("Goods_listsActivity", "keyword:"+keyword);
		// Exactly one source is used, checked in the order cat, keyword, bid; if none is present
		// kindMark stays null and kindSource 0.
		if(cat!=null){
			mGoodsModel.fetchGoodslists_cat(cat, "2");//商品分类获取商品列表
			kindMark = cat;
			kindSource = 1;
		}else if(keyword!=null){
			kindMark = keyword;
			kindSource = 2;
			mGoodsModel.fetchGoodslists_keyword(keyword, "2");//关键字查询商品列表数据
		}else if(bid!=null){
			kindMark = bid;
			kindSource = 3;
			mGoodsModel.fetchGoodslists_bid(bid, "2");//品牌获取商品列表
		}
		
		
		miv_back = (ImageView) findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);
		mll_search= (LinearLayout) findViewById(R.id.ll_search);
		mll_search.setOnClickListener(this);
		miv_change_grid = (ImageView) findViewById(R.id.iv_change_grid);
		miv_change_grid.setOnClickListener(this);
		// Starting at LIST means the first reply fills the list view, not the grid.
		miv_change_grid.setTag(LIST);
		mrl_paixu = (RelativeLayout) findViewById(R.id.rl_paixu);
		mrl_paixu.setOnClickListener(this);
		mrl_price = (RelativeLayout) findViewById(R.id.rl_price);
		// Price ordering starts inactive, so the first price tap moves to ascending.
		mrl_price.setTag(IS_HOT);
		mrl_price.setOnClickListener(this);
		mrl_sellnum = (RelativeLayout) findViewById(R.id.rl_sellnum);
		mrl_sellnum.setOnClickListener(this);
		mrl_choosen = (RelativeLayout) findViewById(R.id.rl_choosen);
		mrl_choosen.setOnClickListener(this);
		
		mgv_goodslists = (MyGridView) findViewById(R.id.mgv_goodslists);
		mzlv_goodslists = (ZMyListView) findViewById(R.id.zlv_goodslists);
		mtv_paixu = (TextView) findViewById(R.id.tv_paixu);
		mtv_price = (TextView) findViewById(R.id.tv_price);
		miv_price = (ImageView) findViewById(R.id.iv_price);
		mtv_sellnum = (TextView) findViewById(R.id.tv_sellnum);
		mtv_choosen = (TextView) findViewById(R.id.tv_choosen);
		
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_back:
				// Drops cached bitmaps and asks for a collection before leaving the screen.
				imageLoader.clearMemoryCache();
				System.gc();
				finish();
				break;
			case R.id.ll_search:
				Intent intent_ = new Intent(Goods_listsActivity.this,SearchActivity.class);
				startActivity(intent_);
				// Search replaces this screen instead of stacking on top of it.
				finish();
				break;
			case R.id.iv_change_grid:
				// The tag was boxed by setTag, so it is read back through toString and
				// Integer.valueOf. Example: tag 13 (LIST) sets GRAD, builds GoodsListsAdapter for
				// the grid and hides the list. No new request is sent; the adapters wrap the list
				// the model already holds.
				if(Integer.valueOf(miv_change_grid.getTag().toString())==GRAD){
					miv_change_grid.setTag(LIST);
					mGoodsListsAdapter_Grad = new GoodsListsAdapter_Grad(Goods_listsActivity.this, mGoodsModel.GOODS_LISTS_list);
					mzlv_goodslists.setAdapter(mGoodsListsAdapter_Grad);
					miv_change_grid.setImageResource(R.drawable.pailie2);
					mgv_goodslists.setVisibility(View.GONE);
					mzlv_goodslists.setVisibility(View.VISIBLE);
				}else if(Integer.valueOf(miv_change_grid.getTag().toString())==LIST){
					miv_change_grid.setTag(GRAD);
					mGoodsListsAdapter = new GoodsListsAdapter(Goods_listsActivity.this, mGoodsModel.GOODS_LISTS_list);
					mgv_goodslists.setAdapter(mGoodsListsAdapter);
					miv_change_grid.setImageResource(R.drawable.pailie1);
					mzlv_goodslists.setVisibility(View.GONE);
					mgv_goodslists.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_paixu:
				// Default ordering highlights its own label, resets the price state and icon, and
				// refetches through the same source call that onCreate used, with no order
				// parameter.
				mtv_paixu.setTextColor(Color.rgb(211, 9, 57));
				mtv_price.setTextColor(Color.rgb(51, 51, 51));
				mtv_sellnum.setTextColor(Color.rgb(51, 51, 51));
				mrl_price.setTag(IS_HOT);
				miv_price.setImageResource(R.drawable.price_defult);
				
				// kindMark is compared by reference, so this branch fires only while kindMark
				// still holds the same String object that onCreate copied from cat; kindSource alone
				// picks the source.
				if(kindMark==cat&&kindSource==1){
					mGoodsModel.fetchGoodslists_cat(cat, "2");//商品分类获取商品列表
				}else if(kindMark==keyword&&kindSource==2){
					mGoodsModel.fetchGoodslists_keyword(keyword, "2");//关键字查询商品列表数据
				}else if(kindMark==bid&&kindSource==3){
					mGoodsModel.fetchGoodslists_bid(bid, "2");//品牌获取商品列表
				}
				break;
			case R.id.rl_price:
				mtv_paixu.setTextColor(Color.rgb(51, 51, 51));
				mtv_price.setTextColor(Color.rgb(211, 9, 57));
				mtv_sellnum.setTextColor(Color.rgb(51, 51, 51));
				
				// Price taps cycle through IS_HOT to ASC with "price_toggle", then ASC to DESC
				// with "price", then DESC back to ASC with "price_toggle". So the first tap and
				// every second tap after it send "price_toggle", and the arrow icon follows the
				// tag.
				if(Integer.valueOf(mrl_price.getTag().toString())==IS_HOT){
					mrl_price.setTag(PRICE_ASC_INT);
					miv_price.setImageResource(R.drawable.price_up);
					// Each request carries the order key plus exactly one source key, matching the
					// source chosen in onCreate.
					Map<String,String> params=new HashMap<String,String>();
					params.put("order", "price_toggle");
					// If kindSource is none of 1, 2 or 3 the request carries only the order key; Log.d
					// with a null kindMark would throw.
					if(kindSource==1){
						params.put("cat", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}else if(kindSource==2){
						params.put("keyword", kindMark);
						Log.d("kmark==2:kindMark", kindMark);
					}else if(kindSource==3){
						params.put("bid", kindMark);
						Log.d("kmark==3:kindMark", kindMark);
					}
					mGoodsModel.fetchGoodslists(params);
				}else if(Integer.valueOf(mrl_price.getTag().toString())==PRICE_ASC_INT){
					mrl_price.setTag(PRICE_DESC_INT);
					miv_price.setImageResource(R.drawable.price_down);
					Map<String,String> params=new HashMap<String,String>();
					params.put("order", "price");
					if(kindSource==1){
						params.put("cat", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}else if(kindSource==2){
						params.put("keyword", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}else if(kindSource==3){
						params.put("bid", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}
					mGoodsModel.fetchGoodslists(params);
				}else if(Integer.valueOf(mrl_price.getTag().toString())==PRICE_DESC_INT){
					mrl_price.setTag(PRICE_ASC_INT);	
					miv_price.setImageResource(R.drawable.price_up);
					Map<String,String> params=new HashMap<String,String>();
					params.put("order", "price_toggle");
					if(kindSource==1){
						params.put("cat", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}else if(kindSource==2){
						params.put("keyword", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}else if(kindSource==3){
						params.put("bid", kindMark);
						Log.d("kmark==1:kindMark", kindMark);
					}
					mGoodsModel.fetchGoodslists(params);
				}
				break;
			case R.id.rl_sellnum:
				// Sales ordering always sends "sale_toggle" and resets only the price icon, not
				// the mrl_price tag, so a later price tap continues from the price state it was
				// left in.
				mtv_paixu.setTextColor(Color.rgb(51, 51, 51));
				mtv_price.setTextColor(Color.rgb(51, 51, 51));
				mtv_sellnum.setTextColor(Color.rgb(211, 9, 57));
				miv_price.setImageResource(R.drawable.price_defult);
				Map<String,String> params=new HashMap<String,String>();
				params.put("order", "sale_toggle");
				if(kindSource==1){
					params.put("cat", kindMark);
					Log.d("kmark==1:kindMark", kindMark);
				}else if(kindSource==2){
					params.put("keyword", kindMark);
					Log.d("kmark==1:kindMark", kindMark);
				}else if(kindSource==3){
					params.put("bid", kindMark);
					Log.d("kmark==1:kindMark", kindMark);
				}
				mGoodsModel.fetchGoodslists(params);//销量获取商品列表
				break;
			case R.id.rl_choosen:
				// Shows a toast and sends no request.
				ToastView toast = new ToastView(Goods_listsActivity.this, "即将开启！");
				toast.show();
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the model, adapters and list view and swaps in a placeholder layout, so the old
		// view tree is no longer held by the window.
		super.onDestroy();
		Log.d("onDestroy", "4444444444444444444444444444");
		mzlv_goodslists = null;
		mGoodsModel = null;
		mGoodsListsAdapter = null;
		mGoodsListsAdapter_Grad = null;
		setContentView(R.layout.nulll);
		System.gc();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d("onPause", "4555555555555555555555555555555555");
		// isFinishing is true only when the activity is leaving for good, so a temporary pause
		// keeps the model and adapters.
		if(isFinishing())
		{
			mzlv_goodslists = null;
			mGoodsModel = null;
			mGoodsListsAdapter = null;
			mGoodsListsAdapter_Grad = null;
		}
		// Runs on every pause, including temporary ones, so images reload from disk or network
		// when the user returns.
		imageLoader.clearMemoryCache();
		System.gc();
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
		// Only replies from the search endpoint update the views; other URLs are ignored.
		if(url.equals("http://www.shop.example/mobile/app_type_search")){
			// Uses the same tag-to-view mapping as the layout toggle, so a reply refreshes
			// whichever view is currently visible.
			if(Integer.valueOf(miv_change_grid.getTag().toString())==GRAD){
				mGoodsListsAdapter = new GoodsListsAdapter(Goods_listsActivity.this, mGoodsModel.GOODS_LISTS_list);
				mgv_goodslists.setAdapter(mGoodsListsAdapter);
			}else if(Integer.valueOf(miv_change_grid.getTag().toString())==LIST){
				mGoodsListsAdapter_Grad = new GoodsListsAdapter_Grad(Goods_listsActivity.this, mGoodsModel.GOODS_LISTS_list);
				mzlv_goodslists.setAdapter(mGoodsListsAdapter_Grad);
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back clears the image cache and finishes the activity, the same way the on-screen back
		// button does.
		case KeyEvent.KEYCODE_BACK:	
			
			imageLoader.clearMemoryCache();
			System.gc();
			mHandler = null;
			mGoodsListsAdapter = null;
			finish();	
			break;
		}		
		// Back is consumed; other keys keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	

}
