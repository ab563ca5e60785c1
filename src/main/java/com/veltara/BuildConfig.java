package com.veltara;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
