package com.pingan.papd.ui.activities.discover;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.ActivityInfo;
import com.pingan.papd.ui.activities.WebViewActivity;

/** An activity of FindProject2Activity opens its page (contentUrl) in the web view. */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    private final FindProject2Activity activity;

    ActivityItemClickListener(FindProject2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);
        if (info == null || TextUtils.isEmpty(info.contentUrl)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", info.contentUrl);
        intent.putExtra("title", info.title);
        activity.startActivity(intent);
    }
}
