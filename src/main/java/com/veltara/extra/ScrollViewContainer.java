package com.veltara.extra;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Container of the goods detail's pages; the detail screen only declares a field of this type.
 */
public class ScrollViewContainer extends RelativeLayout {
	/**
	 * This class adds no behaviour of its own to RelativeLayout.
	 */
	public ScrollViewContainer(Context context) {
		super(context);
	}
}
