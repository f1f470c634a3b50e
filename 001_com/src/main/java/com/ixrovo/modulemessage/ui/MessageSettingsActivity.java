package com.ixrovo.modulemessage.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.modulemessage.message.setting.MessageSwitchAdapter;

/**
 * The message notification settings: every switch group with its switches, from the local copy
 * of the push config, refreshed from the server when the page opens.
 */
public class MessageSettingsActivity extends AutoEventActivity {

    private MessageSwitchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageDatabase.setContext(getApplicationContext());

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageSwitchAdapter(this);
        adapter.setItems(MessageSettingManager.getPushConfig());
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        MessageSettingManager.queryPushConfig(new IRequestResult() {
            @Override
            public void onSuccess(Object result) {
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        adapter.setItems(MessageSettingManager.getPushConfig());
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
    }
}
