/*
 * Answers device questions through static helpers. It reads system properties by running the
 * getprop command and picks a vendor OS version property by brand. It matches brand and model
 * strings from Build, treats a three-axis reading whose magnitude is close to gravity as no
 * movement, and asks PowerManager whether the screen is on. getInstance lazily creates one shared
 * instance that keeps the first context it receives.
 */
package com.ixrovo.video.floatvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EnvironmentDetector {
    private static final String TAG = "EnvironmentDetector";

    /**
     * Created by the first getInstance call and then returned by every later call.
     */
    private static EnvironmentDetector instance_;

    private SensorManager sensorManager_;
    private Sensor sensor_;
    private Context mContext;

    private EnvironmentDetector(Context context) {
        mContext = context;
    }

    private static boolean isScreenOn = true;
    //重力加速度参考值
    private static float sGravity = 9.812345f;
    /**
     * Brand and manufacturer are joined without a separator and fixed at class load; isXiaoMi
     * searches this value in lower case.
     */
    private static String BrandType =
            android.os.Build.BRAND
                    + android.os.Build.MANUFACTURER;
    /**
     * 通过 getprop 读取系统属性，失败时返回 null
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader (p.getInputStream()), 1024);
            // Only the first line of output is kept; readLine gives null when the command prints
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // Close errors are swallowed so they cannot replace the value already read.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * brand must be non-null because it is lower-cased first. The brand groups are tested in order
     * and the first match picks the property to read; brands outside every group read no property
     * at all.
     */
    public static String getOsVersion(String brand) {
        String version = "";
        String lowVersion = brand.toLowerCase();
        if (lowVersion.contains("huawei") || lowVersion.contains("honor")) {
            version = getSystemProperty("ro.build.version.emui");
        } else if (lowVersion.contains("xiaomi")) {
            version = getSystemProperty("ro.build.version.incremental");
        } else if (lowVersion.contains("vivo")) {
            version = getSystemProperty("ro.vivo.os.version");
        } else if (lowVersion.contains("oppo")) {
            version = getSystemProperty("ro.build.version.opporom");
        } else if (lowVersion.contains("htc")) {
            version = getSystemProperty("ro.build.chinasense");
        } else if (lowVersion.contains("meizu") || lowVersion.contains("gionee")) {
            version = getSystemProperty("ro.build.display.id");
        } else if (lowVersion.contains("letv") || lowVersion.contains("leeco")) {
            version = getSystemProperty("ro.letv.release.version");
        }
        // Falls back to the platform release when no brand matched or the property was null or
        // empty. For example, an unmatched brand never reads a property, so TextUtils.isEmpty is
        // true and Build.VERSION.RELEASE is returned.
        return TextUtils.isEmpty(version) ? android.os.Build.VERSION.RELEASE : version;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static EnvironmentDetector getInstance(Context context) {
        if (instance_ == null)
            instance_ = new EnvironmentDetector(context);

        return instance_;
    }
    /**
     *
     * 功能描述 : 是否是小米设备
     * @return boolean    返回类型
     */
    @SuppressLint("DefaultLocale")
    public static boolean isXiaoMi() {
        if (BrandType == null) {
            return false;
        }

        // This is a lower-case substring test, so the marker may come from either the brand part
        // or the manufacturer part.
        if (BrandType.toLowerCase().contains("xiaomi")) {
            PajkLogger.debug(TAG, "isXiaoMi is: " + true);
            return true;
        }
        return false;
    }

    public static boolean isNoMovement(float[] values) {
        // Takes the Euclidean magnitude of the first three values; values needs at least three
        // elements or indexing throws.
        double celeration = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        // A reading counts as still when its magnitude is within 0.45 of sGravity. For example,
        // (0, 0, 9.8) is off by about 0.012, so the result is true; (0, 0, 10.5) is off by about
        // 0.69, so it is false.
        if (Math.abs(celeration - sGravity) < 0.45) {
            return true;
        }
        return false;
    }

    /**
     * This is the exact negation, so any reading outside the 0.45 band counts as big motion,
     * including one far weaker than gravity such as (0, 0, 0).
     */
    public static boolean isBigMotion(float[] values) {
        return !isNoMovement(values);
    }

    public static boolean isScreenOn(Context context) {
        // This local shadows the static isScreenOn field, which this method leaves unchanged.
        boolean isScreenOn = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        isScreenOn = powerManager.isScreenOn();
        return isScreenOn;
    }

    public static boolean isRedmi() {
        if (!isXiaoMi())
            return false;
        // The model is checked only after the brand test passes, and its lower-cased text must
        // contain one of the two marker substrings.
        String model = android.os.Build.MODEL.toLowerCase();
        if (model.contains("hm") || model.contains("redmi"))
            return true;
        return false;
    }

    public static boolean isMeiZuOrGionee() {
        try {
            // Recomputed from Build on every call instead of reusing BrandType; any exception is
            // printed and the method returns false.
            String strBrand = (android.os.Build.BRAND + android.os.Build.MANUFACTURER).toLowerCase();
            if (!TextUtils.isEmpty(strBrand) &&
                    (strBrand.contains("meizu") || strBrand.contains("gionee"))) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isOppo() {
        try {
            // Same pattern as isMeiZuOrGionee, with a single marker.
            String strBrand = (android.os.Build.BRAND + android.os.Build.MANUFACTURER).toLowerCase();
            if (!TextUtils.isEmpty(strBrand) && strBrand.contains("oppo")) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
