package com.ixrovo.advertmodule.newData;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.support.util.JKThreadPool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad monitoring: a show or a click of a creative is reported by calling the monitor URLs that the
 * ad server gave with it (the seller's and the third parties').
 */
public class ADEventUtils {

    private static final int TIMEOUT_MS = 10000;

    /**
     * Reports a show once per creative; false when it was already reported or has no monitor.
     */
    public static boolean sendShowEvent(ADNewModel.NewEventModel model) {
        if (model == null || model.isShowed) {
            return false;
        }
        List<String> urls = new ArrayList<>();
        if (model.dspMonitor != null && model.dspMonitor.impUrls != null) {
            urls.addAll(model.dspMonitor.impUrls);
        }
        if (model.thirdMonitors != null) {
            for (ADNewModel.Api_ADROUTER_ThirdMonitor monitor : model.thirdMonitors) {
                if (monitor != null) {
                    urls.add(monitor.impUrl);
                }
            }
        }
        return hitAll(urls);
    }

    /**
     * Reports a click; false when the creative has no click monitor.
     */
    public static boolean sendClickEvent(ADNewModel.NewEventModel model) {
        if (model == null) {
            return false;
        }
        List<String> urls = new ArrayList<>();
        if (model.dspMonitor != null && model.dspMonitor.clickUrls != null) {
            urls.addAll(model.dspMonitor.clickUrls);
        }
        if (model.thirdMonitors != null) {
            for (ADNewModel.Api_ADROUTER_ThirdMonitor monitor : model.thirdMonitors) {
                if (monitor != null) {
                    urls.add(monitor.clickUrl);
                }
            }
        }
        return hitAll(urls);
    }

    /**
     * Third-party monitors handed over by an H5 page: type "click" calls their click URLs, any
     * other type their show URLs.
     */
    public static void trackThirdMonitor(Context ctx, ADNewModel.ThirdMonitor_Track model) {
        if (model == null || model.thirdMonitors == null) {
            return;
        }
        boolean click = "click".equalsIgnoreCase(model.type);
        List<String> urls = new ArrayList<>();
        for (ADNewModel.Api_ADROUTER_ThirdMonitor monitor : model.thirdMonitors) {
            if (monitor != null) {
                urls.add(click ? monitor.clickUrl : monitor.impUrl);
            }
        }
        hitAll(urls);
    }

    private static boolean hitAll(List<String> urls) {
        final List<String> targets = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                targets.add(url);
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        JKThreadPool.getInstance().execute(new MonitorTask(targets));
        return true;
    }

    static void hit(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            ADUtils.adLog("monitor " + url + " -> " + code);
        } catch (Exception e) {
            ADUtils.adLogError("monitor " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class MonitorTask implements Runnable {
        private final List<String> urls;

        MonitorTask(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            for (String url : urls) {
                hit(url);
            }
        }
    }
}
