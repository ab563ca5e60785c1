/*
 * Builds the home screen as a pull-to-refresh list whose rows are two header views: an
 * auto-scrolling banner, then a block with a countdown, a flipper, promotions and four grids, plus
 * search, classify and popup controls. onCreateView creates the HomeModel, registers this fragment
 * as its listener, starts the home fetch, wires the views and binds adapters to the model's lists.
 * When the home reply arrives, OnMessageResponse starts the countdown, rebuilds the banner pages,
 * rebinds the adapters and requests version data. That version reply feeds checkVersion, which may
 * show update dialogs. Pull-to-refresh and a return from sign-in both fetch home data again.
 */
package com.veltara.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.iwgang.countdownview.CountdownView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.MyDialog;
import com.external.activeandroid.util.Log;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyGridView;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvaren.android.imageindicator.ImageIndicatorView;
import com.veltara.R;
import com.veltara.activity.ClassifyActivity;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.activity.GoushihuiActivity;
import com.veltara.activity.SearchActivity;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.WebViewActivity;
import com.veltara.activity.goods_detailActivity;
import com.veltara.adapter.B0_HotBrandAdapter;
import com.veltara.adapter.B0_Hot_categry;
import com.veltara.adapter.B0_NewGoodsAdapter;
import com.veltara.adapter.B0_PromotionAdater;
import com.veltara.adapter.B0_RecomendsAdapter;
import com.veltara.adapter.Bee_PageAdapter;
import com.veltara.adapter.ImagePagerAdapter;
import com.veltara.autotextview.AutoTextView;
import com.veltara.extra.B0_Pupopwindow;
import com.veltara.extra.RegularUtils;
import com.veltara.model.ClassifyModel;
import com.veltara.model.HomeModel;
import com.veltara.protocol.INDEX_SLIDE;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class B0_IndexFragment extends BaseFragment implements BusinessResponse, XListView.IXListViewListener, View.OnClickListener{

	/**
	 * Preferences file "userInfo", assigned near the end of onCreateView; mHandler reads the
	 * user_token from it and checkVersion reads and clears the isNew flag, so both need the view
	 * to have been created.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	ZMyListView promotion_lv;
	public B0_PromotionAdater mPromotionAdapter;
	MyListView myListView;
	private ViewPager bannerViewPager;
	View headerView1;
	/**
	 * Handles messages from the popup window, which receives this handler in OpenPopup. ITEM_ID
	 * messages are only logged. A what of 10 opens sign-in with request code 2 only when
	 * user_token is missing or empty, since getString defaults to "". That result comes back
	 * through onActivityResult.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("handleMessage", "do it");
			if (msg.what == B0_PromotionAdater.ITEM_ID) {
				Log.d("msg.arg", String.valueOf(msg.arg1));
			} else if (msg.what == 10 && shared.getString("user_token", "").equals("")) {
				// not signed in yet: open the sign-in screen
				Intent inten = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(inten, 2);
			}
		}
	};
	FrameLayout bannerView; 
	private ArrayList<View> listViews;
	private Bee_PageAdapter bannerPageAdapter;
	private PageIndicator mIndicator;
	HomeModel mHomeModel;
	ViewFlipper mFlipper;
	
	public ImagePagerAdapter mImagePagerAdapter;
	ImageIndicatorView mImageIndicatorView;
	protected Context mContext;
	
	/**
	 * Holds the banner pager while the user is dragging it and null otherwise; only the page
	 * listener in onCreateView writes it.
	 */
	private View mTouchTarget;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	ImageButton ZeroToSix;	
	ImageButton SevenT0Eighteen;	
	ImageButton NineteenToThirteenAsm;
	ImageButton NineteenToThirteenAsf;
	ImageButton ThirtyfiveToFourtyfiveAsM;
	ImageButton ThirtyfiveToFourtyfiveAsF;
	ImageButton FourtyfiveToSixtyfiveAsM;
	ImageButton FourtyfiveToSixtyfiveAsF;
	ImageButton aboveSixtyfive;
	
	TextView mTextView_ad1, mTextView_ad2, mTextView_ad3, mTextView_ad4;

	ClassifyModel mClassifyModel;

	//btn
	ImageButton brandBtn, cheapBtn, testBtn, allcategrayBtn; 

	MyGridView GV_hotcategry, GV_hotbrand, GV_newgoods, GV_recomends;
	public B0_Hot_categry mHot_categryAdapter;
	public B0_HotBrandAdapter mB0_HotBrandAdapter;
	public B0_NewGoodsAdapter mB0_NewGoodsAdapter;
	public B0_RecomendsAdapter mB0_RecomendsAdapter;
	B0_Pupopwindow mB0_Pupopwindow;
	RelativeLayout ll_ending_time;
	RelativeLayout mLinearLayout;
	public Activity homeActivity;
	LinearLayout mll_searchfor;
	TextView searching;
	ImageView classfy;
	ImageView mb0_btn;
	String goods_id;
	
	//倒计时部分
	AutoTextView mAutoTextView;
	CountdownView mCountdownView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		bannerViewPager = null;
		listViews = null;
		myListView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Initialises the shared ImageLoader singleton with default settings on each view
		// creation; addBannerView calls displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mContext = getActivity();

	     android.util.Log.d("onCreateView", "goon");	     
	     // The request starts before the views below are looked up, and OnMessageResponse uses
	     // those views, so this relies on the reply arriving after onCreateView returns.
	     mHomeModel = new HomeModel(getActivity());
	     mHomeModel.addResponseListener(this);
	     mHomeModel.fetchHomeData(); 
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		View mainView = inflater.inflate(R.layout.b0_index_main, null);
		headerView1 = LayoutInflater.from(getActivity()).inflate(R.layout.b0_index_main_header1, null);

		mll_searchfor = (LinearLayout) mainView.findViewById(R.id.searchfor);
    	mll_searchfor.setOnClickListener(this);
		
    	searching = (TextView) mainView.findViewById(R.id.searching_for);
    	searching.setOnClickListener(this);

    	classfy = (ImageView) mainView.findViewById(R.id.classifyfor);
    	classfy.setOnClickListener(this);

    	mLinearLayout =(RelativeLayout) mainView.findViewById(R.id.ll_bt);
				
    	mb0_btn = (ImageView) mainView.findViewById(R.id.iv_b0_popupbtn);
    	mb0_btn.setOnClickListener(this);    
			
		promotion_lv = (ZMyListView) headerView1.findViewById(R.id.hot_sells);
		GV_hotcategry = (MyGridView)headerView1.findViewById(R.id.hot_categray);
		ll_ending_time=(RelativeLayout)headerView1.findViewById(R.id.ll_ending_time);

		GV_hotbrand = (MyGridView)headerView1.findViewById(R.id.hot_brand);
		GV_newgoods = (MyGridView)headerView1.findViewById(R.id.new_goods);
		GV_recomends = (MyGridView)headerView1.findViewById(R.id.recomends);
		
		myListView = (MyListView) mainView.findViewById(R.id.home_listview);

	
		brandBtn =  (ImageButton) headerView1.findViewById(R.id.index_brand_btn);
		brandBtn.setOnClickListener(this);
		cheapBtn =  (ImageButton) headerView1.findViewById(R.id.index_cheap_btn);
		cheapBtn.setOnClickListener(this);
		testBtn =  (ImageButton) headerView1.findViewById(R.id.index_test_btn);
		testBtn.setOnClickListener(this);
		allcategrayBtn =  (ImageButton) headerView1.findViewById(R.id.index_allcategray_btn);
		allcategrayBtn.setOnClickListener(this);
		
		//倒计时部分
		mCountdownView = (CountdownView) headerView1.findViewById(R.id.ending_time);
		

		// The banner is inflated on its own because it is added as the first list header, ahead of
		// headerView1.
		bannerView   = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.b0_index_banner, null);
		bannerViewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.banner_viewpager);
		mIndicator = (PageIndicator)bannerView.findViewById(R.id.indicator);
		
		// Gives the banner a 640:160 shape. Width is the shorter screen side and height is width /
		// 640 * 160, so a 1080-pixel width gives 1080 / 640 * 160 = 270 pixels.
		ViewGroup.LayoutParams params1 =  bannerViewPager.getLayoutParams();
		params1.width = getDisplayMetricsWidth();
		params1.height = (int) (params1.width * 1.0 / 640 * 160);
		bannerViewPager.setLayoutParams(params1);
		
		listViews = new ArrayList<View>();
		bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			// Remembers the last scroll state so a drag counts only when it starts from idle.
			// mTouchTarget is set to the pager at that point and cleared once the pager settles or
			// goes idle.
			private int mPreviousState = 0;
			@Override
			public void onPageScrollStateChanged(int state) {
		        if (mPreviousState == ViewPager.SCROLL_STATE_IDLE) {
		            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
		            	mTouchTarget =  bannerViewPager;
		            }
		        } else if (state == ViewPager.SCROLL_STATE_IDLE
		                || state == ViewPager.SCROLL_STATE_SETTLING) {
		            mTouchTarget = null;
		        }
		        mPreviousState = state;
			}
		});
		
	     // Flipping starts before the animations are set. The first flip waits for the flip
	     // interval, so both animations are in place before it runs.
	     mFlipper = (ViewFlipper) headerView1.findViewById(R.id.flipper);
	     mFlipper.startFlipping();        
	     mFlipper.setInAnimation(AnimationUtils.loadAnimation(this.getActivity(),R.anim.push_up_in));
	     mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.push_up_out));
	     mTextView_ad1 = (TextView) headerView1.findViewById(R.id.ad1);
	     mTextView_ad1.setOnClickListener(this);
	     


    	 
	     ZeroToSix =  (ImageButton) headerView1.findViewById(R.id.i0to6);
         

		// Header order fixes the layout: banner first, then the content header. The list adapter
		// is set to null below, so these headers are the visible rows.
		myListView.addHeaderView(bannerView);
		myListView.bannerView = bannerView;

		
		myListView.addHeaderView(headerView1);

		// Only pull-to-refresh is enabled; the id 1 is passed back to onRefresh, which does not
		// use it.
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this, 1);
		myListView.setRefreshTime();
		myListView.setAdapter(null);
		shared = this.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		// The popup button is hidden on creation, though its click listener stays attached.
		mb0_btn.setVisibility(View.INVISIBLE);
		// Binds the grids to the model's lists straight away; OnMessageResponse repeats this once
		// the home data has filled them.
		toAdapter();
		return mainView;
	}
	
	/**
	 * Creates a new popup on each call and passes mHandler so its messages reach this fragment.
	 * The popup is centred over the bottom bar layout.
	 */
	private void OpenPopup(){    	    	  
	    mB0_Pupopwindow = new B0_Pupopwindow(getActivity(), mHandler);
	    
	    mB0_Pupopwindow.showAtLocation(mLinearLayout, Gravity.CENTER, 0, 0);	    	    
	} 
	
	/**
	 * Returns the shorter side of the default display, so a 1920x1080 screen gives 1080 in either
	 * orientation.
	 */
	public int getDisplayMetricsWidth() {
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(width, height);
	}

	/**
	 * Dispatches on the request URL. The home branch ends by requesting version data, so the
	 * version branch only runs after a home reply has been handled.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.equals("http://www.shop.example/mobile/app_home")) {

			// end_time is in epoch seconds. It is multiplied by 1000 and the current millisecond
			// time is subtracted to get the time left. For example, 1700003600 with a clock of
			// 1700000000000 gives 3600000 ms, one hour. An empty value hides the countdown row.
			if (!mHomeModel.home_data.end_time.equals("")) {
				long end_time = Long.valueOf(mHomeModel.home_data.end_time);
				end_time = (end_time * 1000) - System.currentTimeMillis();
				android.util.Log.d("end_time", end_time + "");
				mCountdownView.start(end_time);
			} else {
				ll_ending_time.setVisibility(View.INVISIBLE);
			}
			// The banner pages are rebuilt first, then the new adapter is attached and the
			// indicator is bound to the pager. Auto scroll advances every 2000 ms.
			addBannerView();
			bannerViewPager.setAdapter(bannerPageAdapter);
			bannerViewPager.setCurrentItem(0);
			
			((AutoScrollViewPager) bannerViewPager).setInterval(2000);
			((AutoScrollViewPager) bannerViewPager).startAutoScroll();
			bannerPageAdapter.notifyDataSetChanged();
			mIndicator.setViewPager(bannerViewPager);
			mIndicator.notifyDataSetChanged();
	
			
			toAdapter();

			mHomeModel.checkversion();	
			
		} else if (url.equals("http://www.shop.example/mobile/app_version")) {
				// Reads only the first version entry. apk_url becomes the download target, and
				// versionCode and upgrade are parsed as doubles to compare with the installed
				// integer code.
				releaseUrl =  mHomeModel.version_data_list.get(0).apk_url;
				Log.d("apk_url", String.valueOf(mHomeModel.version_data_list.get(0).apk_url));
				newVerCode = Double.valueOf(mHomeModel.version_data_list.get(0).versionCode);	
				
				upgrade =  Double.valueOf(mHomeModel.version_data_list.get(0).upgrade);				
				newVerName = mHomeModel.version_data_list.get(0).versionName;	
				checkVersion();
		
		}
	}
	
	/**
	 * Server version values, written by the version branch of OnMessageResponse and read by
	 * checkVersion and its dialog buttons.
	 */
	String releaseUrl ="";
	String newVerName;
	double newVerCode; 
	double upgrade;
	String appName;
	/**
	 * Runs two separate checks against the installed versionCode. The first runs while isNew is
	 * true (its default) and the server code is higher; it clears isNew before showing, so it
	 * appears once. The second shows whenever the installed code is at or below upgrade, on every
	 * call. For example, installed 5, server 6 and upgrade 5 give two dialogs the first time and
	 * one afterwards. mHomeModel is replaced with a fresh model that has no listener, which is why
	 * onRefresh registers this fragment again.
	 */
	private void checkVersion(){
		 mHomeModel = new HomeModel(getActivity());
		 Log.d("版本信息" , String.valueOf(mHomeModel.versionCode));
		 getVerName(getActivity());
		 long nowVerCode = getVerCode(getActivity());		
		 Log.d("版本信息对比", "newVerCode:"+newVerCode +"?nowVerCode:"+nowVerCode);
		 if(shared.getBoolean("isNew", true)){
			 Log.d("版本信息对比limian", "newVerCode:"+newVerCode +"?nowVerCode:"+nowVerCode);
			 if (nowVerCode < newVerCode) {
				final MyDialog my = new MyDialog(getActivity(), "更新提示", "Shopmate更新啦!");	    				
                editor.putBoolean("isNew", false); 
                editor.commit();
				
				my.show();
				my.positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the stored apk URL with ACTION_VIEW. The dialog is not dismissed
						// by this button.
						Uri uri = Uri.parse(releaseUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						getActivity().startActivity(intent);
						
					}
				}); 
			
				my.negative.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						my.dismiss();
					}
				});
			}
	}
		if(nowVerCode <= upgrade){
			final MyDialog my = new MyDialog(getActivity(), "更新提示", "Shopmate更新啦!");
			my.show();
			my.positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(releaseUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getActivity().startActivity(intent);
				}
			}); 
		
			my.negative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					my.dismiss();
				}
			});
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}
	
    /**
     * Rebuilds the banner pages from index_slide_list. It clears the shared page list, wraps it in
     * a new adapter and adds one ImageView per slide. Each view stores its slide as a JSON string
     * in its tag, and the click handler rebuilds the slide from that tag.
     */
    private void addBannerView()
    {
        listViews.clear();    	
        bannerPageAdapter = new Bee_PageAdapter(listViews);
        for (int i = 0; i < mHomeModel.index_slide_list.size(); i++) {
	    	
	    	 INDEX_SLIDE mINDEX_SLIDE = mHomeModel.index_slide_list.get(i);
	    	
	         ImageView viewOne = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.b0_index_banner_cell, null);  
	     	 // The slide's img path is appended to the site root with a "?big" suffix and loaded
	     	 // asynchronously with the app-wide display options.
	     	 imageLoader.displayImage("http://www.shop.example/" + mINDEX_SLIDE.img + "?big", viewOne, BeeFrameworkApp.options);
	     	 android.util.Log.d("mINDEX_SLIDE.img", mINDEX_SLIDE.img);
	     	 try {
				viewOne.setTag(mINDEX_SLIDE.toJson().toString()	);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
	         listViews.add(viewOne);
	         viewOne.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					android.util.Log.d("bannerView", "点击事件生效");
					String slideJSONString = (String) v.getTag();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(slideJSONString);
						INDEX_SLIDE mINDEX_SLIDE = new INDEX_SLIDE();
						mINDEX_SLIDE.fromJson(jsonObject);		
						// Routes the click by the slide url. A web address opens WebViewActivity.
						// Otherwise the first four characters pick the target and the text after
						// the fifth character is the id, so "caid_12" opens the goods list with
						// cat "12". Urls shorter than four characters or with other prefixes do
						// nothing.
						if(mINDEX_SLIDE.url.length() >= 4){
							android.util.Log.d("bannerView", mINDEX_SLIDE.url);
							if(RegularUtils.isUrl(mINDEX_SLIDE.url)){
								Intent intent = new Intent(getActivity(), WebViewActivity.class);
								intent.putExtra("url",mINDEX_SLIDE.url);
				    	  		startActivity(intent);
				    	        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out );
							}else if(mINDEX_SLIDE.url.substring(0,4).equals("caid")){
								Intent intent = new Intent(getActivity(), Goods_listsActivity.class);
								intent.putExtra("cat",mINDEX_SLIDE.url.substring(5));
				    	  		startActivity(intent);
							}else if(mINDEX_SLIDE.url.substring(0,4).equals("gdid")){
								Intent intent = new Intent(getActivity(), goods_detailActivity.class);
								intent.putExtra("goods_id",mINDEX_SLIDE.url.substring(5));
				    	  		startActivity(intent);
							}else if(mINDEX_SLIDE.url.substring(0,4).equals("bdid")){
								Intent intent = new Intent(getActivity(), Goods_listsActivity.class);
								intent.putExtra("bid",mINDEX_SLIDE.url.substring(5));
				    	  		startActivity(intent);
							}else if(mINDEX_SLIDE.url.substring(0,4).equals("apzt")){
								Intent intent = new Intent(getActivity(), GoushihuiActivity.class);
				    	  		startActivity(intent);
							}
						}
					} catch (JSONException e) {
						
					}
				}
	         });
	         

	         
	    }

    }
    
	/**
	 * Builds a new adapter over each model list on every call instead of notifying the old ones,
	 * so the grids always show the model's current lists.
	 */
	private void toAdapter() {

		mPromotionAdapter = new B0_PromotionAdater(getActivity(), mHomeModel.promotion_list);	
		promotion_lv.setAdapter(mPromotionAdapter);
 
		mHot_categryAdapter = new B0_Hot_categry(getActivity(), mHomeModel.objGroup_list);	
		GV_hotcategry.setAdapter(mHot_categryAdapter);
		
		mB0_HotBrandAdapter = new B0_HotBrandAdapter(getActivity(), mHomeModel.hot_brand_list);	
		GV_hotbrand.setAdapter(mB0_HotBrandAdapter);
		
		mB0_NewGoodsAdapter = new B0_NewGoodsAdapter(getActivity(), mHomeModel.new_goods_list);	
		GV_newgoods.setAdapter(mB0_NewGoodsAdapter);
		
		mB0_RecomendsAdapter = new B0_RecomendsAdapter(getActivity(), mHomeModel.recommend_goods_list);	
		GV_recomends.setAdapter(mB0_RecomendsAdapter);
	}
	
	@Override
	public void onRefresh(int id) {
		android.util.Log.d("onRefresh", "下拉刷新");
		mHomeModel.addResponseListener(this);
		mHomeModel.fetchHomeData();

	}

	@Override
	public void onLoadMore(int id) {
	}
	
	@Override
	public void onClick(View v) {
		// Routes clicks by view id. Both search views open the same search screen, and
		// ClassifyActivity receives a brand extra of "1", "2" or "3" depending on the entry point.
		switch (v.getId()) {
		case R.id.searchfor:
		{
			Intent intent_ = new Intent(getActivity(), SearchActivity.class);
    	  	startActivity(intent_);
		}
			break;
		case R.id.searching_for:
		{
			Intent intent = new Intent(getActivity(), SearchActivity.class);
    	  	startActivity(intent);
		}
			break;
			
		case R.id.classifyfor:{
			Intent intent3 = new Intent(getActivity(), ClassifyActivity.class);
    	  	intent3.putExtra("brand", "3");
    	  	startActivity(intent3);
		}
			break;

		case R.id.iv_b0_popupbtn:	
			OpenPopup();
				break;
				
		case R.id.index_brand_btn:
			// Starts a classify fetch on a fresh model with no listener registered here, then
			// opens the brand view.
			mClassifyModel = new ClassifyModel(getActivity());
			mClassifyModel.fetchClassifyData();	
			Intent intent1 = new Intent(getActivity(), ClassifyActivity.class);
    	  	intent1.putExtra("brand", "1");
    	  	startActivity(intent1);

			break;
		case R.id.index_cheap_btn:		
			Intent intent4 = new Intent(getActivity(),GoushihuiActivity.class);
			startActivity(intent4);			
			break;
		case R.id.index_test_btn:		
			Intent intent5 = new Intent(getActivity(), WebViewActivity.class);
			intent5.putExtra("url","http://www.shop.example/site/yjk_app");
			startActivity(intent5);		
			break;
		case R.id.index_allcategray_btn:
			Intent intent2 = new Intent(getActivity(), ClassifyActivity.class);
    	  	intent2.putExtra("brand", "2");
    	  	startActivity(intent2);
			break;
		// A click on the first flipper ad is only logged.
		case R.id.ad1:
			 android.util.Log.d("onClick", "viewfliper外点击事件生效");
			break;
		default:
			break;
		}

	}
	
	
	//获取软件版本号
	 private int getVerCode(Context context) {  
	        // Returns -1 when the package is not found. Both checks in checkVersion then pass
	        // whenever the server values are 0 or more.
	        int verCode = -1;  
	        try {  
	            verCode = context.getPackageManager().getPackageInfo("com.veltara", 0).versionCode;  
	        } catch (PackageManager.NameNotFoundException e) {  
	            e.printStackTrace();
	        }  	        
	        Log.d("当前版本号", String.valueOf(verCode));
	        return verCode;  
	    } 
	 //获取软件版本名称
	 private String getVerName(Context context) {  
	        // Returns "" when the package is not found; checkVersion calls this but does not use
	        // the result.
	        String verName = "";  
	        try {  
	            verName = context.getPackageManager().getPackageInfo("com.veltara", 0).versionName;  
	        } catch (PackageManager.NameNotFoundException e) {  
	            e.printStackTrace();
	        }  	        
	        Log.d("当前版本名", String.valueOf(verName));
	        return verName;  
	    } 


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2){
			 mHomeModel = new HomeModel(getActivity());
		     mHomeModel.addResponseListener(this);
		     mHomeModel.fetchHomeData(); 
		}
	}

}
