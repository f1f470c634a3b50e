/*
 * Drives a shake-to-open feature: a lazily created singleton fetches a shake configuration from a
 * backend, caches it in preferences as JSON, and listens to the accelerometer. getShakeDate
 * decides whether to refetch by comparing an update timestamp with the stored one, then
 * getConfigData and hadlerShakeData parse the reply, persist it, register the sensor listener and
 * post a bus event with code 30. A strong enough shake, throttled in time, vibrates and opens
 * either a URL or a plugin uid from the config, then reports an analytics event. Nothing registers
 * or opens unless every isOpenShake gate holds.
 */
package com.pingan.anydoor.sdk.extramodule.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.CommonUtils;
import com.pingan.anydoor.sdk.extramodule.shake.model.ShakeBean;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇Manager
 */
public class ADShakeManager {

    private static final String TAG = "ADShakeManager";
    /**
     * Ten minutes in milliseconds (600000); it is only used divided by 300, giving the 2000 ms
     * minimum gap between two shake-triggered opens.
     */
    private static final long MAX_TIME_INTERVAL = 10 * 60 * 1000;

    private SensorManager mSensorManager;
    /**
     * Update timestamp from the last getShakeDate call; hadlerShakeData stores it as the cached
     * fetch time, even when the reply turns out unusable.
     */
    private String mUpdateShakeTime;
    private Vibrator mVibrator;
    private long lastTime;//传感器最后一次时间
    /**
     * Compared against each accelerometer axis in m/s²; gravity alone is about 9.8, so a device at
     * rest stays below it.
     */
    private int rangeValue = 17;//晃动值
    /**
     * One of the isOpenShake gates; clearing it blocks new registrations and plugin opens but does
     * not unregister a listener that is already active.
     */
    public boolean isVisible = true;

    /**
     * Cached config; null means not loaded, and getShakeBean then reloads it from the shakeData
     * preference.
     */
    private ShakeBean shakeBean;
    private long openTime;
    /**
     * Set just before a request is sent and cleared by either callback, so getShakeDate skips
     * while a request is in flight.
     */
    private boolean isRequsting = false;

