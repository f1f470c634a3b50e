package com.pingan.papd.mpd.view.hnv;

import android.content.Context;

import com.pingan.div.DiFactory;

public class HealthNewsViewFactory extends DiFactory<HealthNewsViewWrapper, HealthNewsViewProvider> {

    @Override
    public HealthNewsViewProvider createProvider(Context context) {
        return new HealthNewsViewProvider(context);
    }
}
