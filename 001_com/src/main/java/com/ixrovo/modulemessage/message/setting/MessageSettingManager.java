/*
 * Keeps the user's push settings in step between the server and a local Room database, and reports
 * device settings to the server. queryPushConfig fetches the switch groups and items, replaces
 * both local tables through savePushConfig and then calls back. The get and query methods read
 * those tables for screens and status checks. The set methods send one change each and only report
 * the server's boolean; updatePushConfig is the one method here that changes a single local row.
 * Network calls are asynchronous and report through callbacks that may be null.
 */
package com.ixrovo.modulemessage.message.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.modulemessage.common.MessagePreferenceUtil;
import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.db.SwitchGroupDAO;
import com.ixrovo.modulemessage.message.db.SwitchItemDAO;
import com.ixrovo.modulemessage.message.entity.ApiARCHERYNotificationConfig;
import com.ixrovo.modulemessage.message.entity.ApiArcheryPushConfig;
import com.ixrovo.modulemessage.message.entity.ApiArcherySwitchGroup;
import com.ixrovo.modulemessage.message.entity.ApiArcherySwitchItem;
import com.ixrovo.modulemessage.message.entity.ApiBoolResp;
import com.ixrovo.modulemessage.message.entity.UserCollectInfo;
import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;
import com.ixrovo.modulemessage.message.model.MsgSwitchItem;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageSettingManager {

    private static final String TAG = "MessageSettingManager";

    /**
     * Default quiet window for the two-argument setDisturbSwitch. It spans midnight, from 23:00 to
     * 07:00 the next morning, in HH:mm form.
     */
    private static final String DEFAULT_START = "23:00";
    private static final String DEFAULT_END = "07:00";

    /**
     * A rate-limited form of queryPushConfig whose gate is the query time stored through
     * MessagePreferenceUtil.
     */
    public static void queryPushConfigLimit(final Context context) {
        // only query when the stored query time allows it
        if (MessagePreferenceUtil.isSwitchTimeNotToday(context)) {
            queryPushConfig(new IRequestResult<ApiArcheryPushConfig>() {
                @Override
                public void onSuccess(ApiArcheryPushConfig pushConfig) {
                    handleLimitedPushConfig(pushConfig);
                }

                // The local tables were already replaced inside queryPushConfig before onSuccess
                // runs, so this step only records the query time. Because it runs only on success,
                // a failed request leaves the stored time as it was.
                private void handleLimitedPushConfig(ApiArcheryPushConfig pushConfig) {
                    MessagePreferenceUtil.saveLastQuerySwitchTime(context);
                }

                @Override
                public void onFailed(int errorCode) {
                    PajkLogger.error(TAG, "Query switch failed: " + errorCode);
                }
            });
        } else {
            PajkLogger.debug(TAG, "Can't query switch by limit!");
        }
    }

    /**
     * Fetches the whole switch configuration. On success the local tables are rewritten first and
     * onSuccess is called after, so a callback that reads getPushConfig already sees the new data.
     */
    public static void queryPushConfig(final IRequestResult<ApiArcheryPushConfig> callback) {
        JkRequest request = new JkRequest.Builder().setApiName("archery.getPushConfig").build();

        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handlePushConfigResponse(errorCode, (JSONObject) data);
            }

            private void handlePushConfigResponse(int errorCode, JSONObject jsonObject) {
                // There are three outcomes. A non-zero code or an empty body calls onFailed with
                // that code. A body that does not map calls onFailed(-1). Otherwise the config is
                // saved and onSuccess is called.
                if (errorCode == 0 && jsonObject != null) {
                    ApiArcheryPushConfig pushConfig = GsonUtil.fromJsonObject(jsonObject, ApiArcheryPushConfig.class);
                    if (pushConfig == null) {
                        PajkLogger.error(TAG, "queryPushConfig. The response data is empty!");
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    } else {
                        savePushConfig(pushConfig);
                        if (callback != null) {
                            callback.onSuccess(pushConfig);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "queryPushConfig. The response content is empty! Code: " + errorCode);
                    if (callback != null) {
                        callback.onFailed(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Sends one on/off change. switchCodes goes out as given under "switchIds", so the caller
     * decides how several codes are joined. The flag goes out as "true" or "false". Local tables
     * are not changed.
     */
    public static void setPushConfig(String switchCodes, boolean switchOn, final IRequestResult<Boolean> callback) {
        PajkLogger.debug(TAG, String.format("setPushConfig. switchCodes=%s, switchOn=%b", switchCodes, switchOn));
        HashMap<String, String> param = new HashMap<>();
        param.put("switchIds", switchCodes);
        param.put("on", Boolean.toString(switchOn));

        JkRequest request = new JkRequest.Builder().setApiName("archery.setPushConfig")
                .setParams(param).build();

        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handleSetPushConfigResponse(errorCode, (JSONObject) data);
            }

            private void handleSetPushConfigResponse(int errorCode, JSONObject jsonObject) {
                // onSuccess passes on the server's boolean, which can be false even though the
                // request itself worked. onFailed covers only a bad code, an empty body or a body
                // that does not map (-1).
                if (errorCode == 0 && jsonObject != null) {
                    ApiBoolResp resp = GsonUtil.fromJsonObject(jsonObject, ApiBoolResp.class);
                    if (resp == null) {
                        PajkLogger.error(TAG, "setPushConfig. The response data is empty!");
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(resp.value);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "setPushConfig. The response content is empty! Code: " + errorCode);
                    if (callback != null) {
                        callback.onFailed(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Fetches the notification config and hands the mapped object to the callback without storing
     * it anywhere.
     */
    public static void queryNotificationSetting(final IRequestResult<ApiARCHERYNotificationConfig> callback) {
        JkRequest request = new JkRequest.Builder().setApiName("archery.getNotificationConfig").build();

        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handleNotificationConfigResponse(errorCode, (JSONObject) data);
            }

            private void handleNotificationConfigResponse(int errorCode, JSONObject jsonObject) {
                if (errorCode == 0 && jsonObject != null) {
                    ApiARCHERYNotificationConfig pushSettings =
                            GsonUtil.fromJsonObject(jsonObject, ApiARCHERYNotificationConfig.class);
                    if (pushSettings == null) {
                        PajkLogger.error(TAG, "getNotificationConfig. The response data is empty!");
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(pushSettings);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "getNotificationConfig. The response content is empty! Code: " + errorCode);
                    if (callback != null) {
                        callback.onFailed(errorCode);
                    }

                }
            }
        });
    }

    /**
     * switchName goes out under "actions". The result is handled the same way as in setPushConfig:
     * the server's boolean goes to onSuccess, and onFailed gets the code or -1.
     */
    public static void setNotificationSwitch(String switchName, boolean switchOn, final IRequestResult<Boolean> callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("actions", switchName);
        param.put("on", Boolean.toString(switchOn));

        JkRequest request = new JkRequest.Builder().setApiName("archery.turnAction")
                .setParams(param).build();

        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handleTurnActionResponse(errorCode, (JSONObject) data);
            }

            private void handleTurnActionResponse(int errorCode, JSONObject jsonObject) {
                if (errorCode == 0 && jsonObject != null) {
                    ApiBoolResp resp = GsonUtil.fromJsonObject(jsonObject, ApiBoolResp.class);
                    if (resp == null) {
                        PajkLogger.error(TAG, "turnAction. The response data is empty!");
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(resp.value);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "turnAction. The response content is empty! Code: " + errorCode);
                    if (callback != null) {
                        callback.onFailed(errorCode);
                    }
                }
            }
        });
    }

    /**
     * The start and end strings are sent as given; the defaults use HH:mm form. Like the other set
     * calls, this one reports the server's boolean and leaves the local tables untouched.
     */
    public static void setDisturbSwitch(String disturbStartTime,
                                        String disturbEndTime, boolean switchOn,
                                        final IRequestResult<Boolean> callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("start", disturbStartTime);
        param.put("end", disturbEndTime);
        param.put("on", Boolean.toString(switchOn));

        JkRequest request = new JkRequest.Builder().setApiName("archery.againstInfest")
                .setParams(param).build();

        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handleDisturbResponse(errorCode, (JSONObject) data);
            }

            private void handleDisturbResponse(int errorCode, JSONObject jsonObject) {
                if (errorCode == 0 && jsonObject != null) {
                    ApiBoolResp resp = GsonUtil.fromJsonObject(jsonObject, ApiBoolResp.class);
                    if (resp == null) {
                        PajkLogger.error(TAG, "againstInfest. The response data is empty!");
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(resp.value);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "againstInfest. The response content is empty! Code: " + errorCode);
                    if (callback != null) {
                        callback.onFailed(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Uses the default 23:00 to 07:00 window, so turning the switch on this way always sends that
     * window.
     */
    public static void setDisturbSwitch(boolean switchOn, final IRequestResult<Boolean> callback) {
        setDisturbSwitch(DEFAULT_START, DEFAULT_END, switchOn, callback);
    }

    /**
     * Flattens the server config into rows. Each item row gets its parent's groupCode as groupID,
     * which getByGroupId later matches on, and summary is always set empty. For example, two
     * groups with 3 and 0 items give 2 group rows and 3 item rows.
     */
    private static void savePushConfig(ApiArcheryPushConfig config) {
        if (config == null) {
            return;
        }
        List<MsgSwitchGroup> groupList = new ArrayList<>();
        List<MsgSwitchItem> itemList = new ArrayList<>();
        for (ApiArcherySwitchGroup group : config.switchGroups) {
            MsgSwitchGroup table = new MsgSwitchGroup();
            table.groupCode = group.groupCode;
            table.groupName = group.groupName;
            table.groupDesc = group.groupDesc;
            table.iconTfsKey = group.iconTfsKey;
            table.sort = group.sort;
            groupList.add(table);

            for (ApiArcherySwitchItem item : group.switchItems) {
                MsgSwitchItem tb = new MsgSwitchItem();
                tb.code = item.code;
                tb.name = item.name;
                tb.summary = "";
                tb.groupID = group.groupCode;
                tb.sort = item.sort;
                tb.status = item.status;
                tb.actions = item.actions;
                itemList.add(tb);
            }
        }

        // Both tables are fully replaced: they are cleared before the insert. Switches the server
        // no longer returns disappear, and any local status edits are overwritten. An empty config
        // leaves the tables empty, because the insert is skipped.
        SwitchGroupDAO groupDAO = MessageDatabase.getInstance().switchGroupDao();
        groupDAO.deleteAll();
        if (!groupList.isEmpty()) {
            groupDAO.insertAll(groupList);
        }

        SwitchItemDAO itemDAO = MessageDatabase.getInstance().switchItemDao();
        itemDAO.deleteAll();
        if (!itemList.isEmpty()) {
            itemDAO.insert(itemList);
        }
    }

    /**
     * Builds one flat list for a sectioned view, with each group followed by its items. Groups
     * without items are left out entirely. For groups A(a1,a2), B() and C(c1) the result is [A,
     * a1, a2, C, c1]. Callers tell headers from rows by type.
     */
    public static List<Object> getPushConfig() {
        List<Object> itemList = new ArrayList<>();
        SwitchGroupDAO groupDAO = MessageDatabase.getInstance().switchGroupDao();
        SwitchItemDAO itemDAO = MessageDatabase.getInstance().switchItemDao();

        List<MsgSwitchGroup> groupList = groupDAO.getAll();
        for (MsgSwitchGroup group : groupList) {
            List<MsgSwitchItem> items = itemDAO.getByGroupId(group.groupCode);
            if (items == null || items.isEmpty()) {
                continue;
            }

            itemList.add(group);
            itemList.addAll(items);
        }
        return itemList;
    }

    /**
     * Applies the same filter but keeps only the groups. The example above gives [A, C], so a
     * group with no stored items never shows up as a header.
     */
    public static List<Object> getSwitchGroupConfig() {
        List<Object> itemList = new ArrayList<>();
        SwitchGroupDAO groupDAO = MessageDatabase.getInstance().switchGroupDao();
        SwitchItemDAO itemDAO = MessageDatabase.getInstance().switchItemDao();

        List<MsgSwitchGroup> groupList = groupDAO.getAll();
        for (MsgSwitchGroup group : groupList) {
            List<MsgSwitchItem> items = itemDAO.getByGroupId(group.groupCode);
            if (items == null || items.isEmpty()) {
                continue;
            }

            itemList.add(group);
        }
        return itemList;
    }

    /**
     * Returns the items of one group with null entries dropped. If the DAO returns null, the
     * result is an empty list, never null.
     */
    public static List<Object> getSwitchItemConfig(String groupId) {
        List<Object> itemList = new ArrayList<>();
        SwitchItemDAO itemDAO = MessageDatabase.getInstance().switchItemDao();

        List<MsgSwitchItem> items = itemDAO.getByGroupId(groupId);
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i) != null) {
                    itemList.add(items.get(i));
                }
            }
        }
        return itemList;
    }

    /**
     * Writes the given item row as it is, without contacting the server.
     */
    public static void updatePushConfig(MsgSwitchItem item) {
        MessageDatabase.getInstance().switchItemDao().update(item);
    }

    /**
     * Scans the stored items in DAO order, and the first item whose actions contains the action
     * decides. The result is true only when that item's status is 1. No match, or empty tables
     * (before the first query or after clearLocalActionStatus), gives false.
     */
    public static boolean queryActionStatus(String action) {
        List<MsgSwitchItem> items = MessageDatabase.getInstance().switchItemDao().getAll();
        for (MsgSwitchItem item : items) {
            if (item.actions.contains(action)) {
                return item.status == 1;
            }
        }
        return false;
    }

    /**
     * A code with no stored row counts as off, the same as any status other than 1.
     */
    public static boolean querySwitchStatus(String switchCode) {
        MsgSwitchItem table = MessageDatabase.getInstance().switchItemDao().getByCode(switchCode);
        if (table != null) {
            return table.status == 1;
        }
        return false;
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered in this app's
     * process get it. They read the extras "action", "code" and "status".
     */
    public static void notifyActionStatus(Context context,
                                          String action, String switchCode, boolean status) {
        Intent intent = new Intent("com.ixrovo.msg.ACTION_MSG_ACTION_SWITCH_STATUS");
        intent.putExtra("action", action);
        intent.putExtra("code", switchCode);
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        PajkLogger.debug(TAG, String.format("notifyActionStatus action: %s, switchCode: %s status: %b",
                action, switchCode, status));
    }

    /**
     * Empties both tables, so every status query returns false and every list is empty until the
     * next queryPushConfig.
     */
    public static void clearLocalActionStatus() {
        SwitchGroupDAO groupDAO = MessageDatabase.getInstance().switchGroupDao();
        SwitchItemDAO itemDAO = MessageDatabase.getInstance().switchItemDao();
        groupDAO.deleteAll();
        itemDAO.deleteAll();
    }

    /**
     * Sends the notification permission state along with home type 3. When the result comes in, it
     * stores the permission state that was sent.
     */
    public static void uploadUserConfig(final Context context) {
        List<UserCollectInfo> params = collectUserConfig(context);
        uploadUserConfigInternal(context, params, new UploadListener() {
            @Override
            public void onResult(boolean success) {
                // Runs for a true or a false result alike. It picks the type 1 entry, which
                // collectUserConfig always adds, and stores true only when "1" was sent.
                for (UserCollectInfo item : params) {
                    if (item.type == 1) {
                        MessagePreferenceUtil.setUploadNotificationEnabled(context, "1".equals(item.sysPushAuth));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Always builds two entries. Type 1 carries the system notification state as "1" or "0", and
     * type 2 carries appPlanes 3.
     */
    private static List<UserCollectInfo> collectUserConfig(Context context) {
        List<UserCollectInfo> params = new ArrayList<>();

        // notification state
        UserCollectInfo notifyState = new UserCollectInfo();
        notifyState.type = 1;
        notifyState.sysPushAuth = isSystemNotificationEnable(context) ? "1" : "0";
        params.add(notifyState);

        // home type
        UserCollectInfo homeType = new UserCollectInfo();
        homeType.type = 2;
        homeType.appPlanes = 3;
        params.add(homeType);

        return params;
    }

    /**
     * Gets true only when the server confirmed the upload. Any other outcome gives false.
     */
    public interface UploadListener {
        void onResult(boolean success);
    }

    /**
     * A null or empty list sends nothing, and the listener is never called. Otherwise the whole
     * list goes out as one JSON array text under "on", built with a different GsonUtil from the
     * one that parses responses.
     */
    private static void uploadUserConfigInternal(final Context context,
                                                 final List<UserCollectInfo> params, final UploadListener listener) {
        if (params == null || params.isEmpty()) {
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("on", com.pingan.utils.GsonUtil.toJson(params));

        JkRequest request = new JkRequest.Builder().setApiName("archery.submitUsrData")
                .setParams(param).build();
        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                handleUploadUserConfigResponse(errorCode, (JSONObject) data);
            }

            private void handleUploadUserConfigResponse(int errorCode, JSONObject jsonObject) {
                if (errorCode == 0 && jsonObject != null) {
                    ApiBoolResp resp = GsonUtil.fromJsonObject(jsonObject, ApiBoolResp.class);
                    // true needs a zero code, a body that maps and a server value of true. Each
                    // other case reports false.
                    if (resp == null || !resp.value) {
                        PajkLogger.error(TAG, "uploadUserConfigInternal response data is empty or false!");
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    }
                } else {
                    PajkLogger.error(TAG, "uploadUserConfigInternal. The response content is empty! Code: " + errorCode);
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            }
        });

    }

    /**
     * Reports the app-wide setting from NotificationManagerCompat.areNotificationsEnabled.
     */
    public static boolean isSystemNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Sends only a type 2 entry with the caller's value. Unlike uploadUserConfig, it leaves the
     * stored notification flag alone and passes the result straight to the caller's listener.
     */
    public static void uploadHomeType(final Context context, int type, final UploadListener listener) {
        List<UserCollectInfo> params = new ArrayList<>();

        // home type
        UserCollectInfo homeType = new UserCollectInfo();
        homeType.type = 2;
        homeType.appPlanes = type;
        params.add(homeType);

        uploadUserConfigInternal(context, params, listener);
    }
}
