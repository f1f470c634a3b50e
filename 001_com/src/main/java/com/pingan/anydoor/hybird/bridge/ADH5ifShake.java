/*
 * Backs the H5 shake features: reporting and switching the SDK's shake setting, and a sensor
 * listener that answers a pending page request with one accelerometer reading. setShakeInfo saves
 * the chosen state in preferences and starts or closes ADShakeManager. getShakeInfo reads that
 * same preference together with the app-level isInitShake switch. The listener reads the static
 * mParam set by setH5GetListCallBackParam, posts one reading to it and clears it. It also vibrates
 * at most once every two seconds when the x axis passes the threshold and ifShake is "y".
 */
package com.pingan.anydoor.hybird.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇实现类
 */
@Instrumented
public class ADH5ifShake {

    private static SensorManager sensorManager;
    private static SensorEventListener listener;
    private static HFJsCallbackParam mParam;
    private static String shakeTime;
    //过滤一些不靠谱的数据
    private static final int DEFAULT_VALUE = 10;
    private static String ifShake;
    static long startTime;
    /**
     * endTime holds the time of the last accepted shake; because it starts at 0, the first shake
     * always passes the two-second gap.
     */
    static long endTime;

    //----------------------------------摇一摇回调开始------------------------------------------//

    /**
     * 摇动判断
     */
    private static boolean allowShake() {
        startTime = System.currentTimeMillis();
        // Example: an accepted shake at 5000 ms sets endTime to 5000; one at 6500 ms (a gap of
        // 1500) is refused and one at 7000 ms is accepted. ifShake must read "y" in either case,
        // otherwise no shake is accepted.
        if ((startTime - endTime) >= 2000 && "y".equalsIgnoreCase(ifShake)) {
            Logger.i("SHAKE", "startTime=" + startTime + ",endTime=" + endTime);
            endTime = startTime;
            return true;
        }
        return false;
    }


