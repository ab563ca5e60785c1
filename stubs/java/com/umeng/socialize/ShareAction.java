// Plain stand-in for Umeng share (an outside service, not rebuilt): no share platform can be reached
// here, so opening the share board answers the callback with an error at once.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
	private UMShareListener mListener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		mDisplayList = list;
		return this;
	}

	/**
	 * Ignores the content; Umeng's ShareAction shares it.
	 */
	public ShareAction setShareContent(ShareContent content) {
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mListener = listener;
		return this;
	}

	public void open() {
		if (mListener != null) {
			mListener.onError(mDisplayList[0], new UnsupportedOperationException("no share platform here"));
		}
	}
}
