/*
 * Groups public references to one row's views: a nested ZMyListView, an ImageView and five
 * TextViews, which callers assign and read directly.
 */
package com.veltara.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.external.maxwin.view.ZMyListView;

public class ViewHolder {
	public ZMyListView mzlv_list_two;
	public ImageView miv_check_;
	public TextView mtv_shop;
	public TextView mtv_from;
	public TextView mtv_count;
	public TextView mtv_balance;
	public TextView mtv_total_price;

}
