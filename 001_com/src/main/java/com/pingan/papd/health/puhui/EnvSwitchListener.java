/*
 * Handles a pick from the environment list. The chosen index sets the shared static serverEnv and
 * pafEnv fields in PuHuiSDKUtil, shows the matching envOptions label as a toast, and then calls
 * startPuhuiLogin with the activity, webView and loginInfo. Those three fields must be assigned on
 * this listener before the dialog is shown.
 */
package com.pingan.papd.health.puhui;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.puhui.PuhuiLoginInfo;

/**
 * 切换环境的功能
 *
 */
final class EnvSwitchListener implements DialogInterface.OnClickListener {

    Activity activity;
    WebView webView;
    PuhuiLoginInfo loginInfo;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 to 3 select server stages stg1 to stg4, all with pafEnv stg1, and index 4
        // selects prd for both; this order matches envOptions.
        switch (which) {
            case 0:
                PuHuiSDKUtil.serverEnv = "stg1";
                PuHuiSDKUtil.pafEnv = "stg1";
                break;
            case 1:
                PuHuiSDKUtil.serverEnv = "stg2";
                PuHuiSDKUtil.pafEnv = "stg1";
                break;
            case 2:
                PuHuiSDKUtil.serverEnv = "stg3";
                PuHuiSDKUtil.pafEnv = "stg1";
                break;
            case 3:
                PuHuiSDKUtil.serverEnv = "stg4";
                PuHuiSDKUtil.pafEnv = "stg1";
                break;
            case 4:
                PuHuiSDKUtil.serverEnv = "prd";
                PuHuiSDKUtil.pafEnv = "prd";
                break;
        }
        // An index outside 0 to 4 leaves both environments unchanged, and reading envOptions with
        // it throws ArrayIndexOutOfBoundsException.
        String envOption = PuHuiSDKUtil.envOptions[which];
        Toast.makeText(activity, envOption, Toast.LENGTH_SHORT).show();
        PuHuiSDKUtil.startPuhuiLogin(activity, webView, loginInfo);
    }
}
