/*
 * Declares callbacks, with no behaviour of its own, that hand timings, request statuses, banner
 * URLs, info-bar positions and visibility flags for the main view, H5 view, info bar and banner to
 * an implementing class.
 */
package com.pingan.anydoor.sdk.common.talkingdata;

public interface IRymTD {
	void mainInitView(long time);
	
	void mainInitEnd(long time);
	
	void h5MainInitView(long time);
	
	void h5MainInitEnd(String requestStatus, long time);
	
	void mainInit();
	
	void viewInitShow(String flag, boolean isShow, String isEnd);
	
	void mainInitTime(long time);
	
	void waitForCreateView(String requestStatus, long time);
	
	void infoBarInVisible(int position, boolean isInvisible);
	
	void infoBarTd(String eventKey);
	
	void bannerShow(String url);
	
	void bannerClick(String url);
	
	void bannerEnd(String url, long time);

	void hideAnydoorView(boolean isHidden);
}
