package com.pingan.papd.health.puhui;

import android.app.Activity;
import android.webkit.WebView;

import com.ixrovo.hm.sdk.android.entity.puhui.PuhuiLoginInfo;

/**
 * Holds static environment state that the dialog listeners in this package read and write
 * directly. Nothing here is synchronized.
 */
public class PuHuiSDKUtil {

    //以下serverEnv和pafEnv请根据当前运行的环境进行配置，进行普惠业务时有效
    static String serverEnv = "prd"; // 可选值 ： stg1, stg2, stg3, stg4, prd
    static String pafEnv = "prd"; // 可选值 ： stg1, prd

    /**未选择环境时的下标*/
    static int unselectedIndex = -1;
    /**
     * The order must match the cases in EnvSwitchListener. Index 0 sets stg1/stg1 and index 4 sets
     * prd/prd.
     */
    static String[] envOptions = {
            "SS_stg1--PAF_stg1",
            "SS_stg2--PAF_stg1",
            "SS_stg3--PAF_stg1",
            "SS_stg4--PAF_stg1",
            "SS_prd--PAF_prd",
    };
    /**环境选择对话框中当前选中的下标*/
    static int selectedIndex = unselectedIndex;

    /**
     * 普惠登录页面的入口，目前只检查参数是否完整
     *
     * @param activity         用于加载页面用到的activity
     * @param webView          用于加载网页的webView
     * @param loginInfo        基础的加载信息
     */
    static void startPuhuiLogin(final Activity activity, final WebView webView, PuhuiLoginInfo loginInfo) {

        if (activity == null || webView == null || loginInfo == null) {
            return;
        }
    }

}
