/*
 * Lists previously signed-in accounts, each row showing the "user_acount" value of its map. Clicks
 * don't change anything here: the account text and the delete icon each post a message carrying
 * the row position to the handler given by the owner, which is expected to act on the list and
 * refresh.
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

import com.veltara.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the accounts that signed in before. Picking a row sends message 1 with selIndex,
 * deleting one sends message 2 with delIndex.
 */
public class DropdownloginAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Handler handler;
	private List<Map<String, Object>> list;

	public DropdownloginAdapter(Context context, Handler handler, List<Map<String, Object>> list) {
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.list = list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so the listeners below are set again on every call to report the
			// row's current position, not the one it was first made for.
			convertView = inflater.inflate(R.layout.options_user_item, null);
		}
		TextView account = (TextView) convertView.findViewById(R.id.tv_user_acount);
		// The map value is cast to CharSequence, so a non-text value under "user_acount" throws
		// ClassCastException.
		account.setText((CharSequence) list.get(position).get("user_acount"));
		account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		convertView.findViewById(R.id.iv_del_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return convertView;
	}

	/**
	 * Builds a message with what as its code and the row position in its data bundle under key;
	 * for example, deleting row 2 posts what 2 with delIndex 2.
	 */
	private void send(int what, String key, int position) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt(key, position);
		msg.setData(data);
		msg.what = what;
		handler.sendMessage(msg);
	}
}
