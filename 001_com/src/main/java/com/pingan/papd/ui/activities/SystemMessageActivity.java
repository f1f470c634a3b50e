/*
 * Lists stored system push messages from the local database in pages of 20, sorted by time
 * descending, and marks them all as read. loadMessages clears a notification, reads the
 * "form_receiver" flag, loads the page at pageIndex into SystemMessageAdapter, sets every
 * message_push row to read and starts MsgCenterService. A connectivity broadcast receiver is
 * registered in onCreate and removed in onDestroy. MessageHandler holds only a weak reference and
 * forwards messages to onMessage. Leaving through the title-bar back view or the back key finishes
 * the page. When the page was opened from a receiver, it also starts the intent from
 * HomeManager.getLastOpenIntent.
 */
package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.activities.main.HomeManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.adapter.SystemMessageAdapter;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * 
 */

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout titleBarLeft;

    PullToRefreshListView listView;

    private SystemMessageAdapter messageAdapter;

    LinearLayout errorLayout;

    List<MessagePush> messages;

    MessageHandler handler;

    /**
     * Rows per page. The offset is pageIndex times this value, so page 2 starts at row 40.
     */
    int pageSize = 20;

    /**
     * Page number starting at 0.
     */
    int pageIndex = 0;

    boolean hasMore = true;

    /**
     * True when the intent says the page was opened from a receiver. Leaving the page then reopens
     * the last home screen.
     */
    private boolean fromReceiver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message_layout);
        
        IntentFilter inf = new IntentFilter();
        inf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        registerReceiver(connectivityReceiver, inf);

        initViews();
        loadMessages();
        handler = new MessageHandler(this);
    }
    
    /**
     * A MoreButtonClickListener built with this activity serves as the receiver for connectivity
     * changes.
     */
    private BroadcastReceiver connectivityReceiver = new MoreButtonClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }
    
    final void loadMessages() {
        if (getIntent() != null) {
            // Removes the system-message notification (id 4) each time the messages are loaded.
            AlarmUtils.clearNotifications(getApplicationContext(), 4);

            // Keeps the current value when the extra is missing.
            fromReceiver = getIntent().getBooleanExtra("form_receiver", fromReceiver);
            try {
                // Reads one page: at most pageSize rows, skipping pageIndex times pageSize rows.
                messages = DbManager.getDbUtils(this).findAll(
                        Selector.from(MessagePush.class).orderBy("time", true).limit(pageSize)
                                .offset(pageIndex * pageSize));
                // An empty page leaves the adapter's existing list untouched.
                if (messages != null && messages.size() != 0) {
                    messageAdapter.setMessages(messages);
                }
                if (messages != null && messages.size() != 0) {
                    // 将本地消息全部标记为已读，并通知消息中心刷新
                    if (DbManager.getDbUtils(this)
                            .tableIsExist(MessagePush.class)) {
                        DbManager.getDbUtils(this).execNonQuery(
                                "update message_push set is_read='1';");
                    }
                    Intent intent = new Intent(this, MsgCenterService.class);
                    intent.setAction("action_local_data_change");
                    startService(intent);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initViews() {
        // The empty list is created before the adapter, so the adapter is never built on null.
        messages = new ArrayList<MessagePush>();

        titleBarLeft = (LinearLayout) findViewById(R.id.title_bar_iv_left);
        listView = (PullToRefreshListView) findViewById(R.id.lv_system_message);
        // Pulling works from both ends, and one SystemMessageRefreshListener receives both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new SystemMessageRefreshListener(this));
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        // The error strip is shown only when there is no network at start; nothing here hides it.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        titleBarLeft.setOnClickListener(this);
        messageAdapter = new SystemMessageAdapter(this, messages);

        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }
    
    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity alive.
     * Messages arriving after the activity is collected are dropped.
     */
    static class MessageHandler extends Handler {

        private WeakReference<SystemMessageActivity> activityRef;

        public MessageHandler(SystemMessageActivity activity) {
            this.activityRef = new WeakReference<SystemMessageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SystemMessageActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onMessage(msg);
            }
        }
    }

    /**
     * Message 1 ends the refresh spinner and, if any messages are loaded, sends them to the
     * adapter again. Other codes are ignored.
     */
    public void onMessage(Message msg) {
        switch (msg.what) {

        case 1:
            listView.onRefreshComplete();

            if (messages != null && messages.size() != 0) {
                messageAdapter.setMessages(messages);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {
        if (titleBarLeft.getId() == v.getId()) {
            finish();
            // Finishes first. For a receiver launch it then reopens the last home screen and
            // passes the flag on.
            if (fromReceiver) {
                Intent intent = HomeManager.getLastOpenIntent(this);
                intent.putExtra("form_receiver", fromReceiver);
                startActivity(intent);
            }
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Handles back on key up, the same way the title-bar back view does. Other keys get the
        // default handling.
        if( event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (fromReceiver) {
                Intent intent = HomeManager.getLastOpenIntent(this);
                intent.putExtra("form_receiver", fromReceiver);
                startActivity(intent);
            }
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

}
