/*
 * Public entry point that records user crashes, logs, events and activities into their stores and
 * turns stored content into upload beans. Every record call is dropped when the agent or user data
 * is disabled, and events and activities also need their own switches. Stores are reached through
 * holder singletons. The collect methods drain the log and event queues. Crash loading removes
 * expired crashes and marks each returned one as pending, and clearCrashes deletes every pending
 * crash from storage.
 */
package com.welvilio.userdata;

import com.welvilio.agent.android.comm.data.ActionActivityBean;
import com.welvilio.agent.android.comm.data.ActionActivityResultBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedLogBean;
import com.welvilio.agent.android.comm.data.NetStateInfoBean;
import com.welvilio.agent.android.comm.data.SessionBean;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.common.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.core.AgentModule;
import com.welvilio.json.JSONException;
import com.welvilio.json.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class UserDataManager extends AgentModule {
    public UserDataManager(AgentCore agentCore) {
        super(agentCore);
    }

    public static void recordCrash(String errorName, String causedBy, String errorDump) {
        // A null argument means nothing is stored.
        if (!(isDisabled() || errorName == null || causedBy == null || errorDump == null)) {
            CrashHolder.INSTANCE.saveCrash(errorName, causedBy, errorDump);
        }
    }

    public static void recordLog(String tag, String log) {
        if (!isDisabled()) {
            LogHolder.INSTANCE.offerLog(tag, log);
        }
    }

    private static boolean isDisabled() {
        return !AgentConfig.getInstance().isEnabled() || !AgentConfig.getInstance().isUserDataEnabled();
    }

    public static void recordEvent(String eventName, String group) {
        recordEventWithParams(eventName, group, null);
    }

    public static void recordEventWithParams(String eventName, String group, Map<String, Object> keyValue) {
        if (!isDisabled() && AgentConfig.getInstance().isEventEnabled()) {
            EventHolder.INSTANCE.offerEvent(eventName, group, keyValue);
        }
    }

    public static void startActivity(String id, String name) {
        if (!isDisabled() && AgentConfig.getInstance().isActivityEnabled()) {
            ActivityHolder.INSTANCE.openActivity(id, name);
        }
    }

    /**
     * The activity is closed by name only; the id is not checked.
     */
    public static void endActivity(String id, String name) {
        if (!isDisabled() && AgentConfig.getInstance().isActivityEnabled()) {
            ActivityHolder.INSTANCE.closeActivity(name);
        }
    }

    public final synchronized void clearCrashes() {
        CrashHolder.INSTANCE.flushPendingCrashes();
    }

    public final List<DefinedCrashLogBean> loadCrashLogs() {
        List<CrashRecord> crashRecords = CrashHolder.INSTANCE.loadCrashRecords();
        // The keep time is compared against seconds since saving. Zero or a negative value falls
        // back to 259200 s, which is three days.
        int duration = CrashStorage.readConfigInt(this.agentCore.getContext(), "CrashKeepTime", "crashKeepTime");
        List<DefinedCrashLogBean> result = new ArrayList<>();
        if (duration <= 0) {
            duration = 259200;
        }
        if (crashRecords != null && crashRecords.size() > 0) {
            this.logger.debug("Get user saved crash records : " + crashRecords.size());
            CrashStore store = CrashHolder.INSTANCE;
            for (CrashRecord record : crashRecords) {
                // Example: a crash saved 300000 s ago, checked against the default 259200 s, is
                // removed from storage rather than returned.
                if ((System.currentTimeMillis() - record.savedTime) / 1000 >= ((long) duration)) {
                    store.removeCrash(record.key);
                } else {
                    try {
                        DefinedCrashLogBean bean = (DefinedCrashLogBean) AgentUtils.deserialize(CrashStorage.decode(record.data), DefinedCrashLogBean.class);
                        // Pending crashes are skipped, so repeated loads before clearCrashes never
                        // return the same crash twice.
                        if (!store.getPendingCrashIds().contains(bean.mCrashId)) {
                            result.add(bean);
                            store.enqueueCrashId(bean.mCrashId);
                        }
                    } catch (Throwable th) {
                        // A record that cannot be decoded is skipped after the error is printed,
                        // and it stays in storage.
                        ThrowableExtension.printStackTrace(th);
                    }
                }
            }
        }
        return result;
    }

    public static List<DefinedLogBean> collectDefinedLogs() {
        List<DefinedLogBean> results = new ArrayList<>();
        Queue<LogRecord> logs = LogHolder.INSTANCE.getLogs();
        // Drains the queue: each returned log is removed, so a later call returns only logs
        // recorded after this one.
        while (!logs.isEmpty()) {
            LogRecord record = logs.poll();
            if (record != null) {
                DefinedLogBean bean = new DefinedLogBean();
                bean.mStartTimeUs = record.timeUs;
                bean.mDefineInfo = record.info;
                bean.mMemberId = record.memberId;
                results.add(bean);
            }
        }
        return results;
    }

    public final List<SessionBean> collectSessions() {
        List<SessionBean> results = new ArrayList<>();
        Queue<EventRecord> events = EventHolder.INSTANCE.getEvents();
        while (!events.isEmpty()) {
            EventRecord record = events.poll();
            if (record != null) {
                SessionBean bean = new SessionBean();
                bean.mEventId = record.eventId;
                bean.mEventName = record.eventName;
                bean.mEventStartTimeUs = record.startTimeUs;
                if (record.keyValue != null) {
                    bean.mKeyValue = toJson(record.keyValue);
                }
                // Each bean gets the network state at collection time, not at the time the event
                // was recorded.
                bean.mDeviceNetStateInfo = this.agentCore.getNetworkMonitor().getNetStateInfo();
                results.add(bean);
                if (AgentConfig.getInstance().debugLogEnabled.get()) {
                    this.logger.debug(bean.toString());
                }
            }
        }
        return results;
    }

    /**
     * Values that are not strings or numbers are stored as their toString text. A null value
     * is stored as the text "null".
     */
    private String toJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!((value instanceof String) || (value instanceof Number))) {
                value = String.valueOf(value);
            }
            try {
                // A pair that JSONObject rejects is logged and skipped, and the other entries are
                // still written.
                json.put(key, value);
            } catch (JSONException e) {
                this.logger.error("event param error", e);
            }
        }
        return json.toString();
    }

    public final List<ActionActivityResultBean> collectActivities(boolean isClose) {
        List<ActionActivityResultBean> results = new ArrayList<>();
        Queue<ActivityRecord> activities = ActivityHolder.INSTANCE.getActivities();
        // With an empty queue and isClose set, the open activity is closed first, so it can be
        // reported in this pass.
        if (activities.isEmpty() && isClose) {
            ActivityHolder.INSTANCE.closeCurrentActivity();
        }
        NetStateInfoBean netBean = this.agentCore.getNetworkMonitor().getNetStateInfo();
        // The count is fixed before the loop. The head is peeked and only polled at the start of
        // the next pass, so the last activity stays queued. Example: from A, B, C, the loop
        // removes A and B and keeps C. C's reported flag stops it from being sent again, and C
        // becomes the previous activity next time.
        int count = activities.size();
        ActivityRecord currActivity = null;
        ActionActivityBean lastBean = null;
        for (int i = 0; i < count; i++) {
            if (currActivity != null) {
                activities.poll();
            }
            currActivity = activities.peek();
            if (currActivity != null) {
                ActionActivityBean currBean = new ActionActivityBean();
                currBean.mActivityId = currActivity.activityId;
                currBean.mActivityName = currActivity.activityName;
                currBean.mStartTimeUs = currActivity.startTimeUs;
                currBean.mEndTimeUs = currActivity.endTimeUs;
                // Only unreported activities produce a result. Every activity, reported or not,
                // becomes the previous one for the next.
                if (!currActivity.reported) {
                    ActionActivityResultBean actionActivityResultBean = new ActionActivityResultBean();
                    actionActivityResultBean.mActionActivity = currBean;
                    actionActivityResultBean.mLastActionActivity = lastBean;
                    actionActivityResultBean.mNetStateInfo = netBean;
                    // In a closing collection, the last activity is marked as the quit point.
                    if (isClose && i == count - 1) {
                        actionActivityResultBean.mIsQuit = true;
                    }
                    currActivity.reported = true;
                    results.add(actionActivityResultBean);
                }
                lastBean = currBean;
            }
        }
        return results;
    }
}
