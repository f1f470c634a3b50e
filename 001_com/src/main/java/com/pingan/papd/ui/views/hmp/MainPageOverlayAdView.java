package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pingan.papd.health.advertisement.HealthHomeAdRequests;
import com.pingan.papd.health.advertisement.JigGetMoneyView;

/**
 * The floating ad over the medical main page (booth MP014): the health home's floating widget,
 * which asks for its own booth here, slides away while the list scrolls and comes back after.
 */
public class MainPageOverlayAdView extends JigGetMoneyView {

    private HealthHomeAdRequests requests;

    public MainPageOverlayAdView(Context context) {
        super(context);
    }

    public MainPageOverlayAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPageOverlayAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asks for the booth again; the widget shows once an ad with a creative comes back.
     */
    public void startLoading() {
        if (requests == null) {
            requests = new HealthHomeAdRequests(getContext(), getBoothCode());
        }
        requests.requestAds();
        startLoading(requests);
    }

    @Override
    public String getBoothCode() {
        return "MP014";
    }
}
