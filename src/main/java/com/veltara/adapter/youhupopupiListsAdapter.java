/*
 * Lists coupons to choose from in a popup, one text row per TICKET. Tapping a row posts a message
 * with what = 1 to the Handler given to the constructor, carrying the ticket's description,
 * ticket_id and value. The host picks the coupon up from that message.
 */
package com.veltara.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.model.userModel;
import com.veltara.protocol.TICKET;

import java.util.ArrayList;

public class youhupopupiListsAdapter  extends BaseAdapter {

	private Context context;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	public userModel mUserModel;
	public Handler mHandler;
	public ArrayList<TICKET> list;
	public youhupopupiListsAdapter(Context m,ArrayList<TICKET> listOfQueue, Handler handler) {
		context = m;
		list = listOfQueue;
		inflater  = LayoutInflater.from(context);
		mHandler = handler;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if(convertView == null){
			hoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.youhui_listview_item_comfirm, null);
			hoder.tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhuij);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();
		}
		// Name, t_limit and value are joined as raw strings without parsing. Example: t_limit
		// "100" and value "10" produce 【满100元减10元】.
		hoder.tv_youhui.setText("【"+this.list.get(position).name+"】  【满"+this.list.get(position).t_limit+"元减"+this.list.get(position).value+"元】");
		// The listener is set again on every bind, so a recycled row posts the ticket for its
		// current position.
		hoder.tv_youhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();				
				Bundle data = new Bundle();
				// youhuidesc repeats the threshold-and-discount text shown in the row, leaving out
				// the coupon name.
				data.putString("youhuidesc", "【满"+list.get(position).t_limit+"元减"+list.get(position).value+"元】");
				data.putString("ticket_id", list.get(position).ticket_id);
				data.putString("value", list.get(position).value);
				msg.setData(data);
				// The receiving Handler must check for what == 1 to tell this selection apart from
				// other messages.
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	class ViewHoder{
		TextView tv_youhui;
	}
}
