// Stand-in for ViewPagerIndicator's PageIndicator (not served by any registry).
package com.external.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
	void setViewPager(ViewPager view);

	void notifyDataSetChanged();
}
