// Plain stand-in for Umeng share (an outside service, not rebuilt): the platforms a share board offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
