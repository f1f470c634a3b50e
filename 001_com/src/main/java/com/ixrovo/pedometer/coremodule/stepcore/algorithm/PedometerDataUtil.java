/*
 * Converts step counts into walking distance and distance into calories using fixed default body
 * values. It also clamps stored numbers to a plausible range and copies the saved height, weight
 * and birth date into the shared NewPedometer instance.
 */
package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

/**
 * 提供步数数据的预处理方法实现
 **/
public class PedometerDataUtil {
    // 默认体重
    private static float defaultWeight = 65f;
    //默认身高（cm）
    private static float defaultHeight = 175f;
    // 默认的年龄计数
    private static int defaultAge = 30;

    /**
     * 依据距离计算用户步数消耗的卡路里
     *
     * @param mDistanceMeters 距离
     * @return 消耗的卡路里
     */
    public static float calcCaloriesFromDistance(float mDistanceMeters) {
        if (mDistanceMeters <= 0) {
            return 0f;
        }
        // Scales linearly with distance and the default weight: 1000 m gives 65 * 1000 * 0.8214 /
        // 1000 ≈ 53.4.
        float c = (float) (defaultWeight * mDistanceMeters * 0.8214 / 1000);
        return c;

    }

    /**
     * 依据步数计算用户走过的距离，单位 m
     *
     * @param mSteps 步数
     * @return 行走的距离，单位为m;
     */
    public static float calcDistanceFromSteps(int mSteps) {
        if (mSteps <= 0) {
            return 0;
        }
        // Heights above 155.911 use a stride that grows with height. At the default 175 each step
        // is (175 - 155.911) / 26.2 ≈ 0.729 m, so 1000 steps give about 729 m. Lower heights use
        // 0.31 of the height in metres per step.
        if (defaultHeight > 155.911) {
            return (float) ((defaultHeight - 155.911) * mSteps / 26.2);
        } else {
            return (float) (defaultHeight * 0.31 * mSteps / 100);
        }

    }


    /**
     * 对float类型的数据进行简单数值校验，超出范围时返回 0
     */
    public static float checkFloatData(float data) {
        // Only values from 0 up to, but not including, 1000000 pass unchanged; anything else is
        // logged and replaced by 0.
        if (data < 0 || data >= 1000000) {
            Log.writeFile("floatDataCheck----- mData=" + Float.toString(data));
            data = 0;
        }

        return data;

    }

    /**
     * 对long类型的数据进行简单数值校验，超出范围时返回 0
     */
    public static long checkLongData(long data) {
        // Same bounds and behaviour as the float check.
        if (data < 0 || data >= 1000000) {
            Log.writeFile("longDataCheck----- mData=" + Long.toString(data));
            data = 0;
        }

        return data;

    }

    /**
     * 根据存储的用户信息恢复身高、体重和年龄相关的设置。context 为空时直接返回。
     */
    public static void restoreSavedData(Context context) {
        if (null == context) {
            return;
        }
        // 只使用大于 0 的身高、体重和生日
        float h = NewPedometerUtil.getHeight(context);
        // Zero or negative stored values are skipped, so NewPedometer keeps whatever height,
        // weight or pace it already had.
        if (h > 0) {
            NewPedometer.getInstance().setHeight(h);
        }
        float w = NewPedometerUtil.getWeight(context);
        if (w > 0) {
            NewPedometer.getInstance().setWeight(w);
        }

        long b = NewPedometerUtil.getBirth(context);
        if (b > 0) {
            // Passes TimeUtil.getYearsSince of the stored birth value, not the raw value, to
            // setPace.
            NewPedometer.getInstance().setPace(TimeUtil.getYearsSince(b), context);
        }
    }
}
