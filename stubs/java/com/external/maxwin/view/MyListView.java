// Stand-in for the maxwin pull-to-refresh list (not served by any registry): a ListView that calls
// onRefresh when it is pulled down from its top and onLoadMore when pulled up at its end.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView {
	private static final int PULL_DISTANCE = 100;

	public View bannerView;
	private XListView.IXListViewListener mListViewListener;
	private int id;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private float mDownY = -1;
	private String mRefreshTime;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(XListView.IXListViewListener l, int id) {
		mListViewListener = l;
		this.id = id;
	}

	/** Marks now as the time of the last refresh. */
	public void setRefreshTime() {
		mRefreshTime = new SimpleDateFormat("HH:mm").format(new Date());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mListViewListener != null && mDownY >= 0) {
			float pulled = ev.getRawY() - mDownY;
			mDownY = -1;
			if (mEnablePullRefresh && pulled > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
				setRefreshTime();
				mListViewListener.onRefresh(id);
			} else if (mEnablePullLoad && -pulled > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				mListViewListener.onLoadMore(id);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
