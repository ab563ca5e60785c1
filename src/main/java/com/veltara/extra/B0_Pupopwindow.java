/*
 * Shows a full-screen popup over a translucent black backdrop, with a claim image and a close
 * image. The "userInfo" preferences and their editor are fetched in the constructor before init
 * sets the content view, so both are ready when a click arrives. Tapping close while the stored
 * "user_token" is missing or empty records "is_b0_popup" = "1" before dismissing. Tapping claim
 * posts a message with what 10 to the caller's handler, then dismisses.
 */
package com.veltara.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.veltara.R;

public class B0_Pupopwindow extends PopupWindow implements View.OnClickListener {

	Context context;
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	ImageView miv_b0_btn;// 领取按钮
	ImageView miv_b0_x;// 关闭按钮

	View mMenuView;
	Handler mHandler;

	/**
	 * The handler must be non-null, because the claim click sends to it without a check.
	 */
	public B0_Pupopwindow(Context context, Handler mHandler) {
		super(context);
		this.context=context;
		this.mHandler = mHandler;
		Log.d("youhuiPupopwindow", "已进入");

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.b0_main_popup, null);
		miv_b0_btn = (ImageView) mMenuView.findViewById(R.id.iv_b0_btn);
		miv_b0_x = (ImageView) mMenuView.findViewById(R.id.iv_b0_x);

		miv_b0_btn.setOnClickListener(this);
		miv_b0_x.setOnClickListener(this);
		
		/*
		 * 判断用户登录信息
		 */
		shared = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		editor = shared.edit();

		// 初始化
		init();
	}

	private void init() {
		setContentView(mMenuView);
		// 重定义窗口
		setWidth(LayoutParams.FILL_PARENT);// 宽将视图内容分配到父容器
		setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明黑色
		this.setBackgroundDrawable(dw);// 设置背景透明度
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_b0_x:// 点击X
			Log.d("B0_popup", "点击关闭生效");
				// 未登录时记录弹窗已关闭
				if(shared.getString("user_token", "").equals("")){
					// commit writes synchronously, so the flag is on disk before the popup closes.
					editor.putString("is_b0_popup", "1");
					editor.commit();
				}
			dismiss();
			break;
		case R.id.iv_b0_btn:
			Log.d("B0_popup", "点击领取生效");
			// The handler only reads what = 10.
			Message msgg = new Message();
			msgg.what = 10;
			mHandler.sendMessage(msgg);
			dismiss();
			break;
		}
	}
}
