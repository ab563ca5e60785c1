/*
 * Fills a list of first-level CATEGORYNO1 names and forwards each tap to ClassifyActivity through
 * its static mHandler. The tap sends a Message whose what is ITEM_ID, whose arg1 is the category
 * id parsed as an integer and whose obj is the category name. ClassifyActivity.mHandler must be
 * set before any row is tapped.
 */
package com.veltara.adapter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.ClassifyActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.CATEGORYNO1;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public ArrayList<CATEGORYNO1> list;
	public Context mContext;

	public ClassifyAdapter(Context context, ArrayList<CATEGORYNO1> list) {

		this.mContext = context;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	public HomeModel mHomeModel;
	public static int selectIndex = 0;
	ImageLoader imageLoader = ImageLoader.getInstance();

	class ViewHoder {
		TextView classify;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Placed in Message.what for every tap; it is static, so all instances of this adapter share
     * it.
     */
    public static int ITEM_ID = 0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.goods_categray_first_item, null);
			viewHoder.classify = (TextView) convertView.findViewById(R.id.classify);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		viewHoder.classify.setText(list.get(position).name);

		// The listener is replaced on each bind so a recycled row reports its current position.
		viewHoder.classify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("classify点击事件", "点击事件位置==="+position);
				Log.d("classify点击事件", "点击事件id值==="+list.get(position).category_id);
				Message msg = new Message(); 
				msg.what=ITEM_ID;
				// Integer.valueOf throws NumberFormatException inside onClick when category_id is
				// not a decimal integer, e.g. "12" becomes 12 but "" fails.
				msg.arg1=Integer.valueOf(list.get(position).category_id);
				msg.obj=list.get(position).name;
                ClassifyActivity.mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
