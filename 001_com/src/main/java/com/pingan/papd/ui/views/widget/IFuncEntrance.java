package com.pingan.papd.ui.views.widget;

import com.ixrovo.hm.sdk.android.entity.RCBooth;

import java.util.List;

/**
 * Entrance for show some functionality in home page
 */
public interface IFuncEntrance {
	/**
	 * Receives the home-page booths; null means no data, and implementations then fall back to
	 * defaults.
	 */
	public void setData(List<RCBooth> booths);
}
