/*
 * Embeds the shop's web page in a fragment with back, forward and reload buttons. onCreateView
 * only inflates the layout. onActivityCreated then finds the views and configures the WebView and
 * the button listeners. Pages open inside the embedded view rather than in another app.
 */
package com.veltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.veltara.R;

public class D0_CategoryFragment extends BaseFragment implements BusinessResponse{
	private TextView title;
	private WebView webview;
	private ImageView back, reload, web_back, goForward;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View convertView = inflater.inflate(R.layout.fragment_d, null);
		return convertView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setView must run first because setListener uses the views it finds; getView() is already
		// set at this point, since onCreateView has returned.
		setView();
		setListener();
		super.onActivityCreated(savedInstanceState);
	}
	
	private void setListener() {
		webview.loadUrl("http://www.shop.example/");
		// Starts at 25% scale; zoom support and the wide viewport let the user scale the page from
		// there.
		webview.setInitialScale(25);//为25%
		webview.getSettings().setJavaScriptEnabled(true);//打开js
		webview.getSettings().setSupportZoom(true);//支持缩放
		webview.getSettings().setUseWideViewPort(true);//调整到适合webview大小
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		webview.getSettings().setLoadWithOverviewMode(true);//页面有多宽显示多宽
		String ua = webview.getSettings().getUserAgentString();
		// A fixed marker is appended to the device's default user agent, and the result is logged.
		webview.getSettings().setUserAgentString(ua+" IsApp/123456");
		Log.d("UA浏览器参数", webview.getSettings().getUserAgentString());
		
		//如果不设置WebViewClient，请求会跳转系统浏览器
		webview.setWebViewClient(new WebViewClient(){
			
			// Loading the URL here and returning true keeps link navigation inside this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				
				return true;
			}
			
		});
		
		web_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only steps when history exists, so tapping it on the first page does
				// nothing.
				if (webview.canGoBack()) {
					webview.goBack();
				}
			}
		});
		goForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview.goForward();
			}
		});
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
	}

	private void setView() {
		webview = (WebView) getView().findViewById(R.id.wv_webView);
		web_back = (ImageView) getView().findViewById(R.id.web_back);
		goForward = (ImageView) getView().findViewById(R.id.goForward);
		reload = (ImageView) getView().findViewById(R.id.reload);
	}
}
