/*
 * Fetches grey-release settings for the logged-in user and switches three pedometer features to
 * match. fetchGreyConfig sends the device model, brand and Android version to
 * healthcenter.getGrey; the response value is a JSON string holding one object per feature. A
 * feature is on when the uid falls inside that feature's scope fraction, and for two of the
 * features also when the uid is listed in its blacklist array. A failed request changes nothing,
 * while an empty or unparseable value switches the first two features off and clears the stored
 * blacklist flag.
 */
package com.pingan.papd.grayupgrade;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class PAJKGrayByModel {
    private static PAJKGrayByModel instance;


    private PAJKGrayByModel() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check stops two threads that both saw null from creating two instances.
     */
    public static PAJKGrayByModel getInstance() {
        if (null == instance) {
            synchronized (PAJKGrayByModel.class) {
                if (null == instance) {
                    instance = new PAJKGrayByModel();
                }
            }
        }
        return instance;
    }

    /**
     * 取用户分组，设置灰度
     */
    public void fetchGreyConfig(final Context context) {
        // A uid read failure leaves 0, which the check below treats like a logged-out user and
        // returns before any request is sent.
        long currentUid = 0;
        try
        {
            currentUid = ConfigReader.getUid();
        } catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        if (currentUid <= 0)
            return;

        PajkLogger.debug("healthcenter.getGrey begin");
        // Copied into a final local so the anonymous listener can read it.
        final long uid=currentUid;
        Map<String, String> params = new HashMap<>();
        params.put("model", android.os.Build.MODEL);
        params.put("brand", android.os.Build.BRAND);
        params.put("androidVersion", android.os.Build.VERSION.RELEASE);

        // Any exception thrown while sending is printed and swallowed, so the caller never sees
        // it.
        try {
            ServiceManager.get().getNetworkService().sendRequestReturnInIO(
                    context, "healthcenter.getGrey",
                    params, 0x00002000, Api_StringResp.class, new NetworkService.OnResponseListener() {
                        @Override
                        public void onComplete(boolean isSuccess, Object object, int errorCode, String errorMsg) {

                            // A failed call or a null body routes to onInernError, which only
                            // logs, so every feature keeps its current state.
                            Api_StringResp obj = (Api_StringResp) object;
                            PajkLogger.debug("healthcenter.getGrey: onComplete:" + (obj == null ? "" : obj.value));
                            if (!isSuccess || obj == null) {
                                onInernError(errorCode, errorMsg);
                                return;
                            }
                            // Current states are read first so each setter below runs only when
                            // the value actually changes.
                            boolean isEnable = NewPedometer.getInstance().isEnableChipCompensation(context);
                            boolean isDisable = NewPedometer.getInstance().isDisableTransparentActivity(context);
                            //SP中保存的黑名单标记
                            boolean isGreyBlackList = SharedPreferenceUtil.getBoolean(context, "log_status", "enable-pedometer-stepblacklist", false);

                            JSONObject resultObj = null;
                            try {
                                if (!TextUtils.isEmpty(obj.value)) {
                                    resultObj = JSON.parseObject(obj.value);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            // A blank value or bad JSON lands here: chip compensation and
                            // transparent-activity disabling are switched off and the stored
                            // blacklist flag cleared, but setInStepCountBlackList is not called.
                            if (resultObj == null) {
                                PajkLogger.debug("healthcenter.getGrey: json parse error 1");
                                if (isEnable) {
                                    NewPedometer.getInstance().setEnableChipCompensation(context, false);
                                }
                                if (isDisable) {
                                    NewPedometer.getInstance().setDisableTransparentActivity(context, false);
                                }
                                if(isGreyBlackList){
                                    SharedPreferenceUtil.putBoolean(context, "log_status", "enable-pedometer-stepblacklist",false);
                                }
                                return;
                            }

                            // Chip compensation uses the scope check only, so a uid in its
                            // blacklist does not turn it on.
                            if (resultObj.containsKey("PedoChipCompensation") && isGreyHit(context, resultObj,"PedoChipCompensation", uid)) {
                                if (!isEnable) {
                                    NewPedometer.getInstance().setEnableChipCompensation(context, true);
                                }
                                PajkLogger.debug("healthcenter.getGrey: PedoChipCompensation = true");
                            } else {
                                if (isEnable) {
                                    NewPedometer.getInstance().setEnableChipCompensation(context, false);
                                }
                                PajkLogger.debug("healthcenter.getGrey: PedoChipCompensation = false");
                            }

                            // A blacklisted uid turns this feature on, as does a scope hit; a
                            // missing key turns it off.
                            if (resultObj.containsKey("PedoDisableTransparentActivity") && isGreyHitWithBlacklist(context, resultObj,"PedoDisableTransparentActivity", uid, true)) {
                                if (!isDisable) {
                                    NewPedometer.getInstance().setDisableTransparentActivity(context, true);
                                }
                                PajkLogger.debug("healthcenter.getGrey: PedoDisableTransparentActivity = true");
                            } else {
                                if (isDisable) {
                                    NewPedometer.getInstance().setDisableTransparentActivity(context, false);
                                }
                                PajkLogger.debug("healthcenter.getGrey: PedoDisableTransparentActivity = false");
                            }

                            // A hit both stores the flag in preferences and forces the pedometer's
                            // own blacklist on.
                            if (resultObj.containsKey("PedoStepBlacklist") && isGreyHitWithBlacklist(context,  resultObj,"PedoStepBlacklist",uid, true)) {

                                SharedPreferenceUtil.putBoolean(context, "log_status", "enable-pedometer-stepblacklist", true);
                                NewPedometer.getInstance().setInStepCountBlackList(context, true);
                                PajkLogger.debug("healthcenter.getGrey: PedoStepBlackList = true");
                            } else {
                                //清除SP黑名单标记，计步器沿用自身保存的黑名单状态
                                SharedPreferenceUtil.putBoolean(context, "log_status", "enable-pedometer-stepblacklist", false);
                                NewPedometer.getInstance().setInStepCountBlackList(context, NewPedometer.getInstance().isInStepCountBlackList(context));
                                PajkLogger.debug("healthcenter.getGrey: PedoStepBlackList = false");
                            }

                        }

                        @Override
                        public void onInernError(int errorCode, String errorMsg) {
                            PajkLogger.debug("healthcenter.getGrey onInernError: errorMsg-" + errorMsg);
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Scope-only variant: the blacklist array is never consulted.
     */
    private boolean isGreyHit(Context context, JSONObject resultObj, String name, long uid) {
        return isGreyHitWithBlacklist(context, resultObj, name, uid, false);
    }

    /**
     * Returns true for a blacklist match when checkBlack is set, otherwise decides by the
     * "mod/blend" scope; every parse problem yields false rather than an exception.
     */
    private boolean isGreyHitWithBlacklist(Context context, JSONObject resultObj, String name, long uid, boolean checkBlack) {
        JSONObject chipCompensation = null;
        try {
            // A feature value that is not a JSON object makes the cast throw; it is printed and
            // handled like a missing entry, returning false.
            chipCompensation = (JSONObject) resultObj.get(name);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (chipCompensation == null) {
            PajkLogger.debug("healthcenter.getGrey: json parse error 2");
            return false;
        }
        String scope;
        long mod = 0;
        long blend = 0;
        boolean ans = false;
        try {
            // A blacklist match returns true at once, before scope is read; a malformed list or a
            // non-numeric entry only logs and falls through to the scope check.
            if(checkBlack){
                if (chipCompensation.containsKey("blacklist")) {
                    JSONArray list = chipCompensation.getJSONArray("blacklist");
                    int s = list.size();
                    for (int i = 0; i < s; i++) {
                        if (list.getLong(i) == uid) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            PajkLogger.debug("healthcenter.getGrey: json parse blacklist error");
        }

        // Scope has the form "mod/blend", for example "10/100".
        scope = chipCompensation.getString("scope");

        if (scope != null) {
            String[] splitStr = scope.split("/");
            // A scope without exactly one slash, or a missing scope, leaves mod and blend at 0,
            // which the test below rejects, giving false.
            if (splitStr.length == 2) {
                try {
                    mod = Long.valueOf(splitStr[0]);
                    blend = Long.valueOf(splitStr[1]);
                } catch (NumberFormatException ex) {
                    PajkLogger.debug("healthcenter.getGrey: number parse error");
                    return false;
                }
            }
        }

        // The uid hits when its remainder by blend is below mod: with scope 10/100, uid 12345
        // leaves 45, so false, and uid 12305 leaves 5, so true; "100/100" covers every
        // non-negative uid and mod above blend never hits.
        if (blend > 0 && mod > 0 && mod <= blend && uid % blend < mod) {
            ans = true;
        }
        PajkLogger.debug("healthcenter.getGrey: " + name + " = " + ans);
        return ans;
    }


}
