package com.pingan.papd.mpd.view.hnv;

import android.content.Context;

import com.pingan.div.ViewProvider;

/**
 * Makes the health news rows of the main page list.
 */
public class HealthNewsViewProvider extends ViewProvider<HealthNewsViewWrapper> {

    public HealthNewsViewProvider(Context context) {
        super(context);
    }

    @Override
    public HealthNewsViewWrapper createItemView() {
        return new HealthNewsViewWrapper(context);
    }
}
