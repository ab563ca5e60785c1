/*
 * Edits or adds a shipping address. onCreate wires up the form and reads the "sta" extra: "2"
 * prefills the form for editing, while "1" and "3" leave it blank for adding. Tapping the region
 * field or its row opens a NewAddressPupopwindow that is given mHandler, and the region it posts
 * back fills the province, city and area fields. Saving validates the inputs, calls userModel to
 * change or add the address, then finishes; in mode "3" the add response also calls finish.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.extra.NewAddressPupopwindow;
import com.veltara.extra.RegularUtils;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressChooseActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
   
	private Button mbtn_save;
	private ImageView miv_back;
	
	private EditText met_lianxiren;
	private EditText met_mobile;
	private EditText met_address;
	private EditText met_id;
	
	private EditText met_wheel;
	TextView mtitle_tv;
	/**
	 * Mode flag from the launching intent: "2" edits an existing address and "1" and "3" add a new
	 * one. Both the save path and the response callback branch on it.
	 */
	String sta;
	LinearLayout mLinearLayout;
	
	String address_id;
	/**
	 * Region ids sent by change_address. They start from the intent extras and are replaced
	 * whenever a region is picked.
	 */
	String pro_id;
	String city_id;
	String area_id;
	
	String accept_name,telphone,address,idcard;//收货人信息
	String province,province_val,city,city_val,area,area_val;//省市县
	
	userModel mUserModel;
	
	private RelativeLayout mrr_wheel;
	
	   /**
	    * Receives the picker's result on the main thread. Message 23 carries ids under province,
	    * city and area, and display names under the matching *_val keys.
	    */
	   public Handler mHandler = new Handler() {
		  @Override
		  public void handleMessage(Message msg) {
		   Bundle data = msg.getData();
		   
		   switch (msg.what) {
		   case 23:
			   Log.d("area_hander","执行");
			   //获得省市县的id
			   province=data.getString("province");
			   province_val=data.getString("province_val");
			   city=data.getString("city");
			   city_val=data.getString("city_val");
			   area=data.getString("area");
			   area_val=data.getString("area_val");
			   // Copies the picked ids into the edit-mode ids, so an edited address saves the
			   // newly chosen region instead of the one passed in.
			   pro_id=province; city_id=city; area_id=area;
			   Log.d("area_hander",province_val+city_val+area_val);
			   Log.d("area_hander",province+city+area);
			   // Names are joined with no separator, so names "A", "B" and "C" show as "ABC". The
			   // save check only tests that this text is non-empty.
			   met_wheel.setText(province_val+city_val+area_val);
			break;
			}
	   }
	   };


	NewAddressPupopwindow mProtocol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.new_address);
		mUserModel=new userModel(AddressChooseActivity.this);
		mUserModel.addResponseListener(this);
		
		
		mLinearLayout=(LinearLayout)findViewById(R.id.ll);
		miv_back = (ImageView)findViewById(R.id.iv_back);
		miv_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		met_lianxiren=(EditText)findViewById(R.id.et_lianxiren);
		met_mobile=(EditText)findViewById(R.id.et_mobile);
		met_id=(EditText)findViewById(R.id.et_id);
		
		mtitle_tv=(TextView)findViewById(R.id.title_tv);
		mrr_wheel=(RelativeLayout)findViewById(R.id.rr_wheel);
		met_wheel=(EditText)findViewById(R.id.et_wheel);
		met_address=(EditText)findViewById(R.id.et_address);
		met_wheel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first so it does not cover the popup anchored to the
				// bottom of the layout.
				closeKeyBoard();
				 mProtocol = new NewAddressPupopwindow(AddressChooseActivity.this,mHandler);
		         mProtocol.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		mbtn_save=(Button)findViewById(R.id.btn_save);
		mbtn_save.setOnClickListener(this);
		mrr_wheel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				 mProtocol = new NewAddressPupopwindow(AddressChooseActivity.this,mHandler);
		         mProtocol.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}
		});	
		
			
		// Requires extras with an "sta" key, because the equals call on it below would throw if it
		// were absent.
		Bundle bundle=this.getIntent().getExtras();
		
		//状态标识2编辑
			sta=bundle.getString("sta");
			address_id=bundle.getString("address_id");
			pro_id=bundle.getString("pro_id");
			city_id=bundle.getString("city_id");
			area_id=bundle.getString("area_id");
			
		// Only edit mode prefills the form. The region text shown is the address string passed in,
		// not one rebuilt from the ids.
		if(bundle.getString("sta").equals("2")){
			 
			String accept_name= bundle.getString("accept_name");
			String mobile= bundle.getString("mobile");
			String idcard= bundle.getString("idcard");
		
			String address= bundle.getString("address");
			String address_detail=bundle.getString("address_detail");
		
	
			
			mtitle_tv.setText("编辑收货地址");
			
			met_lianxiren.setText(accept_name);
			met_mobile.setText(mobile);
			met_id.setText(idcard);
			
			met_wheel.setText(address);
			met_address.setText(address_detail);
				
			}
	}
	
	/**
	 * Snapshots the text fields into the shared fields that the save validation and the model
	 * calls read.
	 */
	private void getInfo() {
		accept_name = met_lianxiren.getText().toString();
		telphone = met_mobile.getText().toString();
		address = met_address.getText().toString();
		idcard = met_id.getText().toString();
	}
	
 @Override
 public void onClick(View v) {
  switch (v.getId()) {
  case R.id.btn_save:
	   getInfo();
	  //判断一下非空
	   if("".equals(accept_name)){
			ToastView toast = new ToastView(AddressChooseActivity.this,"请填写收货人！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
	   if("".equals(telphone)){
			ToastView toast = new ToastView(AddressChooseActivity.this,"请填写联系电话！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		
			}
	   if("".equals(address)){
			ToastView toast = new ToastView(AddressChooseActivity.this,"请填写详细地址！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
			}
	   if("".equals(met_wheel.getText().toString())){
			ToastView toast = new ToastView(AddressChooseActivity.this,"请选择所在地区！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
			}
	   //判断一下身份证的格式吧
	   if(!RegularUtils.isIdcard(idcard)){
		   ToastView toast = new ToastView(AddressChooseActivity.this,"请填写正确的身份证号！");
		   toast.setGravity(Gravity.CENTER, 0, 0);
		   toast.show();
		   break;
	   }
	   
		  // Edit mode sends pro_id, city_id, area_id and address_id, then opens the address list.
		  // Both add modes send province, city and area, which are set only by a region pick.
		  if (sta.equals("2")) {
		     mUserModel.change_address(accept_name, telphone, idcard, pro_id, city_id, area_id, address, address_id);
		     
		     Intent it=new Intent(AddressChooseActivity.this,AddressNewActivity.class);
		     startActivity(it);
		    }else if(sta.equals("1")){
		     mUserModel.add_address(accept_name, telphone, idcard, province, city,area, address);
		     
		    }else if(sta.equals("3")){
		     mUserModel.add_address(accept_name, telphone, idcard, province, city,area, address);
		     
		    }
		    // Runs in every mode once validation passes, so the screen closes without waiting for
		    // the server's answer.
		    finish();

	
	   
   break;
  }
 }
 
 /**
  * Clears focus from the region field as well as hiding the keyboard from its window.
  */
 private void closeKeyBoard()
 {  	 
  	met_wheel.clearFocus();
  	 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  	 imm.hideSoftInputFromWindow(met_wheel.getWindowToken(),0);
 }

@Override
public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
		throws JSONException {
		// Reacts only to the add-address response, and only in mode "3".
		if(url.equals("http://www.shop.example/mobile/app_add_address")&&sta.equals("3")){
		finish();
		}

}

 
}
