/*
 * Holds the host app's settings for the login SDK: environment flag, device and app identifiers,
 * callback URI, logging switch and a drawable. It also forwards analytics events to an optional
 * callback. setTalkingData adds the device id, app id, a fixed SDK version and the host app's
 * version name to each event's parameter map. An empty appId marks the settings as invalid.
 */
package com.pingan.anydoor.rymlogin.sdk.model;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;

import java.util.HashMap;
import java.util.Map;

public class YztLoginSdkBean {

    public boolean isPrd; //是否正式环境
    public  String  deviceId; // 设备编号
    public String appId;
    public String authAppId;
    public String  uriCallback; // 回调页面
    public  boolean isOpenLog; //是否打印日志
    public String mamcAppId;//mamc上的appId
    public Drawable drawable;

    public YztLoginSdkBean(){

    }
    /**
     * Leaves isPrd false, so getEnv returns stg, and leaves deviceId null.
     */
    public YztLoginSdkBean(String appId,String uriCallback){
        this.appId=appId;
        this.uriCallback=uriCallback;
    }

    /**
     * authAppId is not set here; setAuthAppId sets it separately.
     */
    public YztLoginSdkBean(String appId, String mamcAppId, String deviceId, boolean isPrd, String uriCallback, boolean isOpenLog, Drawable drawable){
        this.isPrd = isPrd;
        this.appId = appId;
        this.deviceId = deviceId;
        this.uriCallback = uriCallback;
        this.isOpenLog = isOpenLog;
        this.mamcAppId = mamcAppId;
        this.drawable = drawable;
    }

    public void setAuthAppId(String appId){
        authAppId=appId;
    }

    /**
     * True for both a null and an empty appId.
     */
    public boolean isErrorData(){
        return  TextUtils.isEmpty(appId);
    }

    public String getEnv(){
        return isPrd ? "prd"  : "stg";
    }

    public interface TalkingDataCallback{
        void talkingData(String type,String libTitle,Map<String,String> param);
    }

    /**
     * When null, events are dropped, because setTalkingData returns at once.
     */
    public TalkingDataCallback talkingDataCallback;


    /**
     * Changes the caller's map in place and overwrites any existing entries under these four keys;
     * a null map is replaced by a new HashMap. Example: passing {page=login} forwards five
     * entries.
     */
    public void setTalkingData(String type,String libTitle,Map<String,String> param){
        if(talkingDataCallback == null) return;

        if(param==null){
            param=new HashMap<>();
        }
        param.put("YztDeviceId",deviceId);
        param.put("YztAppId",appId);
        // A fixed SDK version string, not read from build data.
        param.put("YztVersion", "1.0.1");
        param.put("YztAppVersion", getAppVersionName());
        talkingDataCallback.talkingData(type,libTitle,param);
    }


    /**
     * 获取当前应用的版本名
     */
    private String getAppVersionName() {
        // Obtains the Application by calling ActivityThread.currentApplication through reflection,
        // so no Context has to be passed in. Any failure is logged and the initial value is
        // returned.
        String appVersionName = "";
        try {
            // 获取application
            Application application =(Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, (Object[]) null);
            //得到包名
            PackageManager packageManager = application.getPackageManager();
            //得到包信息
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            //得到版本名
            appVersionName = packageInfo.versionName;
            YLog.d("appVersionName:" + appVersionName);
        }catch (Exception e){
            Logger.e(e.toString());
        }
        return  appVersionName;
    }


}
