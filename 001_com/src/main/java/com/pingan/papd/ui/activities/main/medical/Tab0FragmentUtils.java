/*
 * Static helpers that decide what fills tab 0 of the medical home. They store that choice in the
 * "log_status" shared preferences under "medical_tab_default_fragment". The medical and enterprise
 * creators write 1 and 2 there, and a reset writes 0.
 */
package com.pingan.papd.ui.activities.main.medical;

import android.content.Context;

import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;

public class Tab0FragmentUtils {
    public static boolean isLoggedIn(Context context){
        return UserInfoUtil.isLoggedIn(context);
    }

    public static boolean isUserVerified(Context context){
        return UserInfoUtil.isVerified(context);
    }


    /**
     * Cached enterprise details take precedence. Without them, the tab is shown only to a user who
     * is logged in but not verified.
     */
    public static boolean shouldShowEnterpriseTab(Context context){

        boolean existsCache  = EnterpriseCacheManager.getInstance().hasCache();
        //如果存在以前缓存下来的企业信息，则"360"永远都不消失.
        if(existsCache)
            return true;

        return !isUserVerified(context) && isLoggedIn(context);
    }

    public static void saveDefaultFragment(Context context , @IMedicalHomeType.ProviderType int type){
        SharedPreferenceUtil.putInt(context, "log_status", "medical_tab_default_fragment", type);
    }

    @IMedicalHomeType.ProviderType
    public static int getDefaultFragment(Context context){
        return SharedPreferenceUtil.getInt(context, "log_status", "medical_tab_default_fragment");
    }

    public static void resetDefaultFragment(Context context){
        SharedPreferenceUtil.putInt(context, "log_status", "medical_tab_default_fragment", 0);
    }
}
