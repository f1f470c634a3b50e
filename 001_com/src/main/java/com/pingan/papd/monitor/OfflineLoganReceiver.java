/*
 * Handles commands to upload logs for given days, either from a broadcast or from a command saved
 * earlier. processCommand parses the JSON command. When the command is not forced and Wi-Fi is
 * off, it saves the command to preferences for later; otherwise it converts the dates and hands
 * them to pickupLogs. pickupLogs asks the APM agent to collect the logs and marks each date as
 * done in the log_status preferences, so unforced repeats skip it. uploadHistoryLogs replays the
 * saved command once Wi-Fi is on.
 */
package com.pingan.papd.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OfflineLoganReceiver extends BroadcastReceiver {
    public OfflineLoganReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        try {
            // Only the one expected action code with non-empty data is acted on; any exception,
            // including one from a malformed command, is swallowed.
            int action = intent.getIntExtra("action", 0);
            String data = intent.getStringExtra("data");
            if (action == 991100 && !TextUtils.isEmpty(data)) {
                processCommand(context, false, data);
            }
        } catch (Exception e) {
        }
    }

    public static void uploadHistoryLogs(final Context context) {
        if (!NetworkUtil.isWifi(context)) {
            return;
        }
        // stored logan command
        String commandString = SharedPreferenceUtil.getString(context, "log_status", "logan_history");
        PajkLogger.debug("History Command: " + commandString);
        if (!TextUtils.isEmpty(commandString)) {
            // A replayed command runs on the thread pool with history set, which forces it, so it
            // is never saved back and clearing the key right after scheduling does not drop it.
            JKThreadPool.getInstance().execute(() -> {
                processCommand(context, true, commandString);
            });

            // clear the stored command
            SharedPreferenceUtil.putString(context, "log_status", "logan_history", "");
        }
    }

    static void processCommand(Context context, boolean history, String command) {
        JSONObject command_json = JSON.parseObject(command);
        if (command_json == null) return;

        JSONArray dates_json = command_json.getJSONArray("date");
        if (dates_json == null) return;

        boolean force = false;
        // Replayed history commands are always forced; a fresh command is forced only if it
        // carries force true.
        if (history) {
            force = true;
        } else {
            if (command_json.containsKey("force")) {
                force = command_json.getBooleanValue("force");
            }
        }

        // save command to SharedPreferences if not force and not Wifi
        if (!force && !NetworkUtil.isWifi(context)) {
            PajkLogger.debug("Save History Command: " + command);
            // Only the latest deferred command is kept, because each save overwrites the same key.
            SharedPreferenceUtil.putString(context, "log_status", "logan_history", command);
            return;
        }

        String[] dates = null;
        if (dates_json != null) {
            // convert yyyyMMdd dates to yyyy-MM-dd
            List<String> d = new ArrayList<String>();
            SimpleDateFormat apmFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat loganFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            for (int i = 0; i < dates_json.size(); ++i) {
                String s = dates_json.get(i).toString();
                try {
                    // Entries that fail to parse are printed and skipped, so the array passed on
                    // may be shorter than the input, or empty.
                    d.add(apmFormat.format(loganFormat.parse(s)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dates = new String[d.size()];
            dates = d.toArray(dates);
        }

        // Version defaults to 2, which uses pickupFile; version 1 uses the agent's pickup call.
        int version = 2;
        if (command_json.containsKey("version")) {
            version = command_json.getIntValue("version");
        }

        if (dates != null) {
            pickupLogs(context, dates, version, force);
        }
    }

    public static void pickupLogs(Context context, String[] dates, int version, boolean force) {
        // Forced runs collect every date in one agent call, regardless of earlier uploads.
        // Unforced runs go date by date and collect only dates whose stored status is 0. Both mark
        // each handled date with 1.
        if (force) {
            if (version == 1) {
                ApmAgent.getApmAgent().pickup(dates, 0);
            } else if (version == 2) {
                ApmAgent.getApmAgent().pickupFile(dates, 0);
            }
            for (String date : dates) {
                SharedPreferenceUtil.putInt(context, "log_status", date, 1);
            }
        } else {
            // only dates not picked up yet
            for (String date : dates) {
                int status = SharedPreferenceUtil.getInt(context, "log_status", date);
                if (status == 0) {
                    if (version == 1) {
                        ApmAgent.getApmAgent().pickup(new String[] {date}, 0);
                    } else if (version == 2) {
                        ApmAgent.getApmAgent().pickupFile(new String[] {date}, 0);
                    }
                    SharedPreferenceUtil.putInt(context, "log_status", date, 1);
                }
            }
        }
    }
}
