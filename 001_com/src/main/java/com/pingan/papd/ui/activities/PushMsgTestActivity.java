/*
 * Reads a JSON array of sample push payloads from the app's assets, shows each object as its raw
 * JSON text in a list, and on tap replays that payload through the routes a received push would
 * take. onCreate loads and parses the asset and hands the objects to PushMsgAdapter. The click
 * listener passes the tapped object to dispatchPush, which picks a route from the integer "action"
 * field: a message handler, an in-app broadcast, a local notification, or the health daily pop-up.
 * For most actions that get past parsing, it then starts MsgCenterService.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.modulemessage.message.PushMessageHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.ui.widget.AbstractAdapter;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.papd.R;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.health.other.HealthDailyPopActivity;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.msgcenter.PushNotificationManager;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.notfication.PushUtil;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.utils.ListUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class PushMsgTestActivity extends FragmentActivity {
    private ListView listView;
    /**
     * Created only when the asset yields at least one object; otherwise it stays null and the list
     * is left without an adapter.
     */
    private PushMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each early return below calls endTraceActivity itself, so the trace opened here is
        // closed on every exit path.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_push_test);
        listView = (ListView) findViewById(R.id.list_view);
        String json = loadPushJson();
        // A missing asset makes loadPushJson return null, which isEmpty also treats as empty, so
        // the screen stays blank.
        if (TextUtils.isEmpty(json)) {
            PajkLogger.warn("PushMsgTestActivity", "onCreate()--->: json maybe not empty!");
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Objects are collected one by one; if element i is not an object, getJSONObject throws
        // and the elements read before it are still kept and shown.
        try {
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached with an empty list when the text was not a JSON array or held no objects.
        if (list.size() < 1) {
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        adapter = new PushMsgAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, PushMsgTestActivity.class);
                // The instanceof check keeps anything that is not a JSONObject out of
                // dispatchPush.
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof JSONObject) {
                    try {
                        dispatchPush((JSONObject)obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Checks run in order and the first match wins: 2002 through 9995 go to PushMessageHandler, 1
     * and 4 go out as a broadcast, and every other action is parsed into DataFromPush, handled by
     * the switch and then forwarded to MsgCenterService. Example: action 1002 shows a
     * service-message notification and then starts the service, while action 5000 never reaches
     * the parse step.
     */
    private void dispatchPush(JSONObject jsonObject) throws JSONException {
        int action = jsonObject.getInt("action");
        // The whole payload, not a single field, is the content passed on by every route.
        String content = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        if (TextUtils.isEmpty(content)) {
            PajkLogger.warn("PushMsgTestActivity", "onReceive()--->: push msg maybe not null!");
            return;
        }
        // Both bounds are strict, so 2001 and 9996 fall through to the later checks.
        if (action > 2001 && action < 9996) {
            PushMessageHandler.handlePushMessage(this, content);
            return;
        }
        if (action == 1 || action == 4) {
            Intent intent = new Intent("com.pingan.papd.ACTION_IM_MSG_NOTIFY");
            intent.putExtra("extra_package_name", getPackageName());
            intent.putExtra("extra_im_msg_json", content);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            return;
        }
        final DataFromPush pushMsg = ListUtils.parsePushData(content, 0);
        Object itemContent = null;
        if (pushMsg != null) {
            itemContent = pushMsg.getmDataItemContent();
        }
        // Without item content there is nothing to show, so MsgCenterService is not started
        // either.
        if (itemContent == null) {
            PajkLogger.warn("PushMsgTestActivity", "onReceive()--->: itemContent maybe not null!");
            return;
        }
        // Actions with no case here, such as 3, skip straight to starting MsgCenterService.
        switch(action){
            case 1002:
                PushNotification pushNotification = buildPushNotification(
                        "\u670d\u52a1\u6d88\u606f\u554a\u554a\u554a\u554a",
                        7,
                        pushMsg.getmDataItemContent().getId(),
                        pushMsg.getmDataItemContent().getContent(),
                        getResources().getString(R.string.coreservice_notification_accept_a_new_serve_msg_text),
                        getResources().getString(R.string.push_msg_title_serve_msg),
                        0);
                // The batch number is set after building because buildPushNotification has no
                // parameter for it.
                pushNotification.extValue1 = PushUtil.getBatchNo(pushMsg);
                PushNotificationManager.getInstance(this).showNotification(this, pushNotification, PushAction.SERVICE_MSG);
                break;
            // Cases 9997, 9998 and 9999 all look up the next health daily reminder; the variable
            // declared here is visible in the later cases because they share the switch block.
            case 9997:
                HealthDaily daily = null;
                try {
                    daily = HealthDailyProxy.findNextNotify(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no reminder, or a lookup that threw, a toast is shown and the method
                // returns before MsgCenterService is started.
                if (daily == null) {
                    Toast.makeText(this, "\u8bf7\u5148\u8bbe\u7f6e\u4e00\u4e2a\u5065\u5eb7\u8ba1\u5212", Toast.LENGTH_SHORT).show();
                    return;
                }

                PushNotification pn = buildPushNotification(
                        daily.remindTitle,
                        3,
                        daily.id,
                        daily.remindContent,
                        getResources().getString(R.string.coreservice_notification_accept_health_plan_text),
                        daily.remindTitle,
                        0);
                // Shown through show rather than showNotification, so no PushAction is attached.
                PushNotificationManager.getInstance(this).show(this, pn);
                break;
            // 9999 opens the pop-up directly, while 9998 first finishes any open
            // HealthDailyPopActivity.
            case 9999:
                try {
                    daily = HealthDailyProxy.findNextNotify(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Jumping straight to this case skips the assignment in case 9997, so daily
                    // must also be assigned on the failure path, or the null check below would not
                    // compile.
                    daily = null;
                }
                if (daily == null) {
                    Toast.makeText(this, "\u8bf7\u5148\u8bbe\u7f6e\u4e00\u4e2a\u5065\u5eb7\u8ba1\u5212", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent dailyIntent = new Intent(this, HealthDailyPopActivity.class);
                dailyIntent.putExtra("health_daily_task", daily);
                // CLEAR_TOP reuses an existing pop-up in the task and clears the activities above
                // it.
                dailyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dailyIntent);
                break;
            case 9998:
                try {
                    daily = HealthDailyProxy.findNextNotify(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    daily = null;
                }
                if (daily == null) {
                    Toast.makeText(this, "\u8bf7\u5148\u8bbe\u7f6e\u4e00\u4e2a\u5065\u5eb7\u8ba1\u5212", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closes a pop-up that is already shown, so the intent below starts a fresh one
                // carrying the new reminder.
                ActivityListManager.finishActivity(HealthDailyPopActivity.class);
                Intent activityIntent = new Intent(this, HealthDailyPopActivity.class);
                activityIntent.putExtra("health_daily_task", daily);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(activityIntent);
                break;
        }
        // Reached after a case that breaks, or when the action matches no case; the parsed push
        // travels as an extra.
        Intent intent = new Intent(this, MsgCenterService.class);
        intent.setAction("action_msg_from_push");
        intent.putExtra("extras_coreservice_push_msg_data", pushMsg);
        startService(intent);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; an
     * IOException yields null, which onCreate treats as empty.
     */
    private String loadPushJson() {
        try {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("push_msg.json");
            int    size   = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stamps the notification with the current time; both callers pass 0 for extValue.
     */
    private PushNotification buildPushNotification(String title, int type, long id, String content, String ticker, String userName, long extValue) {
        PushNotification pushNotification = new PushNotification();
        pushNotification.title = title;
        pushNotification.notifyType = type;
        pushNotification.notifyId = id;
        pushNotification.content = content;
        pushNotification.time = System.currentTimeMillis();
        pushNotification.ticker = ticker;
        pushNotification.userName = userName;
        pushNotification.extLongValue = extValue;
        return pushNotification;
    }

    /**
     * Shows each JSONObject as one row of its full JSON text; getBaseViewHolder and initItemViews
     * set up the ViewHolder whose messageText bindMessage fills.
     */
    @Instrumented
    private static class PushMsgAdapter extends AbstractAdapter<JSONObject> {

        public PushMsgAdapter(Context context, List<JSONObject> list) {
            super(context, list);
        }

        @Override
        protected void bindItemViews(BaseViewHolder holder, JSONObject entity) {
            bindMessage(holder, entity);
        }

        protected void bindMessage(BaseViewHolder holder, JSONObject message) {
            // Only the ViewHolder made by getBaseViewHolder carries messageText, so other holder
            // types are left untouched.
            if (holder instanceof ViewHolder) {
                ((ViewHolder)holder).messageText.setText(message instanceof JSONObject ? JSONObjectInstrumentation.toString(message) : message.toString());
            }
        }

        @Override
        protected void initItemViews(View itemView, BaseViewHolder holder) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder)holder).messageText = (TextView) itemView.findViewById(R.id.tv_msg);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_push;
        }

        @Override
        protected BaseViewHolder getBaseViewHolder(View itemView) {
            return new ViewHolder();
        }

        private static class ViewHolder extends BaseViewHolder {
            TextView messageText;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Tracing runs after super.finish(), while onResume and onStart wrap their super calls
        // between a start and an end trace.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
