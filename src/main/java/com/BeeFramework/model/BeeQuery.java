package com.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;

/**
 * The AQuery a model sends its requests with.
 */
public class BeeQuery extends AQuery {
	public static final int ENVIROMENT_PRODUCTION = 1;

	public BeeQuery(Context context) {
		super(context);
	}

	/**
	 * This always returns ENVIROMENT_PRODUCTION, the only environment defined here.
	 */
	public static int environment() {
		return ENVIROMENT_PRODUCTION;
	}
}
