package com.veltara.autotextview;

import android.content.Context;
import android.widget.TextView;

/**
 * A text line of the home tab; the tab only declares a field of this type.
 */
public class AutoTextView extends TextView {
	/**
	 * The only constructor takes a Context alone, so this view is built in code.
	 */
	public AutoTextView(Context context) {
		super(context);
	}
}
