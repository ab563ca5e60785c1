/*
 * Runs a search screen. Its SearchView is forced open, and its typing feeds a delayed suggestion
 * step. onCreate wires the views, asks SearchModel for hot-search terms, and OnMessageResponse
 * fills the hot grid when that reply arrives. Each non-empty text change stores currentSearchTip
 * and schedules a SearchTipThread 500 ms later on a background pool. That task posts to MyHandler
 * only if its text is still the latest. The search button sends currentSearchTip to
 * Goods_listsActivity, and the back image closes the screen.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.adapter.Hot_Search;
import com.veltara.model.GoodsModel;
import com.veltara.model.SearchModel;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private ImageView mImageView_back;
	private Button mButton_searchOrCancel;
	private LinearLayout mLinearLayout_hotHistory;
	private LinearLayout mLinearLayout_History;
	private ListView mListView_history;
	private GridView mGridView_hot;
	private LinearLayout mLinearLayout_searchItem;
	private ListView mListView_searchItem;
	private TextView mTextView_history;
	private TextView mTextView_search;
	private TextView mTextView_cleanHistory;
	private SearchView mSearchView;

	private InputMethodManager inputMethodManager;
	/**
	 * Last non-empty query text, written on the UI thread and read by both the delayed tasks and
	 * the search button; clearing the field does not reset it.
	 */
	private String currentSearchTip;
	private MyHandler handler;
	/**
	 * Pool threads run the delayed suggestion tasks off the UI thread.
	 */
	private ScheduledExecutorService scheduledexecutor = Executors.newScheduledThreadPool(10);
	SearchModel mSearchModel;
	GoodsModel mGoodsModel;
	String mSubmitString;
	private TextView searchInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_main_n);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// initial
		handler = new MyHandler();

		mSearchModel = new SearchModel(this);
		// The listener is added before the fetch starts, so the hot-search reply reaches
		// OnMessageResponse.
		mSearchModel.addResponseListener(this);
		mSearchModel.fetchHotSearchData();

		// 找到所有关联对象
		mImageView_back = (ImageView) findViewById(R.id.back_iv);
		mImageView_back.setOnClickListener(this);
		mButton_searchOrCancel = (Button) findViewById(R.id.search_or_cancel);
		mButton_searchOrCancel.setOnClickListener(this);

		mLinearLayout_hotHistory = (LinearLayout) findViewById(R.id.hot_history_ll);

		mLinearLayout_History = (LinearLayout) findViewById(R.id.history_ll);
		mLinearLayout_History.setVisibility(View.GONE);
		mListView_history = (ListView) findViewById(R.id.history_lv);

		mGridView_hot = (GridView) findViewById(R.id.hot_search_gv);

		mLinearLayout_searchItem = (LinearLayout) findViewById(R.id.search_item_ll);
		mListView_searchItem = (ListView) findViewById(R.id.search_item_lv);
		
		mTextView_cleanHistory = (TextView) findViewById(R.id.clean_histrory_tv);

		// searchview
		mSearchView = (SearchView) findViewById(R.id.search_sv);
		// 设为总展开状态
		mSearchView.setIconifiedByDefault(true);
		// Iconified by default but then de-iconified, so the field opens with its text box
		// showing.
		mSearchView.setIconified(false);
		mSearchView.setSubmitButtonEnabled(false);
		//更换背景
		Class<?> c = mSearchView.getClass();
        // Reaches SearchView's private mSearchPlate view by reflection to change its background;
        // if that fails, the stack trace is printed and the default background stays.
        try {
            Field mField = c.getDeclaredField("mSearchPlate");
            mField.setAccessible(true);
            View mView = (View) mField.get(mSearchView);
            mView.setBackgroundResource(R.drawable.shape_btn_cor3);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// 仅对4.0以上有效
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 设为总展开状态
			mSearchView.onActionViewExpanded();
		}

		// 监听关闭按钮
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Returning true marks the close as handled, so SearchView does not clear or
				// collapse itself.
				return true;
			}
		});

		// 投入事件监听
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Log.d("setOnQueryTextListener", query);
				// Submitting only stores the text and hides the keyboard; the search starts from
				// the search button.
				mSubmitString = query;
				hideSoftInput();
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Empty text is ignored, so currentSearchTip keeps the previous value.
				if ((newText != null) && (newText.length() > 0)) {
					currentSearchTip = newText;
					showSearchTip(newText);
				}
				return true;
			}
		});
	}

	/**
	 * 展示搜索提示列表
	 * 
	 * @param newText
	 */
	protected void showSearchTip(String newText) {
		// Debounces typing: if "a" and then "ab" are typed within 500 ms, the "a" task sees
		// currentSearchTip as "ab" and does nothing.
		schedule(new SearchTipThread(newText), 500);
	}

	/**
	 * 安排执行
	 * 
	 * @param command
	 * @param delayTimeMills
	 *            延时的毫秒数
	 * @return
	 */
	public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
		return scheduledexecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
	}

	private void hideSoftInput() {
		// Needs a focused view for its window token; without one the keyboard is left as is.
		if (inputMethodManager != null) {
			View v = getCurrentFocus();
			if (v != null) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mSearchView.clearFocus();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		// Only the hot-search reply is handled, by rebuilding the grid adapter from
		// hotsearch_data_list.
		if (url.equals("http://www.shop.example/mobile/app_hot_search")) {
			Hot_Search mHot_Search = new Hot_Search(this, mSearchModel.hotsearch_data_list);
			mGridView_hot.setAdapter(mHot_Search);
		}
	}

	class SearchTipThread implements Runnable {

		String newText;

		public SearchTipThread(String newText) {
			this.newText = newText;
		}

		@Override
		public void run() {
			// 只处理最新一次输入
			if ((newText != null) && newText.equals(SearchActivity.this.currentSearchTip)) {
				handler.sendMessage(handler.obtainMessage(MyHandler.SHOW_SEARCH_TIP, newText + " search tip"));
			}
		}
	}

	private class MyHandler extends Handler {
		private static final int SHOW_SEARCH_TIP = 1;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_SEARCH_TIP:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.search_or_cancel:
			// Does nothing until text has been typed, since currentSearchTip starts null.
			if (currentSearchTip != null) {
				String keyword = currentSearchTip;

				Intent intent = new Intent(SearchActivity.this, Goods_listsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword);
				intent.putExtras(bundle);
				startActivity(intent);

				// Closes the search screen, so going back from the goods list skips it.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
