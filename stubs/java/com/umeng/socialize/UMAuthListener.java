// Plain stand-in for Umeng share (an outside service, not rebuilt): the app only declares a field of this type.
package com.umeng.socialize;

public interface UMAuthListener {
}
