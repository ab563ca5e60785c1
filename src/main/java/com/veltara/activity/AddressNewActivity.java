/*
 * Lists the user's saved addresses and lets each row set a default, delete, or pick an address for
 * the order confirmation screen. userModel loads the list on create, on pull refresh and after
 * returning from AddressChooseActivity. OnMessageResponse rebuilds the adapter when the list
 * arrives and reloads after default or delete responses. The adapter reports row actions back
 * through mHandler by message code.
 */
package com.veltara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.AddressAdapter;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressNewActivity extends BaseActivity implements BusinessResponse,ZMyListView.IXListViewListenerCart,View.OnClickListener {//地址选择时的activity
   
	private Button mbtn_add_add;
	private ImageView miv_back;
	AddressAdapter mAddressAdapter;
	userModel mUserModel;
	private ListView mlv_addlist;
	String seller_id;
	String agency_id;
	String address_id;
	
	 /**
	  * AddressAdapter is given this handler. The what field selects the action, and each message
	  * carries the row's address_id.
	  */
	 public Handler mHandler = new Handler() {
		   @Override
		   public void handleMessage(Message msg) {
		    Bundle data = msg.getData();
		    
		    switch (msg.what) {
		    case 3:
		     address_id=data.getString("address_id");
		     Log.d("newActivity:地址id", address_id);
		     
		     // There is no direct reload here; the default-address response in OnMessageResponse
		     // triggers add_list.
		     mUserModel.Set_default_address(address_id);

		     
		     break;
		    case 4:
			     address_id=data.getString("address_id");
			     Log.d("newActivity:地址id", address_id);
			     //删除数据后刷新列表数据
			     mUserModel.Delete_address(address_id);
			     // The list is requested right away and again when the delete response arrives,
			     // because OnMessageResponse also reloads on that response.
			     mUserModel.add_list();//更新列表
			     break;
		    case 5:
			     //把地址信息传递到UserOrderComfirmActivity
		    	
		    	 address_id=data.getString("address_id");
			     String accept_name=data.getString("accept_name");
			     String area_val=data.getString("area_val");
			     String address=data.getString("address");
			     String city_val=data.getString("city_val");
			     String province_val=data.getString("province_val");
			     String mobile=data.getString("mobile");
			     String Idcard=data.getString("Idcard");
			     Log.d("newActivity:地址id", address_id);
			     Intent i=new Intent(getApplication(),UserOrderComfirmActivity.class);
			     i.putExtra("accept_name", accept_name);
				 i.putExtra("area_val", area_val);
				 i.putExtra("address", address);
				 i.putExtra("city_val", city_val);
				 i.putExtra("province_val", province_val);
				 i.putExtra("mobile", mobile);
				 i.putExtra("Idcard", Idcard);
				 i.putExtra("address_id", address_id);
				 // Sets result code 3 with the address fields as extras. The caller receives it
				 // only once this activity finishes, for example through the back button.
				 AddressNewActivity.this.setResult(3,i);
			     break;
		    default:
		    	break;
		    	}
		  }
		  };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.address_list);
		mUserModel=new userModel(AddressNewActivity.this);
		mUserModel.addResponseListener(this);
		mUserModel.add_list();
		
		miv_back = (ImageView)findViewById(R.id.iv_back);
		miv_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		mlv_addlist=(ListView)findViewById(R.id.lv_addlist);
		mbtn_add_add=(Button)findViewById(R.id.btn_add_add);
		mbtn_add_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddressNewActivity.this,AddressChooseActivity.class);
					
					// Mode "1" makes AddressChooseActivity add a new address. Request code 1 is
					// the value onActivityResult checks for.
					intent.putExtra("sta", "1");
				
					AddressNewActivity.this.startActivityForResult(intent, 1);
			}
		});
		
	}
	//跳转到更改添加地址后刷新数据列表
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Reloads on any result code, since the chooser finishes itself both after saving and on
		// back.
		if(requestCode==1){
			mUserModel.add_list();
		}
		
	}
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Only onRefresh does work; onLoadMore and onClick are empty.
	 */
	@Override
	public void onRefresh(int id) {
		mUserModel.add_list();
				
	}
	
	@Override
	public void onLoadMore(int id) {
		

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Each list response replaces the adapter with a new one over mUserModel.addlist.
		if(url.equals("http://www.shop.example/mobile/app_my_address")){
			mAddressAdapter=new AddressAdapter(AddressNewActivity.this,mUserModel.addlist,mHandler);
			mlv_addlist.setAdapter(mAddressAdapter);
		}else if(url.equals("http://www.shop.example/mobile/app_default_address")){
			mUserModel.add_list();
		}else if(url.equals("http://www.shop.example/mobile/app_del_address")){
			mUserModel.add_list();
		}
		
	}
	
}
