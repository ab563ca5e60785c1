// Plain stand-in for Umeng share (an outside service, not rebuilt): the image of a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
