// Stand-in for Trinea's AutoScrollViewPager (not served by any registry): a ViewPager that moves to
// the next page, wrapping round, every interval once auto scroll is started.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	/**
	 * Keeps scrolling when touched; Trinea's stops on touch.
	 */
	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		removeCallbacks(mScroll);
		postDelayed(mScroll, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScroll);
		super.onDetachedFromWindow();
	}
}
