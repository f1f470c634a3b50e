package com.ixrovo.consultation.connectionplug;

import android.content.Context;

/**
 * desc  : IModuleBridge 模块跳转
 */
public interface IModuleBridge<T> {


    /**
     * 导诊
     */
    public void navigate2PluginQuickInquiryActivity(Context context, String paramsJson);

    /**
     * 问诊
     */
    public void navigate2PluginQuestionActivity(Context context, String sessionId);

    /**
     * 机器人问诊
     */
    public void navigate2PluginRobotChatActivity(Context context, String serviceType);

    /**
     * 就诊人选择
     */
    public void navigate2PluginChoosePatientActivity(Context context, String wr);

    /**
     * 老版问诊聊天界面
     */
    public void navigate2PluginOldConsultChatActivity(Context context, String sessionId);

}
