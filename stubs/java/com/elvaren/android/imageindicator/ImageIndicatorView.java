// Stand-in for the imageindicator library's ImageIndicatorView (not served by any registry): the home
// tab only declares a field of this type.
package com.elvaren.android.imageindicator;

import android.content.Context;
import android.widget.RelativeLayout;

public class ImageIndicatorView extends RelativeLayout {
	public ImageIndicatorView(Context context) {
		super(context);
	}
}
