// Stand-in for the ysnow sliding-menu library (not served by any registry): the goods detail's
// scrolling first page.
package ysnow.ysnowsslidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class YsnowScrollViewPageOne extends ScrollView {
	public YsnowScrollViewPageOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
