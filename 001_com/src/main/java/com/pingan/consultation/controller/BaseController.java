/*
 * Stores the Android context and NoLeakHandler that a controller subclass passes up through this
 * constructor.
 */
package com.pingan.consultation.controller;

import android.content.Context;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

public class BaseController {

	private Context context;
	private NoLeakHandler handler;

	public BaseController(Context context, NoLeakHandler handler) {
		this.context = context;
		this.handler = handler;
	}
}
