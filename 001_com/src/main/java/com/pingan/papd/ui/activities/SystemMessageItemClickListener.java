package com.pingan.papd.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.ixrovo.hm.sdk.android.entity.MessagePushLink;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/** A system message that carries a link opens it. */
class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
    private final SystemMessageActivity activity;

    SystemMessageItemClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof MessagePush)) {
            return;
        }
        try {
            MessagePushLink link = MessagePushLink.deserialize(((MessagePush) item).link);
            if (link != null && !TextUtils.isEmpty(link.url)) {
                ExecuteSchemeUtil.openLink(activity, link.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
