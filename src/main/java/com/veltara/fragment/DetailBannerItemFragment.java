/*
 * Shows one banner photo in an ImageView, loaded from url under the shop's site and cropped to
 * fill. setUrl and setPosition must be called before the view is created, since onCreateView reads
 * both fields.
 */
package com.veltara.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One photo of the goods detail's banner; url is the photo's path on the shop's site.
 */
public class DetailBannerItemFragment extends Fragment {
	private String url;
	private int position;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Position counts from zero, so the description counts from one: position 0 reads as
		// picture 1.
		imageView.setContentDescription("商品图片" + (position + 1));
		ImageLoader.getInstance().displayImage("http://www.shop.example/" + url, imageView, BeeFrameworkApp.options);
		return imageView;
	}
}
