/*
 * Browses goods categories. Opening the screen requests first-level categories. When the "brand"
 * extra is "1", it also requests second-level data for a fixed id. A click on a first-level item
 * arrives at the static mHandler with the id in arg1 and the title in obj. The handler requests
 * that category's second level and shows the title. The classify reply sets the heading and
 * creates both adapters once. Every second-level reply replaces the grid's adapter.
 */
package com.veltara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.adapter.ClassifyAdapter;
import com.veltara.adapter.ClassifyAdapter_secend;
import com.veltara.model.ClassifyModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	ImageView mBack;
	LinearLayout mSearchfor;
	ListView mClassify;
	ImageView mAdvertising;
	/**
	 * This view is static so the static handler can set its text through showTitleName. It
	 * therefore points at the view of the last created instance.
	 */
	static TextView mContent_secend;
	GridView mContent_gv_for2;
	MyGridView mContent_gv_for3;
	ImageLoader imageLoader = ImageLoader.getInstance();

	static String category_id;
	String brand_id;

	public static ClassifyModel mClassifyModel;
	public ClassifyAdapter mClassifyAdapter;
	public ClassifyAdapter_secend mClassifyAdapter_secend;

	static String title_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.goods_categray);

		
		// The "brand" extra decides both the heading text in fillData and whether the extra
		// second-level request below is made.
		brand_id=this.getIntent().getExtras().getString("brand");

		mClassifyModel = new ClassifyModel(this);
		mClassifyModel.addResponseListener(this);
		mClassifyModel.fetchClassifyData();

		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		mSearchfor = (LinearLayout) findViewById(R.id.searchfor);
		mSearchfor.setOnClickListener(this);

		mClassify = (ListView) findViewById(R.id.classify);
		mAdvertising = (ImageView) findViewById(R.id.advertising);
		mContent_secend = (TextView) findViewById(R.id.content_secend);
		mContent_gv_for2 = (GridView) findViewById(R.id.content_gv_for2);
		if(brand_id.equals("1")){
			mClassifyModel.fetchClassify_secondData("9999");
		}
		

	}

	/**
	 * The handler is static and reads the static model and text view. These belong to the most
	 * recent instance; the model is set to null when the back button or key is pressed.
	 */
	public static Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Log.d("handleMessage", "do it");
			if(msg.what==ClassifyAdapter.ITEM_ID){
				Log.d("一级分类id", msg.arg1+"");
				// The id travels as an int in arg1 and is turned into a string here for the
				// request. For example, arg1 12 becomes "12".
				category_id = msg.arg1+"";
				Log.d("category_id", category_id);
				title_name = msg.obj.toString();
				mClassifyModel.fetchClassify_secondData(category_id);
				showTitleName();
			}
		}
	};

	protected static void showTitleName() {
		mContent_secend.setText(title_name);
	}

	/**
	 * When brand is "1", the heading is fixed. Otherwise it takes the name of the first entry of
	 * the first-level list, so that list must already be filled by the classify reply.
	 */
	private void fillData() {
		if(brand_id.equals("1")){
			mContent_secend.setText("品牌推荐");
		}else {
			mContent_secend.setText(mClassifyModel.CategoryNo1_list.get(0).name);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.equals("http://www.shop.example/mobile/app_classify")) {
			fillData();
			// Adapters are created only while null. If the second-level reply arrives first, its
			// adapter is kept here and the classify reply leaves the grid unchanged.
			if (mClassifyAdapter == null) {
				mClassifyAdapter = new ClassifyAdapter(this,
						mClassifyModel.CategoryNo1_list);
				mClassify.setAdapter(mClassifyAdapter);
			}

			if (mClassifyAdapter_secend == null) {
				mClassifyAdapter_secend = new ClassifyAdapter_secend(this,
						mClassifyModel.CategoryNo2_list);
				mContent_gv_for2.setAdapter(mClassifyAdapter_secend);
			}
		} else if (url.equals("http://www.shop.example/mobile/app_tow_classify")) {
			Log.d("classifyactivity", "url验证");
			
				// Unlike the classify branch, this always builds a new adapter on
				// CategoryNo2_list_2, replacing whichever adapter the grid had.
				mClassifyAdapter_secend = new ClassifyAdapter_secend(this,
						mClassifyModel.CategoryNo2_list_2);
				mContent_gv_for2.setAdapter(mClassifyAdapter_secend);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchfor:
			Intent intent_ = new Intent(this, SearchActivity.class);
			startActivity(intent_);
			this.finish();
			break;
		case R.id.back:
			mClassifyModel = null;
			ClassifyActivity.this.finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mClassifyModel = null;
			ClassifyActivity.this.finish();
		}
		// Returns true for back after finishing, so the default back handling is skipped. Other
		// keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
