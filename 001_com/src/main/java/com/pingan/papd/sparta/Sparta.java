/*
 * Reports a device fingerprint to the server once per user, until the server's reply marks it
 * done. startUpload asks the server for a report switch. When the switch is open, getSpartFringer
 * loads the fingerprint cached in per-user SharedPreferences, or generates and caches a new one,
 * and uploadSpartaFinger sends it. The upload status either sets the done flag or clears the
 * cached fingerprint. A static isRuning flag is set in startUpload and reset on every ending of
 * the callback chain, so startUpload cannot start a second chain while one is pending.
 */
package com.pingan.papd.sparta;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.spartasdk.SpartaHandler;

import org.json.JSONObject;

/**
 * Sparta设备指纹上报的功能类<br/>
 * <p>
 * 功能：<br/>
 * 1、Sparta指纹上报<br/>
 * <p>
 * 使用方法：<br/>
 * 1、在登录成功之后调用startUpload方法<br/>
 * <p>
 * Sparta上报接口运行逻辑<br/>
 * 1、登陆成功之后调用此类的startUpload方法<br/>
 * 2、调用API_DEVICE_GetReportSwitch，判断是否需要调用Sparta上报(默认什么都不做)<br/>
 * 3、获取指纹是否存在<br/>
 * 3.1、存在则调用API_DEVICE_Report进行上报<br/>
 * <p>
 * 注：
 * 1、Sparta上报获取到的指纹及响应的的值保存在SharePreference中
 * 2、UserId修改等导致的上报标志位及上报内容的初始化，都是用SharePreference实现的（保存时使用UserId做标记）
 */
public class Sparta {

    private static String TAG = Sparta.class.getSimpleName();
    // Sparta上报的标志位key
    private static final String KEY_UPLOADSUCCESS = "uploadSuccess";
    // 指纹的保存的SharePreference Key
    private static final String KEY_FINGER = "reportFinger";
    //Sparta指纹上报线程是否正在运行
    private static boolean isRuning = false;

    /**
     * Application context saved by getInstance; the static helpers read preferences and build
     * SpartaHandler from it, so getInstance must run before them.
     */
    private static Context context;
    private static Sparta spartaInstance;

    private Sparta() {
    }

    /**
     * 获取SpartaReport的实例
     */
    public static Sparta getInstance(Context context2) {
        // Overwritten on every call, not only the first, and the application context is kept
        // rather than the caller's context.
        context = context2.getApplicationContext();
        synchronized (Sparta.class) {
            if (spartaInstance == null) {
                spartaInstance = new Sparta();
                // isRuning is reset only when the singleton is first built; later getInstance
                // calls leave a pending chain's flag untouched.
                isRuning = false;
            }
        }
        return spartaInstance;
    }

    /**
     * 调用Sparta上报的开始点
     */
    public void startUpload() {
        // Read from the current user's preferences file, so after a user switch the flag reads
        // false and the report runs again.
        boolean isSpartaSuccess = getSharedPreferences().getBoolean(KEY_UPLOADSUCCESS, false);
        if (isSpartaSuccess == false) {
            if (isRuning) {
                return;
            }
            // Raised before the request is sent, so a second startUpload during the async chain
            // returns at the check above.
            isRuning = true;
            getReportSwitch();
        }
    }

    /**
     * 请求Sparta上报开关
     * 调用此方法之前，需要确保用户已经登录，获取到userId
     *
     */
    private static void getReportSwitch() {
        // Asks the server whether reporting is enabled, with mode "android"; the callback either
        // carries the chain on to uploadSpartaFinger or ends it.
        ASyncApiRequest.sendRequest(
            new JkRequest.Builder()
                .setApiName(GateWayMethod.DEVICE_GET_REPORT_SWITCH)
                .addParam("mode", "android")
                .build(),
            new JkCallback() {
                @Override
                public void onComplete(int errorCode, Object resultObject) {
                    onReportSwitchResult(errorCode, (JSONObject) resultObject);
                }

                @Override
                public boolean onRawResponse(JkResponse resp) {
                    return false;
                }

                public void onReportSwitchResult(int errorCode, JSONObject json) {
                    // An error code, a null body, an unparseable body or a closed switch ends the
                    // chain by clearing isRuning; only an open switch with a non-empty fingerprint
                    // reaches the upload.
                    if (errorCode == 0 && json != null) {
                        Api_DEVICE_ReportSwitch res = GsonUtil.fromJsonObject(json, Api_DEVICE_ReportSwitch.class);
                        if (res != null) {
                            if (res.isOpen) {
                                //从share preference中获取指纹，没获取到返回null
                                String reportContext = getSpartFringer();
                                // Catches both null, from a failed fingerprint generation, and an
                                // empty string.
                                if (TextUtils.isEmpty(reportContext)) {
                                    isRuning = false;
                                    return;
                                }
                                uploadSpartaFinger(reportContext);
                            } else {
                                isRuning = false;
                            }
                        } else {
                            isRuning = false;
                        }
                    } else {
                        isRuning = false;
                    }
                }
            });
    }

