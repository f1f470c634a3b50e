package com.pingan.papd.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.SnsNotifyInfo;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/** A health circle notification opens the home, where the circle is shown. */
class CircleItemClickListener implements AdapterView.OnItemClickListener {
    private final HealthCircleMsgActivity activity;

    CircleItemClickListener(HealthCircleMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getItemAtPosition(position) instanceof SnsNotifyInfo) {
            ExecuteSchemeUtil.gotoHomePage(activity, "0", 0);
        }
    }
}
