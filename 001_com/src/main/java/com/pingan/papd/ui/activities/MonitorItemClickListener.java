package com.pingan.papd.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.pingan.papd.utils.SchemeUtil;

/** Opens the page a health monitor notification links to (web page or pajk:// route). */
class MonitorItemClickListener implements AdapterView.OnItemClickListener {
    private final HealthMonitorMsg activity;

    MonitorItemClickListener(HealthMonitorMsg activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NotificationProfile && !TextUtils.isEmpty(((NotificationProfile) item).jumpUrl)) {
            SchemeUtil.operateUrl(null, activity, ((NotificationProfile) item).jumpUrl, true);
        }
    }
}
