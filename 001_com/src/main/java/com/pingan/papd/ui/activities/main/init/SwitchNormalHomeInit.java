/*
 * Runs the smaller set of home tasks used when the user logs in or out on the home page. These are
 * IM login, the user-config upload, the latest-message refresh and the update check, in that
 * order. A branch on requestInfo.homeType follows.
 */
package com.pingan.papd.ui.activities.main.init;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.support.logger.PajkLogger;

public class SwitchNormalHomeInit implements IHomeInit {

    @Override
    public void init(@NonNull Context context, @NonNull HomeInitInfo requestInfo) {
        PajkLogger.info("HomeInit_SwitchNormal", requestInfo.toString());
        switchNormalHome(context, requestInfo);

    }

    /**
     * 医疗首页启动用户登录、退出切换时初始化任务
     */
    private void switchNormalHome(@NonNull Context context, @NonNull HomeInitInfo requestInfo) {
        PajkLogger.info("HomeInit_SwitchNormal", "normalHomeSwitch");

        HomeInitManager.loginIm(context);

        //上传用户配置信息--RN推送
        MessageSettingManager.uploadUserConfig(context);

        //消息中心-请求服务通知数据
        MessageManager.refreshLatestMsg(context);

        //校验Apk获取安装包的版本号
        HomeInitManager.checkUpdateApp(context);

        // Home type 1 and home type 16 each get their own step, and each of those steps only
        // writes a log line. Any other type skips this branch.
        switch (requestInfo.homeType) {
            case 1:
                switchHealthInit(context);
                break;
            case 16:
                switchMedicalInit(context);
                break;
            default:
                break;
        }
    }

    /**
     * 健康管理，启动用户登录、退出切换时初始化任务
     */
    private void switchHealthInit(@NonNull Context context) {
        PajkLogger.info("HomeInit_SwitchNormal", "switchHealthInit");


    }

    /**
     * 互联网医疗，启动用户登录、退出切换时初始化任务
     */
    private void switchMedicalInit(@NonNull Context context) {
        PajkLogger.info("HomeInit_SwitchNormal", "switchMedicalInit");


    }
}
