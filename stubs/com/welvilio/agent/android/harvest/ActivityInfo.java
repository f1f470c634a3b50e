// Stand-in for the renamed APM agent's harvest.ActivityInfo (not served): the agent's build step
// puts these calls into lifecycle methods to time pages for its upload. There is no APM backend
// here, so the calls record nothing.
package com.welvilio.agent.android.harvest;

public class ActivityInfo {

    public static void startTraceActivity(String name) {
    }

    public static void endTraceActivity(String name) {
    }

    public static void onStartTrace(String name) {
    }

    public static void endStartTrace(String name) {
    }

    public static void resumeActivity(String name, String from) {
    }

    public static void endResumeTrace(String name) {
    }

    public static void pauseActivity(String name) {
    }

    public static void stopActivity() {
    }

    public static void finishActivity(String name) {
    }

    public static void startTraceFragment(String name) {
    }

    public static void endTraceFragment(String name) {
    }

    public static void startCreateFragment(String name) {
    }

    public static void endCreateFragment(String name) {
    }
}
