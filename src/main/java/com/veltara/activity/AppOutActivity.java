/*
 * Settings screen offering logout and an update check. onCreate requests the latest release info
 * from HomeModel and reads the installed version name. When the version response arrives,
 * OnMessageResponse stores the download link and remote version code and labels the version row.
 * Tapping that row compares the installed version code with the stored remote one, then either
 * offers the download link or shows an up-to-date toast. Logout blanks the stored user token and
 * returns to the main activity.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.MyDialog;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.veltara.R;
import com.veltara.model.HomeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOutActivity extends BaseActivity implements  BusinessResponse,View.OnClickListener{

	private ImageView miv_back;
	private TextView mtv_huancun; //清理缓存
	private ImageView miv_go_huancun;
	private LinearLayout miv_go_newVersion;
	private TextView mtv_newversion; //新版本
	private Button mbtn_appout;
	
	/**
	 * Download link taken from the version response; it is empty until that response arrives.
	 */
	String releaseUrl="";
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	HomeModel mHomeModel;
	/**
	 * Remote version code parsed as a double. It stays 0 until the version response, so a check
	 * made earlier finds no update when the installed code is 0 or more.
	 */
	double newVerCode;
    String   newVerName ;
    String verName;
    String appName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.appout);
		mHomeModel = new HomeModel(AppOutActivity.this);
		mHomeModel.addResponseListener(this);
		mHomeModel.checkversion();
		
		miv_back = (ImageView)findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);
		
		mtv_huancun = (TextView)findViewById(R.id.tv_huancun);
		miv_go_huancun=(ImageView) findViewById(R.id.iv_go_huancun);
		miv_go_newVersion=(LinearLayout)findViewById(R.id.iv_go_newversion);
		miv_go_newVersion.setOnClickListener(this);
		mtv_newversion = (TextView)findViewById(R.id.tv_newversion);
		mtv_newversion.setOnClickListener(this);
		
		
		mbtn_appout=(Button)findViewById(R.id.btn_appout);
		mbtn_appout.setOnClickListener(this);
		
		
		// The "userInfo" preferences hold the login token that logout clears.
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		getVerName(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.iv_go_newversion:
			checkVersion();
			break;
		case R.id.tv_newversion:
			checkVersion();
			break;
			
		case R.id.btn_appout:
			MyDialog my=new MyDialog(AppOutActivity.this,"退出登录","是否退出登录！");
			my.show();
			my.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//userToken  置空
				if (!shared.getString("user_token","").equals("")){//清空token
					editor.putString("user_token",""); 
					editor.commit();
				}
				// Opens the main activity and closes this screen whether or not a token was
				// cleared.
				Intent in = new Intent(AppOutActivity.this, VeltaraMainActivity.class); 
				startActivity(in); 
				finish(); 	
				}
			});
			my.negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				my.dismiss();
				}
		});
		
			break;
		}
	}
	
	private void checkVersion(){
		
		Log.d("版本信息",  mHomeModel.versionCode+"" );
		//点击更新按钮即重新获取当前版本信息
		getVerName(this);//更新当前版本名
		//拿出当前版本信息比较
		long nowVerCode = getVerCode(this);
		Log.d("版本信息对比", "nowVerName:"+newVerName+"?nowVerCode:"+mHomeModel.versionCode);
		if (nowVerCode< newVerCode){
			MyDialog my=new MyDialog(AppOutActivity.this,"更新提示","Vitagou更新啦!");
			my.show();
			my.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the stored link with whatever app handles ACTION_VIEW for it.
				Uri uri = Uri.parse(releaseUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				}
			});
			my.negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			my.dismiss();
				}
			});		
		}else{
			//如果没有新版本，那么提示当前版本已经是最新版本的
			Log.d("没有更新", "没有更新");
			ToastView t= new ToastView(getApplication(),"目前是最新版本！！");
			t.show();
		}
		
	}
	/**
	 * Returns the installed version code of the package, or -1 if the package lookup fails.
	 */
	private int getVerCode(Context context) {
         int verCode = -1;
         try {
              verCode = context.getPackageManager().getPackageInfo(
               "com.veltara", 0).versionCode;
           } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
          }
         Log.d("当前版本号", verCode+"");
         return verCode;
    }

   /**
    * Stores the installed version name in verName as well as returning it, leaving "" if the
    * lookup fails.
    */
   private String getVerName(Context context) {
          verName = "";
         try {
              verName = context.getPackageManager().getPackageInfo("com.veltara", 0).versionName;
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }
         Log.d("当前版本名", verName+"");
        return verName;

   }

@Override
public void onResume() {
	super.onResume();
	// Reports the screen's resume and pause to the analytics agent so its sessions are tracked.
	MobclickAgent.onResume(this);
}
 
@Override
public void onPause() {
   super.onPause();
  MobclickAgent.onPause(this);
}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.equals("http://www.shop.example/mobile/app_version")){
			//获取新的信息
			releaseUrl=mHomeModel.version_data_list.get(0).apk_url; 
			Log.d("apk_url", mHomeModel.version_data_list.get(0).apk_url+"");
			newVerCode =  Double.valueOf(mHomeModel.version_data_list.get(0).versionCode);
			Log.d("线上版本名", newVerCode+"");
			
			newVerName = mHomeModel.version_data_list.get(0).versionName;			
			// The label is chosen by an exact match of version names, while the tap check compares
			// the numeric codes instead.
			if(verName.equals(newVerName)){
				mtv_newversion.setText( "当前："+verName+"; 最新："+ newVerName+"  无需更新");
			}else{
				mtv_newversion.setText( "当前："+verName+"; 最新："+ newVerName+"  点击更新");
			}
		}
		
	}         
}
