/*
 * A coupon chooser popup. It copies the caller's tickets into its own list and hands them,
 * together with its inner mHandler, to the list adapter. When a message with what 1 reaches
 * mHandler, the ticket id, description and value go into static fields, the popup dismisses, and
 * the choice is forwarded to the caller's handler as what 106. The confirm button only dismisses.
 * Responses from the registered userModel reach OnMessageResponse, which only logs the discount
 * for the ticket-money URL.
 */
package com.veltara.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.activity.UserOrderComfirmActivity;
import com.veltara.adapter.youhupopupiListsAdapter;
import com.veltara.model.userModel;
import com.veltara.protocol.TICKET;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class youhuiPupopwindow extends PopupWindow implements
		BusinessResponse {

	Context context;
	Handler handler;

	View mMenuView;

	ZMyListView mzlv_youhui_list; // 列表
	Button mbtn_login;// 确定

	ArrayList<TICKET> tickets;
	/**
	 * These fields are static, so every instance shares them. A newer popup overwrites the values
	 * an older one would send.
	 */
	public static String postage;
	public static String tax;
	public static String youhuidesc, ticket_id,value;

	youhupopupiListsAdapter mYouhupopupiListsAdapter;

	UserOrderComfirmActivity mUserOrderComfirmActivity;

	userModel mUserModel;

	public youhuiPupopwindow(Context context, ArrayList<TICKET> tickets,
			String tax, String postage, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		Log.d("youhuiPupopwindow", "已进入");

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.youhuijuanpopup, null);
		mUserModel = new userModel(context);
		mUserModel.addResponseListener(this);
		
		youhuiPupopwindow.postage = postage;
		youhuiPupopwindow.tax = tax;

		// Only the list is copied; the TICKET objects are shared with the caller. A null list
		// would throw at size().
		this.tickets = new ArrayList<TICKET>();
		for (int i = 0; i < tickets.size(); i++) {
			Log.d("confirm传过来的参数具体参数", tickets.get(i).card_name);
			TICKET item = tickets.get(i);
			this.tickets.add(item);
		}
		Log.d("confirm传过来的参数", postage + "+" + tax + "+" + tickets.size());

		mzlv_youhui_list = (ZMyListView) mMenuView
				.findViewById(R.id.zlv_youhui_list);

		mbtn_login = (Button) mMenuView.findViewById(R.id.btn_login);
		mbtn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// 初始化
		init();

		// 初始化参数
		initdata();
	}

	/**
	 * The bundle reads the static fields, so it must be called after the handler has stored the
	 * chosen ticket. For example, ticket_id "7" from a what-1 message goes out under key
	 * "ticket_id". tax is not included.
	 */
	protected void sendChoice() {
		Message msgg = new Message();
		Bundle data = new Bundle();
		data.putString("ticket_id", ticket_id);
		data.putString("youhuidesc", youhuidesc);
		data.putString("postage", postage);
		data.putString("value", value);
		msgg.setData(data);
		msgg.what = 106;
		handler.sendMessage(msgg);
	}

	// 初始化布局以及参数
	private void initdata() {
		Log.d("参数传往适配器", postage + "+" + tax + "+" + tickets.size());
		// mHandler is a field initializer, which runs before the constructor body, so it is
		// already non-null when initdata is called from the constructor.
		mYouhupopupiListsAdapter = new youhupopupiListsAdapter(context,
				tickets, mHandler);
		mzlv_youhui_list.setAdapter(mYouhupopupiListsAdapter);
	}

	private void init() {
		setContentView(mMenuView);
		// 重定义窗口
		setWidth(LayoutParams.FILL_PARENT);// 宽将视图内容分配到父容器
		setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明黑色
		this.setBackgroundDrawable(dw);// 设置背景透明度
	}

	public void open(String link) {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
		/*****************************************获取优惠金额*******************************************/
		if (url.equals("http://www.shop.example/mobile/app_ticket_money")) {
			Log.d("优惠金额在确认订单in_popup", userModel.youhuiprice);
			
		}
		
	}

	// 忽略外部设置的关闭监听
	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
	}

	// 实现Handler，接收优惠卷
	public Handler mHandler = new Handler() {
		// Only what 1 is handled; any other value is ignored and leaves the stored choice
		// unchanged.
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 1:

				// 获取需要传递的数据
				youhuidesc = data.getString("youhuidesc");
				ticket_id = data.getString("ticket_id");
				value = data.getString("value");
				Log.d("youhuiPupopwindow_handler", youhuidesc + "+" + tax
						+ "+" + postage + "+" + ticket_id);
				// setOnDismissListener is overridden to ignore listeners, so callers learn of a
				// choice only through the message 106 sent next.
				dismiss();
				sendChoice();
				break;
			}
		}
	};

}
