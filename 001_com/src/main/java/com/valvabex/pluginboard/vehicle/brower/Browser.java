/*
 * A package-private WebView subclass whose four constructors each pass their arguments straight to
 * WebView without adding behaviour. The four-argument form also forwards the private-browsing
 * flag.
 */
package com.valvabex.pluginboard.vehicle.brower;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 内嵌的浏览器Widget, 依托BrowserClient控制. 因此该类不对外公开.
 */
class Browser extends  WebView{

	public Browser(Context context) {
		super(context);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Browser(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

}
