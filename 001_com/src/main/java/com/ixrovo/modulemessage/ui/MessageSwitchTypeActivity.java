package com.ixrovo.modulemessage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.modulemessage.message.setting.MessageSwitchTypeAdapter;

import java.util.List;

/**
 * The switch groups of the message settings; a group opens this page again with that group's
 * switches.
 */
public class MessageSwitchTypeActivity extends AutoEventActivity {

    private static final String EXTRA_GROUP_CODE = "group_code";
    private static final String EXTRA_GROUP_NAME = "group_name";

    private MessageSwitchTypeAdapter adapter;
    private String groupCode;

    public static Intent createIntent(Context context, String groupCode, String groupName) {
        Intent intent = new Intent(context, MessageSwitchTypeActivity.class);
        intent.putExtra(EXTRA_GROUP_CODE, groupCode);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageDatabase.setContext(getApplicationContext());
        groupCode = getIntent().getStringExtra(EXTRA_GROUP_CODE);
        String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        if (!TextUtils.isEmpty(groupName)) {
            setTitle(groupName);
        }

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageSwitchTypeAdapter(this);
        adapter.setItems(loadItems());
        adapter.setItemOnClickListener((code, name) -> startActivity(createIntent(this, code, name)));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        if (groupCode == null) {
            MessageSettingManager.queryPushConfig(new IRequestResult() {
                @Override
                public void onSuccess(Object result) {
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            adapter.setItems(loadItems());
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode) {
                }
            });
        }
    }

    private List<Object> loadItems() {
        return groupCode == null
                ? MessageSettingManager.getSwitchGroupConfig()
                : MessageSettingManager.getSwitchItemConfig(groupCode);
    }
}
