/*
 * Contract a home-page widget implements to receive booth data, loading requests and resume or
 * pause callbacks.
 */
package com.pingan.papd.health.homepage.widget;

import com.ixrovo.hm.sdk.android.entity.RCBooth;

import java.util.List;

public interface HealthBaseWidgetInterface {
    void startLoading(boolean hasMore);

    void setBoothData(List<RCBooth> data, boolean clearCache);

    void onResume();

    void onPause();
}
