/*
 * Binds each ADDLIST entry to an address row and turns the row's actions into messages for the
 * Handler supplied by the owner. Tapping the checkbox sends what=3 with address_id. Tapping the
 * choose area sends what=5 with the address fields. Confirming a delete in a dialog sends what=4
 * with address_id. The edit link instead starts AddressChooseActivity itself, passing the entry's
 * fields with sta "2". The adapter never changes the list, so acting on these messages and
 * refreshing the rows is up to the handler's owner.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.AddressChooseActivity;
import com.veltara.model.userModel;
import com.veltara.protocol.ADDLIST;

import java.util.ArrayList;

/**
 * 控制地址
 */
public class AddressAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied; getCount and getView read it on every call, so it must match
	 * what the list view was last told to show.
	 */
	ArrayList<ADDLIST> list;
	private Context mContext;
	userModel mUserModel;
	/**
	 * Receives every row action; the click listeners call sendMessage on it without a null check,
	 * so a null handler fails on the first tap.
	 */
	public Handler mHandler;
	public LayoutInflater inflater;
	ImageLoader imageLoader=ImageLoader.getInstance();
	
	public AddressAdapter(Context context,ArrayList<ADDLIST> list,Handler handler){
		this.list=list;
		this.mContext=context;
		mUserModel =new userModel(context);
		mHandler=handler;
		inflater=LayoutInflater.from(context);
	}	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder{
		public TextView mtv_name;
		public TextView mtv_phone;
		public TextView mtv_idcard;
		public TextView mtv_address;
		public CheckBox miv_check;
		public TextView mtv_edit;
		public TextView mtv_delete;
		LinearLayout mll_choose;

		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		Log.d("cart_0ne","执行");
		if (null == convertView) {
			
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.address_list_item,null);
			viewHolder.mtv_name=(TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.mtv_phone=(TextView)convertView.findViewById(R.id.tv_phone);
			viewHolder.mtv_idcard=(TextView)convertView.findViewById(R.id.tv_idcard);
			viewHolder.mtv_address=(TextView)convertView.findViewById(R.id.tv_address);
			viewHolder.miv_check=(CheckBox)convertView.findViewById(R.id.iv_check);	
			viewHolder.mtv_edit=(TextView)convertView.findViewById(R.id.tv_edit);
			viewHolder.mtv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
			viewHolder.mll_choose=(LinearLayout)convertView.findViewById(R.id.ll_choose);
			convertView.setTag(viewHolder);	
		
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		viewHolder.mtv_name.setText(list.get(position).accept_name);
		viewHolder.mtv_phone.setText(list.get(position).mobile);
		// The four parts are joined with no separator, e.g. province "P", city "C", area "A" and
		// address "5 Road" display as "PCA5 Road".
		viewHolder.mtv_address.setText(list.get(position).province_val+""+list.get(position).city_val+""+list.get(position).area_val+""+list.get(position).address);
		viewHolder.mtv_idcard.setText("身份证号："+list.get(position).Idcard);
		Log.d("地址id", userModel.defaultaddid+":"+list.get(position).address_id);
		// is_default must not be null. Both branches set the state because rows are recycled:
		// without the else, a reused row would keep the previous entry's check mark.
		if (list.get(position).is_default.equals("1")) {
			viewHolder.miv_check.setChecked(true);
		}
		else {
			viewHolder.miv_check.setChecked(false);
		}
		
		 // Listeners are set again on every bind so each one captures the current position. The
		 // CheckBox toggles its own mark on tap, while the message only asks the owner to act on
		 // this address_id.
		 viewHolder.miv_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				Bundle data =new Bundle();
				data.putString("address_id", list.get(position).address_id);
				msg.setData(data);
				msg.what=3;
				mHandler.sendMessage(msg);
			}
		});
		
		 // Besides the id, the message carries the contact name, region and street text, phone and
		 // ID number, so the receiver can use the chosen address without another lookup.
		 viewHolder.mll_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Message msg=new Message();
				Bundle data =new Bundle();
				data.putString("address_id", list.get(position).address_id);
				data.putString("accept_name",list.get(position).accept_name);
				data.putString("area_val", list.get(position).area_val);
				data.putString("address", list.get(position).address);
				data.putString("city_val", list.get(position).city_val);
				data.putString("province_val", list.get(position).province_val);
				data.putString("mobile", list.get(position).mobile);
				data.putString("Idcard", list.get(position).Idcard);
				msg.setData(data);
				msg.what=5;
				Log.d("AddressAdapter:msg=5", "zhixing");
				mHandler.sendMessage(msg);
			}
		});
		
		// The "address" extra holds only the region text (province, city and area joined), the
		// street goes separately as "address_detail", and the region ids go as pro_id, city_id and
		// area_id. The ID number key here is "idcard", not the "Idcard" used in the what=5
		// message.
		viewHolder.mtv_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddressChooseActivity.class);
				intent.putExtra("accept_name",list.get(position).accept_name);
				intent.putExtra("mobile", list.get(position).mobile);
				intent.putExtra("idcard", list.get(position).Idcard);
				intent.putExtra("address", list.get(position).province_val+""+list.get(position).city_val+""+list.get(position).area_val);
				intent.putExtra("address_detail", list.get(position).address);
				intent.putExtra("sta","2");
				intent.putExtra("address_id", list.get(position).address_id);
				intent.putExtra("pro_id", list.get(position).province);
				intent.putExtra("city_id", list.get(position).city);
				intent.putExtra("area_id", list.get(position).area);
				mContext.startActivity(intent);
			}
		});
		
		// The what=4 message is sent only from the positive button; the negative button just
		// dismisses the dialog.
		viewHolder.mtv_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialog mDialog=new MyDialog(mContext, "删除地址", "立即删除？");
				mDialog.show();
				mDialog.positive.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Message msg=new Message();
						Bundle data =new Bundle();
						data.putString("address_id", list.get(position).address_id);
						msg.setData(data);
						msg.what=4;
						mHandler.sendMessage(msg);
						
					}
				});
				mDialog.negative.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						
					}
				});
			}
		});

		return convertView;
	}

	
	
	
	
	
	
	
	
	
	
}
