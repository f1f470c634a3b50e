package com.pingan.papd.jigsaw;

import android.content.Context;
import android.view.View;

import com.pingan.papd.utils.NavigationUtils;

/** The scan icon of the jigsaw page's title bar: the code scanner (with the camera permission). */
class ScanClickListener implements View.OnClickListener {
    private final Context context;

    ScanClickListener(JigSawFragment fragment, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openScanPage(context);
    }
}
