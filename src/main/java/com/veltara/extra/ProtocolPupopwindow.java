/*
 * Shows a full-width popup whose height follows its content, holding a WebView and a close image
 * that dismisses it. Callers construct it and then call open with a link. open loads the link and
 * installs a WebViewClient, so links tapped inside the page load in the same WebView instead of
 * leaving the popup.
 */
package com.veltara.extra;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.veltara.R;

public class ProtocolPupopwindow extends PopupWindow {

	View mMenuView;
	String url;
	WebView mWebView;
	ImageView mImageView;

	public ProtocolPupopwindow(Context context) {
		super(context);

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.regist_protocol, null);
		mWebView = (WebView) mMenuView.findViewById(R.id.protocol_web);
		mImageView = (ImageView) mMenuView.findViewById(R.id.delete);
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 初始化
		init();
	}

	private void init() {
		setContentView(mMenuView);
		// 重定义窗口
		setWidth(LayoutParams.FILL_PARENT);// 宽将视图内容分配到父容器
		// Unlike a full-screen sheet, wrapping the height makes the popup cover only as much as
		// the regist_protocol layout needs.
		setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明黑色
		this.setBackgroundDrawable(dw);// 设置背景透明度
	}

	public void open(String link) {
		mWebView.loadUrl(link);
		// The client is set after the first loadUrl, so it intercepts later navigations started
		// from the page, not the initial link.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override  
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				      //当前要加载的链接在当前view中执行，返回值为true，否则如果返回false，会再其它浏览器加载  
				      view.loadUrl(url);// 在当前WebView中加载，避免跳转到其它浏览器  
				      return true;  
				     }

		});
	}
}
