package com.ixrovo.hm.sdk.android.listener;

/**
 * "绑定新医生"监听接口,通过其回调函数将请求结果及数据传递出去
 */
public interface OnNewBindDoctorListener extends OnAbstractListener {
	/**
	 * "绑定新医生"监听接口返回
	 */
	void onComplete(boolean isSuccess, boolean result, int code, String msg);
}
