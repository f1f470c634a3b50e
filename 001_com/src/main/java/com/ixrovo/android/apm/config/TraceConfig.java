/*
 * Holds tracing settings built through its Builder and supplies thresholds through IDefaultConfig.
 * The constructor stores four values, but most getters return fixed constants instead of reading
 * them. toString formats those getter results for the log line in ApmTracerManager.
 */
package com.ixrovo.android.apm.config;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixrovo.android.apm.listeners.IDefaultConfig;

public class TraceConfig implements IDefaultConfig{
    private final boolean fpsEnable;
    private final boolean methodTraceEnable;
    private final boolean traceEnable;
    private final String sceneSet;

    /**
     * Private, so instances come only from Builder.build.
     */
    private TraceConfig(boolean fpsEnable, boolean methodTraceEnable, boolean traceEnable, String sceneSet) {
        this.fpsEnable = fpsEnable;
        this.methodTraceEnable = methodTraceEnable;
        this.traceEnable = traceEnable;
        this.sceneSet = sceneSet;
    }

    @Override
    public String toString(){
        return String.format("fpsEnable:%s,methodTraceEnable:%s,sceneSet:%s,fpsTimeSliceMs:%s,EvilThresholdNano:%sns,frameRefreshRate:%s",
                isFpsEnable(),
                isMethodTraceEnable(),
                getSceneSetName(),
                getFpsTimeSliceMs(),
                getEvilThresholdNano(),
                getFrameRefreshRate()
        );
    }

    /**
     * 特殊情况下手动获取使用
     * @param activity activity
     * @param fragment 如果fragment没用返回null就用时传null
     */
    public static String getPageName(@NonNull Activity activity, Fragment fragment) {
        // Even though the parameter is annotated NonNull, a null activity is handled and returns
        // the literal text null.
        if (activity == null) {
            return "null";
        }
        // For example, activity com.a.Main with fragment com.a.F gives com.a.Main&com.a.F. Without
        // a fragment, only the activity name is returned.
        return activity.getClass().getName() + (fragment == null?"":"&"+fragment.getClass().getName());
    }

    public String getSceneSet() {
        return sceneSet;
    }

    public boolean hasSceneSet() {
        // Null and empty both count as no scene set.
        if (TextUtils.isEmpty(sceneSet)) {
            return false;
        }

        return !TextUtils.isEmpty(sceneSet);
    }

    private String getSceneSetName(){
        return "";
    }


    @Override
    public boolean isFpsEnable() {
        return true;
    }

    @Override
    public boolean isMethodTraceEnable() {
        return true;
    }

    @Override
    public long getEvilThresholdNano() {
        // One billion nanoseconds, which is one second.
        return 1000000000;
    }

    @Override
    public long getFpsTimeSliceMs() {
        return 6000;
    }

    @Override
    public long getStartUpThresholdMs() {
        return 3000;
    }

    @Override
    public long getBlockThresholdMs() {
        return 8000;
    }

    @Override
    public long getTraceTimeSliceMs() {
        return 6000;
    }

    @Override
    public float getFrameRefreshRate(){
        return 16.666668f;
    }

    public static class Builder {
        private boolean fpsEnable;
        private boolean methodTraceEnable;
        private boolean traceEnable;
        /**
         * sceneSet starts empty, so a build without setSceneSet makes hasSceneSet return false.
         * The three boolean flags have no setters and stay false.
         */
        private String sceneSet = "";
        public Builder setSceneSet(String sceneSet) {
            // Returns the builder so calls can be chained.
            this.sceneSet = sceneSet;
            return this;
        }


        public Builder() {
        }

        public TraceConfig build() {
            return new TraceConfig(fpsEnable, methodTraceEnable, traceEnable, sceneSet);
        }
    }
}
