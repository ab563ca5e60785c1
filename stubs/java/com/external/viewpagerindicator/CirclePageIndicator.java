// Stand-in for ViewPagerIndicator's CirclePageIndicator (not served by any registry): one dot per
// page of the pager, the current one filled.
package com.external.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library throws for a pager without an adapter; this stub accepts it.
	 */
	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, mPaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	/**
	 * The library slides the filled dot while a page scrolls; this stub ignores scrolling.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
