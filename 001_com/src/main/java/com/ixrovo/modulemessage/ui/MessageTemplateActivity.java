package com.ixrovo.modulemessage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one message box, newest first, read from the module's local message database.
 * Opening the box marks its messages read.
 */
public class MessageTemplateActivity extends AutoEventActivity {

    private static final String EXTRA_CODE = "code";
    private static final String EXTRA_NAME = "name";
    private static final int PAGE_SIZE = 100;

    public static Intent createIntent(Context context, String msgBoxCode, String name) {
        Intent intent = new Intent(context, MessageTemplateActivity.class);
        intent.putExtra(EXTRA_CODE, msgBoxCode);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
        MessageDatabase.setContext(getApplicationContext());
        MessageDatabase db = MessageDatabase.getInstance();
        List<MessageItem> items = db.messageItemDao().findPageByBoxCode(code, PAGE_SIZE, 0);
        List<String> rows = new ArrayList<>();
        for (MessageItem item : items) {
            rows.add(TextUtils.isEmpty(item.msg_title) ? item.msg_summary : item.msg_title);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
        db.messageItemDao().markBoxRead(code);
        MessageManager.notifyMessageRead(this, code);
    }
}