    /**
     * 手机晃动
     */
    @SuppressWarnings("SameParameterValue")
    private static void Vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The duration comes from shakeTime, falling back to 1000 ms when that cannot be parsed.
        vib.vibrate(milliseconds);
    }

    /**
     * Feeds accelerometer readings to the waiting H5 callback and triggers the vibration; time
     * keeps the duration of the most recent vibration.
     */
    private static class ISensorEventListener implements SensorEventListener {
        private int time;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (null == event || null == event.sensor) {
                return;
            }

            int tempType = event.sensor.getType();
            float x;
            float y;
            float z;

            // SensorManager.DATA_X, DATA_Y and DATA_Z equal 0, 1 and 2, the x, y and z axes in the
            // values array.
            x = event.values[SensorManager.DATA_X];
            y = event.values[SensorManager.DATA_Y];
            z = event.values[SensorManager.DATA_Z];

            // The values are written as JSON strings rather than numbers, e.g.
            // {"x":"10.5","y":"0.2","z":"9.8"}.
            StringBuilder sb = new StringBuilder();
            sb.append("{\"x\":\"");
            sb.append(x);
            sb.append("\",\"y\":\"");
            sb.append(y);
            sb.append("\",\"z\":\"");
            sb.append(z);
            sb.append("\"}");

            String jsonObjectStr = sb.toString();
            // Readings from any other sensor type are ignored and leave the callback in place.
            if (Sensor.TYPE_ACCELEROMETER == tempType) {
                // A threshold of 10 sits just above gravity, so a still device, which shows at
                // most about 9.81 on one axis, does not count. Only the x axis is tested, so a
                // reading of -12 qualifies while 9.5 does not.
                if ((x >= DEFAULT_VALUE || x <= -DEFAULT_VALUE)) {
                    //地球上的加速度是 9.81 m/s^2。单位m/s^2
                    if (allowShake()) { //两秒内只震动一次，以免一直震动
                        try {
                            // shakeTime holds milliseconds as a string; a null or non-numeric
                            // value falls back to 1000 ms.
                            time = Integer.parseInt(shakeTime);
                        } catch (Exception e) {
                            Logger.e(e);
                            time = 1 * 1000;
                        }
                        Vibrate(PAAnydoorInternal.getInstance().getContext(), time);
                    }
                }
                // Every accelerometer reading is posted, shake or not, and the callback is then
                // cleared, so only the first reading after setH5GetListCallBackParam answers the
                // page.
                ADH5IfManager.postEventObject(mParam, 1001, jsonObjectStr);
                // 一定要设置为null，且一定要在postEventObject函数执行完之后执行
                setH5GetListCallBackParam(null);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Logger.i("SHAKE", "onAccuracyChanged-->");
        }

    }

    /**
     * 设置h5的回调，获得摇一摇
     */
    public static void setH5GetListCallBackParam(HFJsCallbackParam param) {
        mParam = param;
    }

    /**
     * 获取摇一摇信息
     */
    public static void getShakeInfo(final HFJsCallbackParam param) {
        Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {//context为空，获取shake信息失败
            // With no context the page gets no reply at all.
            return;
        }

        String isSupportShake = "N";
        String sdkShakeState = "N";
        // Support needs both the app's shake switch and a stored isHasData flag; the SDK state
        // defaults to Y when setShakeState has never been saved.
        boolean isShakeSwitchOpen = AnydoorInfoInternal.getInstance().isInitShake;

        if (isShakeSwitchOpen && PreferencesUtils.getBoolean(context, "isHasData")) {
            isSupportShake = "Y";
        } else {
            isSupportShake = "N";
        }

        if (PreferencesUtils.getBoolean(context, "setShakeState", true)) {
            sdkShakeState = "Y";
        } else {
            sdkShakeState = "N";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSupportShake", isSupportShake);
            jsonObject.put("sdkShakeState", sdkShakeState);
            ADH5IfManager.postEventJson(param, 1001, JSONObjectInstrumentation.toString(jsonObject));
        } catch (JSONException e) {
           Logger.e(e);
        }
    }

    /**
     * 设置摇一摇信息
     */
    @SuppressWarnings("ConstantConditions")
    public static void setShakeInfo(final HFJsCallbackParam param, String jsonStr) {
        String successMsg = "{\"success\" : \"set shakeInfo successfully\"}";
        String errorMsg = "{\"fail\": \"set setShakeInfo failed\"}";
        Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {//context为空，setShakeInfo信息失败
            ADH5IfManager.postEventJson(param, 1002, errorMsg);
            return;
        }

        // 检查shake业务开关，是否初始化了shake
        if (!AnydoorInfoInternal.getInstance().isInitShake) {
            // The checks run in order (context, the app shake switch, empty JSON, empty
            // shakeState), and each failure answers 1002 and stops.
            ADH5IfManager.postEventJson(param, 1002, "{\"fail\": \"app turns off the shake switch\"}");
            return;
        }

        if (TextUtils.isEmpty(jsonStr)) {
            ADH5IfManager.postEventJson(param, 1002, errorMsg);
            return;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            String shakeState = json.optString("shakeState");
            if (TextUtils.isEmpty(shakeState)) {
                ADH5IfManager.postEventJson(param, 1002, errorMsg);
                return;
            }

            // Any non-empty value other than Y, such as N or off, turns shake off.
            if ("Y".equalsIgnoreCase(shakeState)) {
                // The preference is written before ADShakeManager is started or closed, and
                // getShakeInfo reports from it.
                PreferencesUtils.putBoolean(context, "setShakeState", true);
                ADShakeManager.getInstance().init(context);
            } else {
                PreferencesUtils.putBoolean(context, "setShakeState", false);
                ADShakeManager.getInstance().closeShake();
            }
            ADH5IfManager.postEventJson(param, 1001, successMsg);
        } catch (JSONException e) {
            // Malformed JSON is answered with the generic error message.
            ADH5IfManager.postEventJson(param, 1002, errorMsg);
            Logger.e(e);
        }
    }
}
