/*
 * Shows the signed-in user's profile screen and routes taps on it to order, address, coupon, help,
 * chat, comment, saved-item and settings screens. On view creation it checks the stored token in
 * the "userInfo" preferences, opens sign-in if the token is empty, and asks userModel for the
 * user's data. The reply comes back through OnMessageResponse, which fills the header's name,
 * avatar and counters. Pull-to-refresh and any return from a request-code-1 screen (sign-in or
 * settings) fetch the data again, so the header is redrawn after logging in or out.
 */
package com.veltara.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltara.R;
import com.veltara.activity.AddressNewActivity;
import com.veltara.activity.AppOutActivity;
import com.veltara.activity.MyCommentActivity;
import com.veltara.activity.MyStuffActivity;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.UserOrderActivity;
import com.veltara.activity.WebViewActivity;
import com.veltara.activity.youhuiActivity;
import com.veltara.adapter.userAdapter;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own response listener, list-refresh listener and click listener, so every callback
 * below shares the view fields set in onCreateView.
 */
public class E0_ProfileFragment extends BaseFragment implements BusinessResponse, XListView.IXListViewListener, View.OnClickListener {

	userModel mUserModel;
	String token;
	Context mContext;
	userAdapter mUserAdapter;
	
	MyListView mlv_user;
	public View mheadView;

	ImageView miv_user_icon;
	TextView mtv_username;
	TextView mtv_collection;
	TextView mtv_share;
	TextView mtv_footprint;
	RelativeLayout miv_go;
	
	ImageView miv_daizhifu;
	ImageView miv_daifahuo;
	ImageView miv_daishouhuo;
	ImageView miv_daipingjia;
	ImageView miv_shouhou;
	
	TextView mtv_youhuijuan;
	
