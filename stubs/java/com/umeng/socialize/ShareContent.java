// Plain stand-in for Umeng share (an outside service, not rebuilt): what a share sends.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
	public String mText;
	public String mTitle;
	public String mTargetUrl;
	public UMImage mMedia;
}