    public static ADShakeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final ADShakeManager INSTANCE = new ADShakeManager();
    }

    /**
     * Returns early unless shake is enabled and the SDK context exists; services are looked up
     * from that SDK context rather than the argument.
     */
    public void init(Context mContext) {
            if (!AnydoorInfoInternal.getInstance().isInitShake || PAAnydoorInternal.getInstance().getContext() == null) {
                return;
            }
        mSensorManager = (SensorManager) PAAnydoorInternal.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) PAAnydoorInternal.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        openShake();
        Logger.i(TAG, "摇一摇初始化完成");
    }

    /**
     * 获取配置信息
     */
    public ShakeBean getShakeBean() {
        if(shakeBean!=null){
            try {
                Logger.d("shake","shakeBean = "+JsonUtil.objectToJsonString(shakeBean));
            } catch (IllegalAccessException e) {
                Logger.e(e);
            } catch (JSONException e) {
                Logger.e(e);
            }
            return shakeBean;
        }

        Context context=PAAnydoorInternal.getInstance().getContext();
        if(context==null){
            return null;
        }

        // On a cache miss, parse the JSON persisted by hadlerShakeData; a parse exception is only
        // logged and the field stays null.
        try {
            String s = PreferencesUtils.getString(context, "shakeData");
            shakeBean = (ShakeBean) JsonUtil.jsonToObjectByClass(s,ShakeBean.class);
        }catch (Exception e){
            Logger.e(e);
        }
        Logger.d("shake","shakeBean = "+PreferencesUtils.getString(context, "shakeData"));
        return shakeBean;
    }

    /**
     * 判断摇一摇配置信息
     * return true:打开，false：不打开
     */
    public boolean isOpenShake(){
        // The setShakeState preference counts as true when unset; calling this can also load
        // shakeBean from preferences as a side effect.
        return AnydoorInfoInternal.getInstance().isInitShake
                && PreferencesUtils.getBoolean(PAAnydoorInternal.getInstance().getContext(),"setShakeState",true)
                && getShakeBean()!=null
                && isVisible
                && ViewConfig.getInstance().getAnyDoorViewConfig() != null
                && ViewConfig.getInstance().getAnyDoorViewConfig().isVisible();

    }

    /**
     * 打开传感器
     */
    public void openShake() {
        if(!isOpenShake()){
            return;
        }
        if (mSensorManager != null) {
            // Devices without an accelerometer get no listener; SENSOR_DELAY_NORMAL suffices since
            // events closer than 500 ms are dropped anyway.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null)//检测
                mSensorManager.registerListener(
                        sensorEventListener,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        Logger.i(TAG, "打开传感器");
    }

    /**
     * 获取摇一摇数据
     */
    public void getShakeDate(String updateShakeTime) {
        if(!AnydoorInfoInternal.getInstance().isInitShake){
            return;
        }

        if (isRequsting) return;

        this.mUpdateShakeTime = updateShakeTime;
        String getConfigData_Time = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "getConfigData_Time");
        // Example: if the stored getConfigData_Time equals updateShakeTime, no request is made;
        // any other value, or none stored, triggers getConfigData.
        if (!TextUtils.isEmpty(getConfigData_Time) && getConfigData_Time.equals(mUpdateShakeTime)) {
            Logger.d(TAG, "mUpdateShakeTime,后台数据和缓存一样，不更新数据");
        } else {
            Logger.d(TAG, "mUpdateShakeTime,后台数据刷新，需要更新数据");
            getConfigData();
        }
    }

    /**
     * 传感器:sensor
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - lastTime;
            // Events within 500 ms of the last sampled one are dropped before reading values, so
            // at most two samples per second are checked.
            if (timeInterval < 500) {//0.5秒检测一次
                return;
            }
            lastTime = currentTime;
            float x = event.values[0];//x轴方向的重力加速度
            float y = event.values[1];//y轴方向的重力加速度
            float z = event.values[2];//z轴方向的重力加速度
            // Any single axis suffices: x = 18, y = 2, z = 9 passes because 18 > 17.
            if (Math.abs(x) > rangeValue || Math.abs(y) > rangeValue || Math.abs(z) > rangeValue) {//振动达到摇晃值执行
                Logger.i(TAG, "x轴方向的重力加速度" + x
                        + "；y轴方向的重力加速度" + y
                        + "；z轴方向的重力加速度" + z);
                // Rechecked here because the listener can still be registered after the flag or
                // the preference was turned off.
                if (!AnydoorInfoInternal.getInstance().isInitShake || !PreferencesUtils.getBoolean(PAAnydoorInternal.getInstance().getContext(),"setShakeState",true)){
                    return;
                }
                // Reported before the gap check, so rapid shakes each log a trigger even when no
                // plugin opens.
                TDManager.setSDKLinkTalkData("摇一摇", "触发摇一摇", null);
                long l = System.currentTimeMillis();
                // Example: a shake 1500 ms after the last open is ignored (1500 < 600000 / 300 =
                // 2000), and openTime is not moved.
                if (l - openTime < MAX_TIME_INTERVAL / 300) {
                    return;
                }
                openTime = l;
                openShakePlugin();
            }
        }
    };

    /**
     * 打开摇一摇插件
     */
    public void openShakePlugin() {
        if(!isOpenShake()){
            return;
        }
        shakeBean = getShakeBean();
        if(shakeBean==null)return;
        if(mVibrator==null){
            init(PAAnydoorInternal.getInstance().getContext());
        }
        mVibrator.vibrate(200);


        // The analytics map is built before branching; the put calls below write the key and value
        // it already holds.
        Map<String, String> setTD = setShakeData();
        // Y opens the service URL through a fresh PluginInfo wrapped in an OpenedPlugin; N opens
        // by plugin uid; anything else, or an empty target, returns after vibrating but without
        // the open analytics event.
        if ("Y".equalsIgnoreCase(shakeBean.appServiceOpen) && !TextUtils.isEmpty(shakeBean.serviceUrl)) {
            PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.url = shakeBean.serviceUrl;
            ADOpenPluginManager.OpenedPlugin plugin = new ADOpenPluginManager.OpenedPlugin();
            plugin.setPluginInfo(pluginInfo);
            ADOpenPluginManager.getInstance().openPlugin(plugin.info);
            setTD.put("TgtURL", shakeBean.serviceUrl);//url链接打开
        } else if ("N".equalsIgnoreCase(shakeBean.appServiceOpen) && !TextUtils.isEmpty(shakeBean.pluginUid)) {
            ADOpenPluginManager.getInstance().openPlugin(shakeBean.pluginUid);
            setTD.put("PluginId", shakeBean.pluginUid);//沙箱链接打开
        }else {
            return;
        }
        TDManager.setSDKPluginLinkTalkData("摇一摇", "任意门打开", setTD);
    }


    /**
     * 获取后台的摇一摇数据
     */
    private void getConfigData() {
        // Returns before isRequsting is set, so a later getShakeDate can retry.
        if(!CommonUtils.isNetworkAvailable(PAAnydoorInternal.getInstance().getContext())){
            return;
        }
        isRequsting = true;
        Map<String, String> map = HttpConstants.getAnydoorInfoRequestParams();
        NetAPI.getInstance()
                .sendRequest(NetAPI.getInstance().create(IAnydoorNetApi.class).getPersonalInfo(getURL(), map),
                        new INetCallback() {

                            @Override
                            public void onSuccess(Object t) {
                                String result = (String) t;
                                onShakeDataInvalid(result);
                            }

                            // Runs on every successful reply but acts only when parsing fails: it
                            // erases the cached config, unregisters the sensor and posts event 30.
                            private void onShakeDataInvalid(String result) {
                                if (!hadlerShakeData(result)) {
                                    isRequsting = false;
                                    Logger.i(TAG, "请求失败");
                                    PreferencesUtils.putString(PAAnydoorInternal.getInstance()
                                            .getContext(), "shakeData", "");
                                    closeShake();
                                    shakeBean = null;
                                    EventBus.getDefault().post(new PluginBusEvent(30, null));
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errMsg) {
                                isRequsting = false;
                                Logger.i(TAG, "请求失败");
                            }
                        });
    }

    /**
     * 获取后台摇一摇数据
     */
    private boolean hadlerShakeData(String ret) {
        // The update time is recorded before the reply is checked, so that timestamp is not
        // requested again even if the body below is rejected.
        isRequsting = false;
        Logger.i(TAG, "请求成功：" + ret);

        PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "getConfigData_Time", mUpdateShakeTime);

        if (TextUtils.isEmpty(ret)) return false;

        try {
            JSONObject jsonObject = new JSONObject(ret);
            // Only the first element of the body array is used; a missing or empty array counts as
            // failure, as does any exception.
            JSONArray jsonArray = jsonObject.optJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                String shakeStr = jsonArray.get(0).toString();
                Logger.i(TAG, "后台配置信息：" + shakeStr);
                shakeBean = (ShakeBean) JsonUtil.jsonToObjectByClass(shakeStr,ShakeBean.class);

                if (shakeBean==null) return false;
                PreferencesUtils.putBoolean(PAAnydoorInternal.getInstance().getContext(), "isHasData", true);
                /*接口返回数据更新摇一摇配置数据*/
                PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "shakeData", shakeStr);
                // With the new bean set, openShake can pass its config gate; event 30 is posted
                // only when showIcon is exactly Y.
                openShake();
                if ("Y".equals(shakeBean.showIcon)) {
                    EventBus.getDefault().post(new PluginBusEvent(30, null));
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取摇一摇URL
     */
    private String getURL() {
        String url;
        // Only an exact prd value selects the production host; any other environment value,
        // including null, selects the staging host.
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            url = "https://shake.example/lottery/api/yaoyiyao/getYaoyiyaoServiceCfg.do";
        } else {
            url = "https://shake-stg.example:9041/lottery/api/yaoyiyao/getYaoyiyaoServiceCfg.do";
        }
        return url;
    }

    /**
     * 关闭摇一摇
     */
    public void closeShake() {
        // Only unregisters; shakeBean and the preferences are kept, so openShake can register
        // again later.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
            Logger.i(TAG, "销毁摇一摇");
        }
    }

    /**
     * 设置摇一摇数据
     */
    public Map<String, String> setShakeData() {
        // Empty when no config is loaded or appServiceOpen is neither Y nor N in any case; the
        // stored value is copied without a null check.
        Map<String, String> setTD = new HashMap<>();
        if(shakeBean==null){
            return setTD;
        }
        if ("Y".equalsIgnoreCase(shakeBean.appServiceOpen)) {
            setTD.put("TgtURL", shakeBean.serviceUrl);//url链接打开
        } else if ("N".equalsIgnoreCase(shakeBean.appServiceOpen)) {
            setTD.put("PluginId", shakeBean.pluginUid);//沙箱链接打开
        }
        return setTD;
    }


}