	/**
	 * One shared loader for the whole app; it must be initialised (done in onCreateView) before
	 * OnMessageResponse calls displayImage.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	RelativeLayout miv_go_you;
	RelativeLayout miv_go_dizhi;
	ImageView miv_go_pinglun;
	RelativeLayout miv_go_help;
	RelativeLayout miv_go_comment;
	RelativeLayout miv_go_zixun;
	ImageView miv_shezhi_user;
	ImageView miv_msg;
	
	LinearLayout mll_collection;
	LinearLayout mll_share;
	LinearLayout mll_footprint;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every view creation, before any fetch, so the avatar load in OnMessageResponse
		// always has a configured loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mContext = getActivity();  
		mUserModel = new userModel(getActivity());
		// Registering before fetchUserData ensures the reply to the fetch below reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(this);

		// The fetch that follows is issued even when sign-in is opened; after sign-in returns,
		// onActivityResult fetches again with the new token.
		doLogin();
		
		mUserModel.fetchUserData();
		
		final View userView = inflater.inflate(R.layout.user_center_main, null);
		miv_shezhi_user = (ImageView)userView.findViewById(R.id.iv_shezhi_user);
		miv_shezhi_user.setOnClickListener(this);
		mlv_user = (MyListView)userView.findViewById(R.id.user_listview);
		miv_msg = (ImageView)userView.findViewById(R.id.iv_msg);
		// The header is inflated on its own and attached to the list at the end, so its views can
		// be looked up and wired before the list owns it.
		mheadView = LayoutInflater.from(getActivity()).inflate(R.layout.user_center, null);

		miv_user_icon = (ImageView)mheadView.findViewById(R.id.iv_user_icon);
		miv_user_icon.setOnClickListener(this);
		mtv_username = (TextView)mheadView.findViewById(R.id.tv_username);
		mtv_collection =(TextView)mheadView.findViewById(R.id.tv_collection);
		mtv_collection.setOnClickListener(this);
		mtv_share = (TextView)mheadView.findViewById(R.id.tv_share);
		mtv_share.setOnClickListener(this);
		mtv_footprint =(TextView)mheadView. findViewById(R.id.tv_footprint);
		mtv_footprint.setOnClickListener(this);
		miv_go = (RelativeLayout)mheadView.findViewById(R.id.iv_go);
		miv_go.setOnClickListener(this);
		
		miv_daizhifu = (ImageView)mheadView.findViewById(R.id.iv_daizhifu);
		miv_daizhifu.setOnClickListener(this);
		miv_daifahuo = (ImageView)mheadView.findViewById(R.id.iv_daifahuo);
		miv_daifahuo.setOnClickListener(this);
		miv_daishouhuo = (ImageView)mheadView.findViewById(R.id.iv_daishouhuo);
		miv_daishouhuo.setOnClickListener(this);
		miv_daipingjia =(ImageView) mheadView.findViewById(R.id.iv_daipingjia);
		miv_daipingjia.setOnClickListener(this);
		miv_shouhou =(ImageView) mheadView.findViewById(R.id.iv_shouhou);
		miv_shouhou.setOnClickListener(this);
		
		mtv_youhuijuan = (TextView)mheadView.findViewById(R.id.tv_youhuijuan);
		miv_go_you = (RelativeLayout)mheadView.findViewById(R.id.iv_go_you);
		miv_go_you.setOnClickListener(this);
		miv_go_dizhi =(RelativeLayout) mheadView.findViewById(R.id.iv_go_dizhi);
		miv_go_dizhi.setOnClickListener(this);
		miv_go_pinglun =(ImageView)mheadView.findViewById(R.id.iv_go_pinglun);
		miv_go_pinglun.setOnClickListener(this);
		miv_go_help = (RelativeLayout)mheadView.findViewById(R.id.iv_go_help);
		miv_go_help.setOnClickListener(this);
		
		miv_go_comment =(RelativeLayout)mheadView.findViewById(R.id.iv_go_comment);
		miv_go_comment.setOnClickListener(this);
		
		miv_go_zixun =(RelativeLayout)mheadView.findViewById(R.id.iv_go_zixun);
		miv_go_zixun.setOnClickListener(this);
		
		mll_collection = (LinearLayout)mheadView.findViewById(R.id.ll_collection);
		mll_collection.setOnClickListener(this);
		mll_share = (LinearLayout)mheadView.findViewById(R.id.ll_share);
		mll_share.setOnClickListener(this);
		mll_footprint = (LinearLayout)mheadView.findViewById(R.id.ll_footprint);
		mll_footprint.setOnClickListener(this);
		mlv_user.addHeaderView(mheadView);
		// Only pull-to-refresh is enabled, which is why onLoadMore can stay empty; the id 1 given
		// with the listener comes back to onRefresh, which ignores it.
		mlv_user.setPullLoadEnable(false);
		mlv_user.setPullRefreshEnable(true);
		mlv_user.setXListViewListener(this, 1);
		mlv_user.setRefreshTime();
		// With no adapter the list shows only the header, so the list serves just as a
		// pull-to-refresh container.
		mlv_user.setAdapter(null);

		return userView;
	}




	/*
	 * 未登录时跳转登录页面
	 */
	public void doLogin() {

		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		Log.d("验证登陆E0", String.valueOf(!shared.getString("user_token", "").equals("")));
		// The empty-string default makes a missing key count the same as an empty token, so a
		// first run also goes to sign-in.
		if(shared.getString("user_token", "").equals("")){
			Log.d("E0验kk证登陆", "dd");
			Intent inten = new Intent(getActivity(),SigninActivity.class);
			// Request code 1 is what onActivityResult checks to decide on a refetch.
			startActivityForResult(inten,1);
		}
	}


	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// Replies for other requests are ignored; only the personal-info reply updates the header.
		if (url.equals("http://www.shop.example/mobile/app_personal_info")) {
			imageLoader.displayImage("http://www.shop.example/"+mUserModel.user_data.head_ico, miv_user_icon);
			
			// The fields are compared with the literal text "null", not a Java null, so the name
			// falls back in order: nickname, then true_name, then mobile. For example nickname
			// "null" and true_name "abc" shows "abc".
			if(!mUserModel.user_data.nickname.equals("null")){
				Log.d("个人中心", "null为字符型");
				mtv_username.setText(mUserModel.user_data.nickname);
			}else if(!mUserModel.user_data.true_name.equals("null")){
				mtv_username.setText(mUserModel.user_data.true_name);
			}else{
				mtv_username.setText(mUserModel.user_data.mobile);
			}
			mtv_collection.setText(mUserModel.user_data.collectNum);
			// The share count is always shown as zero rather than taken from the reply.
			mtv_share.setText("0");
			mtv_footprint.setText(mUserModel.user_data.footprintNum);
			// The coupon count gets a unit suffix appended, so a ticketNum of 3 displays as "3张".
			mtv_youhuijuan.setText(mUserModel.user_data.ticketNum +"张");
			Log.d("个人中心", mUserModel.user_data.true_name+"执行");
		}

	}


	@Override
	public void onClick(View v) {
		// Views wired in onCreateView whose id has no case here fall to default and do nothing
		// when tapped.
		switch (v.getId()) {
		case R.id.iv_go:
			Intent intent = new Intent(getActivity(),UserOrderActivity.class);
			// The order screen receives the tab to open as a string, "1" to "5" across the five
			// order entries below.
			intent.putExtra("status", "1");
			startActivity(intent);
			break;
		case R.id.iv_daizhifu:
			Intent intent1 = new Intent(getActivity(),UserOrderActivity.class);
			intent1.putExtra("status", "2");
			startActivity(intent1);
			break;
		case R.id.iv_daifahuo:
			Intent intent2 = new Intent(getActivity(),UserOrderActivity.class);
			intent2.putExtra("status", "3");
			startActivity(intent2);
			break;
		case R.id.iv_daishouhuo:
			Intent intent3 = new Intent(getActivity(),UserOrderActivity.class);
			intent3.putExtra("status", "4");
			startActivity(intent3);
			break;
		case R.id.iv_daipingjia:
			Intent intent4 = new Intent(getActivity(),UserOrderActivity.class);
			intent4.putExtra("status", "5");
			startActivity(intent4);
			break;
			
		case R.id.iv_go_dizhi:
			Intent intent5 = new Intent(getActivity(),AddressNewActivity.class);
			startActivity(intent5);
			break;
		case R.id.iv_go_you:
			Intent inte  = new Intent(getActivity(),youhuiActivity.class);
			startActivity(inte);
			break;
		case R.id.iv_go_pinglun:
			new ToastView(getActivity(), "暂未开启").show();
			break;
		case R.id.iv_go_help:
			
			Intent inten = new Intent(getActivity(),WebViewActivity.class);
			inten.putExtra("url", "http://m.shop.example/shop/HelpandService");
			startActivity(inten);
			
			break;
		case R.id.iv_shouhou:
			new ToastView(getActivity(), "暂未开启").show();
			break;
		case R.id.iv_go_comment:
			Intent inten3 = new Intent(getActivity(),MyCommentActivity.class);
			startActivity(inten3);
			break;
		case R.id.iv_go_zixun:
			Intent intentq = new Intent(getActivity(),WebViewActivity.class);
			intentq.putExtra("url", "http://kefu.qycn.com/vclient/chat/?m=m&websiteid=YOUR_WEBSITE_ID");
			startActivity(intentq);
			break;
		case R.id.ll_collection:	//我的收藏
			Intent inten1 = new Intent(getActivity(),MyStuffActivity.class);
			// The same screen serves both lists: "0" opens collections and "1" (below) opens
			// footprints.
			inten1.putExtra("stuff", "0");
			startActivity(inten1);
			break;
		case R.id.tv_share :
			new ToastView(getActivity(),"您没有分享！").show(); 
			break;
		case R.id.ll_footprint:	//我的足迹
			Intent inten2 = new Intent(getActivity(),MyStuffActivity.class);
			inten2.putExtra("stuff", "1");
			startActivity(inten2);
			break;
		case R.id.iv_shezhi_user: //跳转设置页面
			Intent in = new Intent(getActivity(),AppOutActivity.class);
			// Uses request code 1 like sign-in, so returning from settings also triggers a profile
			// refetch.
			startActivityForResult(in, 1);
			break;
		
		default:
			break;
		}
		
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
		// Preferences are reread here because sign-in or settings may have changed the stored
		// token while away.
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		token  = shared.getString("user_token", "");
		Log.d("验证登陆", "执行");
		// The result code is not checked, so the refetch also happens when the user backs out of
		// sign-in.
		if (requestCode == 1) {
			Log.d("验证登陆", "执行");
			mUserModel.fetchUserData();
			Log.d("验证登陆token1", String.valueOf(!shared.getString("user_token", "").equals("")));
			
		}
    }

		
	@Override
	public void onRefresh(int id) {
		Log.d("个人中心刷新", "执行");
		// The list's refresh header is not stopped here; the same OnMessageResponse path redraws
		// the header when the reply arrives.
		mUserModel.fetchUserData();
	}


	@Override
	public void onLoadMore(int id) {
	}
}
