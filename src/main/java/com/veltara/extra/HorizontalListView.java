package com.veltara.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways, such as the photos of a comment.
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mRow;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		// A HorizontalScrollView takes only one child, so the items go into this row.
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		// Each call drops the old views and creates all getCount views at once, with no reuse.
		mRow.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			mRow.addView(adapter.getView(i, null, mRow));
		}
	}
}
