/*
 * Shows the locally stored health-circle notifications in a pull-to-refresh list, newest first,
 * one page of pageSize rows at a time. onCreate registers a connectivity receiver, builds the
 * views and adapter, then loads rows from the database. When rows are found, loading marks every
 * stored row read, starts a background thread that reports the read to the server through
 * NetManager, and tells MsgCenterService that local data changed. Each row's createUserInfo JSON
 * is turned into a SnsUserInfo before display. Refresh results come back through CircleMsgHandler,
 * which forwards them to dispatchMessage only while the activity is still reachable.
 */
package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsNotifyInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.adapter.SnsNotifyAdapter;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.ListUtils;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康圈消息中心
 *
 */
public class HealthCircleMsgActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = HealthCircleMsgActivity.class.getSimpleName();

    private LinearLayout backButton;
    PullToRefreshListView msgListView;

    /**
     * Shared by loadMessages, dispatchMessage and the adapter. initViews hands the adapter an
     * empty list first. loadMessages then replaces this reference with the query result, but it
     * pushes the result to the adapter only when it is non-empty, so an empty page leaves the
     * adapter's previous items on screen.
     */
    List<SnsNotifyInfo> messages;

    LinearLayout errorLayout;

    SnsNotifyAdapter adapter;

    ListView innerListView;

    int pageSize = 20;

    /**
     * The query offset is pageIndex * pageSize, so index 0 yields the 20 newest rows and index 2
     * would skip 40 rows and return rows 41 to 60.
     */
    int pageIndex = 0;

    boolean hasMore = true;

    CircleMsgHandler handler;

    /**
     * Built at field initialisation with a reference to this activity, registered in onCreate and
     * unregistered in onDestroy, so the two calls stay paired for one instance.
     */
    private BroadcastReceiver connectivityReceiver = new CircleConnectivityReceiver(HealthCircleMsgActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_circle_msg_layout);
        // The receiver is registered before the views exist.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        initViews();
        loadMessages();
        // The handler is created last; loadMessages itself never touches it.
        handler = new CircleMsgHandler(HealthCircleMsgActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null){
            unregisterReceiver(connectivityReceiver);
        }
    }

    final void loadMessages() {
        if (getIntent() == null) {
            return;
        }
        AlarmUtils.clearNotifications(getApplicationContext(), 10);
        try {
            // Sorts descending by notify_time (the true flag of xUtils orderBy) and takes one page
            // with limit and offset.
            messages = DbManager.getDbUtils(HealthCircleMsgActivity.this).findAll(
                    Selector.from(SnsNotifyInfo.class).orderBy(
                            "notify_time", true).limit(pageSize).offset(pageIndex * pageSize));
            if (messages != null && messages.size() != 0) {
                messages = deserializeUserInfos(messages);
                adapter.setItems(messages);
            }

            // The read-marking and server report run only when this page returned rows, so an
            // empty table triggers neither the update nor the service call.
            if (messages != null && messages.size() != 0) {
                // tableIsExist guards the raw SQL. The update marks every row in the table read,
                // not only the page just shown.
                if (DbManager.getDbUtils(HealthCircleMsgActivity.this).tableIsExist(SnsNotifyInfo.class)) {
                    DbManager.getDbUtils(HealthCircleMsgActivity.this).execNonQuery(
                            "update sns_notify_info set is_read='1';");
                }
                new ReadNotifyThread(HealthCircleMsgActivity.this).start();
                Intent intent = new Intent(HealthCircleMsgActivity.this, MsgCenterService.class);
                intent.setAction("action_local_data_change");
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将JSON字符串化为对象
     */
    private List<SnsNotifyInfo> deserializeUserInfos(List<SnsNotifyInfo> list) {
        // Returns null when ListUtils reports the list empty. Otherwise each item is changed in
        // place and the same list comes back. Bad JSON sets only that item's cUserInfo to null,
        // and the loop goes on to the rest.
        List<SnsNotifyInfo> rlist = null;
        if (ListUtils.isEmpty(list)) {
            return rlist;
        }
        for (SnsNotifyInfo item : list) {
            try {
                SnsUserInfo userInfo = SnsUserInfo.deserialize(item.createUserInfo);
                item.cUserInfo = userInfo;
            } catch (JSONException e) {
                item.cUserInfo = null;
            }
        }
        return list;
    }

    private void initViews() {
        // The list exists before the adapter is built, so the adapter never starts with null.
        messages = new ArrayList<SnsNotifyInfo>();
        backButton = (LinearLayout) findViewById(R.id.title_bar_iv_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.health_circle_title_in_msg));
        msgListView = (PullToRefreshListView) findViewById(R.id.lv_system_message);
        // BOTH enables pulling down and pulling up on the list.
        msgListView.setMode(PullToRefreshBase.Mode.BOTH);
        msgListView.setOnRefreshListener(new CircleRefreshListener(HealthCircleMsgActivity.this));
        innerListView = msgListView.getRefreshableView();
        // The click listener goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        innerListView.setOnItemClickListener(new CircleItemClickListener(HealthCircleMsgActivity.this));
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        // This sets only the initial state: the error bar appears when there is no network at
        // creation time.
        if (!NetworkUtil.isNetworkAvailable(HealthCircleMsgActivity.this)) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(this);
        adapter = new SnsNotifyAdapter(this, messages);
        msgListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(HealthCircleMsgActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(HealthCircleMsgActivity.this);
    }

    /**
     * Message 1 marks the end of a refresh. It always stops the spinner, then deserializes the
     * list that messages now holds and resets the adapter; the return value is ignored because the
     * items are changed in place. Other codes are dropped.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                msgListView.onRefreshComplete();
                if (messages != null && messages.size() != 0 ) {
                    deserializeUserInfos(messages);
                    adapter.setItems(messages);
                }
                break;
            default:
                break;
        }
    }

    static class CircleMsgHandler extends Handler {
        /**
         * The weak reference lets a destroyed activity be collected while messages are still
         * queued; those messages are then silently discarded.
         */
        private WeakReference<HealthCircleMsgActivity> activityRef;
        public CircleMsgHandler(HealthCircleMsgActivity activity) {
            activityRef = new WeakReference<HealthCircleMsgActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            HealthCircleMsgActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (backButton.getId() == v.getId()) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean rst = true;
        // Back is handled on key-up and returns true to consume the event; every other key falls
        // through to the superclass.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP  &&  keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            rst = super.onKeyUp(keyCode, event);
        }
        return rst;
    }

    /**
     * 标记为已读线程
     *
     */
    public static class ReadNotifyThread extends Thread {
        /**
         * A weak reference is held so the thread does not keep the activity alive while the
         * network call runs.
         */
        private final WeakReference<Context> contextRef;

        public ReadNotifyThread(Context ctx) {
            super();
            this.contextRef = new WeakReference<Context>(ctx);
        }

        @Override
        public void run() {
            try {
                // Any exception from the call is printed and the thread ends.
                NetManager.getInstance(contextRef.get()).doReadNotifyInner(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