    /**
     * 将指纹上报到服务器<br/>
     *
     * @param reportContext 指纹数据
     */
    private static void uploadSpartaFinger(String reportContext) {
        // Sends the fingerprint under the "blackbox" parameter; the reply decides whether the
        // report counts as done.
        ASyncApiRequest.sendRequest(
            new JkRequest.Builder()
                .setApiName(GateWayMethod.DEVICE_REPORT)
                .addParam("mode", "android")
                .addParam("blackbox", reportContext)
                .build(),
            new JkCallback() {
                @Override
                public void onComplete(int errorCode, Object resultObject) {
                    onUploadResult(errorCode, (JSONObject) resultObject);
                }

                @Override
                public boolean onRawResponse(JkResponse resp) {
                    return false;
                }

                public void onUploadResult(int errorCode, JSONObject resultObject) {
                    if (errorCode == 0 && resultObject != null) {
                        Api_DEVICE_ReportResp res = GsonUtil.fromJsonObject(resultObject, Api_DEVICE_ReportResp.class);
                        // A parse failure or an empty status leaves preferences unchanged, so the
                        // next startUpload retries with the same cached fingerprint.
                        if (res == null) {//上报服务端解析失败，不进行保存，但重置了上报状态
                            isRuning = false;
                            return;
                        } else if (TextUtils.isEmpty(res.status)) { //上报服务端返回值为空，不进行保存，但重置了上报状态
                            isRuning = false;
                            return;
                        } else {
                            SharedPreferences sharedPref = getSharedPreferences();
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Statuses 2007010 and 2007030 empty the cached fingerprint, so the
                            // next run generates a new one. Statuses 2007020 and "success" set the
                            // done flag. Any other status changes nothing, and the flag stays
                            // false, so the report is tried again.
                            if (res.status.equals("2007010")) {
                                editor = getSharedPreferences().edit();
                                editor.putString(KEY_FINGER, "");
                                editor.commit(); //清空保存的指纹
                            } else if (res.status.equals("2007020")) {
                                editor.putBoolean(KEY_UPLOADSUCCESS, true);
                                editor.commit(); //使用上报成功的标志位
                            } else if (res.status.equals("2007030")) {
                                editor = getSharedPreferences().edit();
                                editor.putString(KEY_FINGER, "");
                                editor.commit(); //清空保存的指纹
                            } else if (res.status.equals("success")) {
                                editor.putBoolean(KEY_UPLOADSUCCESS, true);
                                editor.commit(); //使用上报成功的标志位
                            }
                        }
                        // Reached after every non-empty status, whether it matched a case above or
                        // not.
                        isRuning = false;
                    } else {
                        isRuning = false;
                    }
                }
            });
    }


    /**
     * 从SharedPreference获取指纹，这里的指纹可能是处理过的，也可能是没有处理过的
     *
     * @return NULL--标示获取到的指纹硬性错误
     */
    private static String getSpartFringer() {
        // The default is empty, so a missing key and a cleared fingerprint both lead to
        // generation.
        String spartaFinger = getSharedPreferences().getString(KEY_FINGER, "");
        if (!TextUtils.isEmpty(spartaFinger)) {
            return spartaFinger;
        } else {
            //保存之前获取指纹
            try {
                spartaFinger = "";
                // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch
                // clause; either failure leaves spartaFinger empty.
                spartaFinger = new SpartaHandler(context).getResponsed();
            } catch (UnsatisfiedLinkError e) {
            } catch (Exception e) {
            }
            // Only a non-empty fingerprint is cached. An empty result returns null and writes
            // nothing, so generation is tried again next time.
            if (!TextUtils.isEmpty(spartaFinger)) {
                SharedPreferences sharedPref = getSharedPreferences();
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(KEY_FINGER, spartaFinger);
                editor.commit();
            } else {
                return null;
            }
            return spartaFinger;
        }
    }

    private static SharedPreferences getSharedPreferences() {
        // The file name includes the current uid, e.g. uid 1001 gives "Sparta_1001", so each user
        // has a separate done flag and fingerprint.
        String sharePreferenceName = "Sparta_" + ConfigReader.getUid();
        return context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 供登录获取指纹使用<br/>
     * 获取到指纹后，不做任何的处理<br/>
     */
    public static String getSpartFringerForLogin(Context context) {
        // Unlike getSpartFringer, this neither reads nor writes preferences and uses the caller's
        // context; on failure it returns "" rather than null.
        String spartaFinger = "";
        //保存之前获取指纹
        try {
            spartaFinger = new SpartaHandler(context).getResponsed();
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }
        return spartaFinger;
    }

}
