package com.pingan.papd.mpd.view.rc;

import android.content.Context;

import com.pingan.div.DiFactory;

public class RcConfigItemViewFactory extends DiFactory<RcConfigItemView, RcConfigViewProvider> {

    @Override
    public RcConfigViewProvider createProvider(Context context) {
        return new RcConfigViewProvider(context);
    }
}
