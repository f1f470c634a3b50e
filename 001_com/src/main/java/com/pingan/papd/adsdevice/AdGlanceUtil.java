package com.pingan.papd.adsdevice;

import android.content.Context;
import android.os.Build;

import com.pingan.common.EventHelper;

import java.util.HashMap;

/**
 * Ad exposure reports of the device: the app's activation (first start) and each switch of the
 * home tabs, whose pages carry the tab ads.
 */
public class AdGlanceUtil {

    /** reports that the app was started on this device; firstStart: the first start after install */
    public void reportActivation(Context context, boolean firstStart) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("first", firstStart ? 1 : 0);
        params.put("model", Build.MODEL);
        params.put("os", Build.VERSION.SDK_INT);
        EventHelper.trackEventWithMap(context, "pajk_ad_device_activate", params);
    }

    /** reports the home tab now shown: homeType 1 health home, 16 medical home */
    public void reportTabSwitch(Context context, int homeType, int tabIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hometype", homeType);
        params.put("tab", tabIndex);
        EventHelper.trackEventWithMap(context, "pajk_ad_glance_tab", params);
    }
}
