package com.pingan.papd.health.homepage.widget.bottomhealthmall;

import android.support.v7.widget.GridLayoutManager;

import com.pingan.papd.health.homepage.HealthHomeRvAdapter;

/**
 * Items whose view type is under the bound take a span size of 2, others 1, so on a two-span grid
 * mall cells sit two per row.
 */
public class HomeBottomHealthMallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HealthHomeRvAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        // view types below this bound take the full row, the rest half of it
        if (adapter != null && adapter.getItemViewType(position) < 1073741823) {
            return 2;
        }

        return 1;
    }
}
