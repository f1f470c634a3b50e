package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

/**
 * 医生拉取空闲用户进入会诊,消息亮显示机制,"拉取用户进入会诊"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnPullUserIntoConsultingLisener extends OnAbstractListener {

	/**
	 * "拉取用户进入会诊"异步请求完成回调函数
	 */
	void onComplete(boolean result, UserProfile userProfile, int code, String msg);
}
