/*
 * Shows the user's coupons (TICKET), one row each: card name, a type label and value, the spending
 * threshold and the expiry date. The type branch picks the labels for types "1", "2" and "3", and
 * then sets a second background for closed, used or expired tickets. getItem returns null, so
 * callers read tickets from list by position.
 */
package com.veltara.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.model.userModel;
import com.veltara.protocol.TICKET;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class youhuiListsAdapter  extends BaseAdapter {

	private Context mContext;
	public ArrayList<TICKET> list ;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	public userModel mUserModel;

	public youhuiListsAdapter(Context context,ArrayList<TICKET> listOfQueue) {
		mContext = context;
		list = listOfQueue;
		inflater  = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: views are looked up once when a row is inflated and reused from the tag
		// afterwards.
		ViewHoder hoder;
		if(convertView == null){
			hoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.youhui_listview_item, null);
			hoder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			hoder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			hoder.tv_pingtai = (TextView) convertView.findViewById(R.id.tv_pingtai);
			hoder.tv_rull = (TextView) convertView.findViewById(R.id.tv_rull);
			hoder.tv_type_b = (TextView) convertView.findViewById(R.id.tv_type_b);
			hoder.tv_limit = (TextView) convertView.findViewById(R.id.tv_limit);
			hoder.tv_limit_data = (TextView) convertView.findViewById(R.id.tv_limit_data);
			hoder.ll_type_b = (LinearLayout) convertView.findViewById(R.id.ll_type_bg);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();
		}
		// end_time is a string of Unix seconds; a non-numeric value throws NumberFormatException
		// here.
		long sd = Long.parseLong(list.get(position).end_time);
		hoder.tv_num.setText(list.get(position).card_name);
		// Milliseconds left until expiry; a negative value means the ticket has expired. Example:
		// end_time "1000" gives 1,000,000 ms minus the current time, which is negative.
		long s=Long.valueOf(list.get(position).end_time)*1000-System.currentTimeMillis();
		// The default background is reset on every bind because a recycled row may still show the
		// youhuibgb background from another ticket.
		hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibga);
		if(list.get(position).type.equals("1")){
			hoder.tv_type.setText("现金券");
			// value is parsed as a double and cut to an int for the label, so "9.9" displays as 9.
			hoder.tv_type_b.setText( (int) Double.parseDouble(list.get(position).value)+"元现金券");
			// A closed coupon (is_close "2") or a used one (is_used "1") takes priority, and
			// expiry is checked only after that; a usable one keeps the background set above.
			if(list.get(position).is_close.equals("2") || list.get(position).is_used.equals("1")){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}else if(s < 0){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}
		}else if(list.get(position).type.equals("2")){
			hoder.tv_type.setText("免邮卷");
			hoder.tv_type_b.setText((int) Double.parseDouble(list.get(position).value)+"元免邮卷");
			if(list.get(position).is_close.equals("2") || list.get(position).is_used.equals("1")){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}else if(s < 0){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}
		}else if(list.get(position).type.equals("3")){
			hoder.tv_type.setText("免税卷");
			hoder.tv_type_b.setText((int) Double.parseDouble(list.get(position).value)+"元免税卷");
			if(list.get(position).is_close.equals("2") || list.get(position).is_used.equals("1")){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}else if(s < 0){
				hoder.ll_type_b.setBackgroundResource(R.drawable.youhuibgb);
			}
		}
		hoder.tv_pingtai.setText("平台级");
		hoder.tv_rull.setText("不可叠加使用");
		// A t_limit of "0" means no minimum spend; any other value is shown as the threshold
		// string unchanged.
		if(list.get(position).t_limit.equals("0")){
			hoder.tv_limit.setText("无门槛");
		}else{
			hoder.tv_limit.setText("【消费满"+list.get(position).t_limit+"元可用】");
		}
		Log.d("时间戳",sd+"");
		// Seconds are multiplied by 1000 because Date takes milliseconds, and the result is
		// formatted as yyyy-MM-dd in the device's default time zone.
		Date endTime = new Date(sd*1000);
		Log.d("时间戳currentTime",endTime+"");
		SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
		String endDate = formatter.format(endTime);
		Log.d("时间戳2",endDate+"");
		hoder.tv_limit_data.setText("有效期："+endDate);
		return convertView;
	}

	/**
	 * Holds the row views so each bind can update them without calling findViewById again.
	 */
	class ViewHoder{
		TextView tv_num,tv_type,tv_pingtai,tv_rull,tv_limit,tv_type_b,tv_limit_data;
		LinearLayout ll_type_b;
	}

}
