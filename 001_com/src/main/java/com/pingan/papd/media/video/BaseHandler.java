/*
 * Launches a plugin page through JKPluginManagement, turning an EntryParam into a parameter map
 * and intent flags and dropping a launch that comes within one second of the last accepted one.
 * Subclasses set requestCode before calling gotoPluginActivity, which passes it on as the request
 * code.
 */
package com.pingan.papd.media.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.plugin.JKPluginManagement;
import com.pingan.papd.media.video.entity.ApkPluginInfo;
import com.pingan.papd.media.video.interfaces.EntryParam;

import java.util.Map;

abstract class BaseHandler {
    protected int requestCode;

    private long lastClickTime = 0;
    private int intervalsTime = 1000;// 防止双击的间隔时间

    private Context context;

    public BaseHandler(Context context) {
        this.context = context;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    public void gotoPluginActivity(@NonNull ApkPluginInfo plugin, @NonNull EntryParam param) {
        Map<String, Object> map = param.toMapParam();
        int flag = param.toFlags(context);
        if (!isDoubleClick()) {
            JKPluginManagement.startPluginPageForObject(context,
                    plugin.pluginId, plugin.actionName, map, requestCode, flag);
        }
    }

    /**
     * 判断是否是快速双击操作
     */
    private boolean isDoubleClick() {
        // With lastClickTime at 0 the first call passes. A call 300 ms later is dropped and does
        // not move lastClickTime, so the window counts from the last accepted launch. A delta of 0
        // or less is accepted and resets the time.
        boolean isDoubleClick = false;
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastClickTime;
        if (delta > 0 && delta < intervalsTime) { // 如果两次操作间隔大于0，且小于指定间隔，则判定为一次双击
            isDoubleClick = true;
        } else {
            lastClickTime = currentTime;
        }

        return isDoubleClick;
    }
}
