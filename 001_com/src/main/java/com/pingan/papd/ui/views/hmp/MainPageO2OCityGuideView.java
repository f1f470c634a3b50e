package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.health.homepage.widget.healtho2o.HealthO2OView;

/**
 * The city guide (O2O) module of the medical main page: the health home's O2O module, which
 * keeps its own look on this page (see HealthO2OView).
 */
public class MainPageO2OCityGuideView extends HealthO2OView {

    public MainPageO2OCityGuideView(Context context) {
        super(context);
    }

    public MainPageO2OCityGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
