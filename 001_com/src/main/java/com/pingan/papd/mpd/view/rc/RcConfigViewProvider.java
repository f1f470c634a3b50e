package com.pingan.papd.mpd.view.rc;

import android.content.Context;

import com.pingan.div.ViewProvider;

/**
 * Makes the booth rows of the main page list.
 */
public class RcConfigViewProvider extends ViewProvider<RcConfigItemView> {

    public RcConfigViewProvider(Context context) {
        super(context);
    }

    @Override
    public RcConfigItemView createItemView() {
        return new RcConfigItemView(context);
    }
}
