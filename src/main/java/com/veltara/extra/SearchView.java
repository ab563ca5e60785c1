/*
 * A top search bar that inflates search_bar into itself. Tapping the pupopMenu area builds a fresh
 * dropdown from search_popup_item each time and anchors it under that area. No reference to the
 * popup is kept, so each tap creates a new window.
 */
package com.veltara.extra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltara.R;

/**
 * 顶部搜索框
 */
public class SearchView extends LinearLayout {
	
	Context mContext;
	LinearLayout mPopupMenu_l;
	Button mCancel_b;
	TextView mItemChange_t;
	EditText mInputSearchThing_e;
	View view;
	
	public SearchView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// With a non-null root, inflate attaches the layout to this LinearLayout and returns the
		// root, so view is this same object.
		view = LayoutInflater.from(context).inflate(R.layout.search_bar, this);
		initView();
	}
	
	private void initView(){
		mPopupMenu_l = (LinearLayout)view.findViewById(R.id.pupopMenu);
		mItemChange_t = (TextView)view.findViewById(R.id.search_item);
		mInputSearchThing_e = (EditText)view.findViewById(R.id.searching_for);
		mCancel_b = (Button)findViewById(R.id.search_cancel);//取消按钮
		
		mPopupMenu_l.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initpop();
			}
		});
	}
	
	private void initpop(){
		View mView = LayoutInflater.from(mContext).inflate(R.layout.search_popup_item, null);
		TextView shop = (TextView)mView.findViewById(R.id.shop_click);
		TextView product = (TextView)findViewById(R.id.product_click);
		// The final true makes the popup focusable, so it takes key events such as back while it
		// is shown.
		final PopupWindow popWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		
		popWindow.setAnimationStyle(R.anim.popu);
		popWindow.setTouchable(true);

		popWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});
		
		// A non-null background lets the popup close on outside touches and on back across
		// platform versions.
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The offsets are in pixels: the popup sits 50 to the left of the menu's left edge,
		// directly below it.
		popWindow.showAsDropDown(mPopupMenu_l, -50, 0);
		
	}
	

}
