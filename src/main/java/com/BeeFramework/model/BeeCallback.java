package com.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

/**
 * The AQuery callback every model request is built on: url, type and params, then
 * callback(url, object, status) on the main thread.
 */
public class BeeCallback<T> extends AjaxCallback<T> {
}
