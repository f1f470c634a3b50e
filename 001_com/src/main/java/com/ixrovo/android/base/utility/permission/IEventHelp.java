/*
 * Names the analytics events raised by the permission dialogs and by permission results, and
 * declares the callback that receives them.
 */
package com.ixrovo.android.base.utility.permission;

import android.content.Context;

public interface IEventHelp {
    /**
     * 在permission guide页的展示埋点
     */
    String event_guide_onload = "pajk_syspermion_guide_onload";

    /**
     * 在permission guide页“取消”的点击埋点
     */
    String event_guide_cancel_click = "pajk_syspermion_guide_cancel_click";

    /**
     * 在permission guide页 “继续”的点击埋点
     */
    String event_guide_continue_click = "pajk_syspermion_guide_continue_click";

    /**
     * 授权失败引导页展示埋点
     */
    String event_fail_guide_onload = "pajk_syspermion_fail_guide_onload";

    /**
     * 授权失败引导页“稍后”的点击埋点
     */
    String event_fail_guide_later_click = "pajk_syspermion_fail_guide_later_click";

    /**
     * 授权失败引导页“去设置”的点击埋点
     */
    String event_fail_guide_set_click = "pajk_syspermion_fail_guide_set_click";

    /**
     * 权限被拒绝
     */
    String event_permission_reject = "pajk_syspermion_deny";
    /**
     * 权限授權
     */
    String event_permission_permit = "pajk_syspermion_permit";

    /**
     * Takes a context, an event name such as the constants above (even though the parameter is
     * called pageName) and an id. The calls in DefaultPermissionInterface, which go through
     * PermissionHelper, pass a null id.
     */
    void onEvent(Context mCxt, String pageName, String id);
}
