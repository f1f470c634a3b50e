/*
 * Downloads plugin updates in a service and reports their progress to a bound client. A start
 * intent stores one plugin id, or a list of ids when customdownload is set, and sets running;
 * while running, later intents only poll progress for a new id. startUpdate runs an update request
 * on a background thread, checks that the reply is a non-empty JSON array and hands it to
 * DLPluginManagement, which reports each finished download to DownloadListener. Progress is polled
 * from PajkDownloadManager through handler messages and delivered to progressListener, and
 * finishService stops the service once no downloads remain or the update fails.
 */
package com.ixrovo.plugin.ui;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.baselib.R;
import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.plugin.eventdata.PluginEventData;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.plugin.update.JKPluginUpdate;
import com.ixrovo.plugin.update.download.DownloadManagerTaskTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginManagerService extends Service implements NoLeakHandler.HandlerCallback {

    /**
     * Returned from onBind so a bound client can reach this instance through getService, for
     * example to set the progress listener and call startUpdate.
     */
    public PluginBinder binder = new PluginBinder();
    /**
     * Ids from the pluginIdArray extra when customdownload is true; when non-empty they take
     * priority over pluginId in the update step.
     */
    private ArrayList<String> pluginIds = new ArrayList<>();
    /**
     * The single plugin whose download is polled and whose completion is forwarded; a start intent
     * received while running replaces it.
     */
    private String pluginId;
    /**
     * Created in onCreate. It is true from an accepted start intent until finishService, and while
     * it is true a start intent only triggers a progress query.
     */
    private AtomicBoolean running;
    private NoLeakHandler handler;

    /**
     * 1 << 13 is 8192 and 3 << 12 is 12288, so the two message codes stay distinct in
     * handleMessage.
     */
    public final int QUERY_PROGRESS_MSG = 1 << 13;
    public final int VERIFY_RESULT_MSG = 3 << 12;
    /**
     * Looked up from pluginId on every progress query, so a replaced pluginId is picked up at the
     * next poll.
     */
    private long downloadId;
    private PluginShowProgressListener progressListener;
    /**
     * Created on the first accepted start intent and registered with DLPluginManagement after a
     * valid reply; onDestroy clears it.
     */
    private DownloadListener downloadListener = null;
    /**
     * Runs the update request. A Thread can be started only once, so startUpdate runs it on a new
     * Thread each time.
     */
    private Thread updateThread = new Thread() {
        @Override
        public void run() {
            JKPluginUpdate.getInstance().requestUpdateInfo(new JKPluginUpdate.IOnRequestListener() {
                @Override
                public void onSuccess(final String content) {
                    NotProInfo.log("has content " + content);
                    // An empty reply ends the run with code -100; unlike the later codes, it
                    // raises no event when no listener is set.
                    if (TextUtils.isEmpty(content)) {
                        if (progressListener != null) {
                            progressListener.onFail("-100");
                        }
                        finishService();
                        return;
                    }
                    try {
                        JSONArray pluginLists = new JSONArray(content);
                        if (pluginLists != null) {
                            // An empty array means there is nothing to update: -101 goes to the
                            // listener, or to an event when there is no listener, and the service
                            // stops.
                            if (pluginLists.length() == 0) {
                                if (progressListener != null) {
                                    progressListener.onFail("-101");
                                } else {
                                    Map<String, Object> eventMap = new HashMap<String, Object>();
                                    eventMap.put("onFail", "-101");
                                    PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_requestUpdateInfo", eventMap);
                                }
                                finishService();
                                return;
                            }
                        } else {
                            if (progressListener != null) {
                                progressListener.onFail("-102");
                            } else {
                                Map<String, Object> eventMap = new HashMap<String, Object>();
                                eventMap.put("onFail", "-102");
                                PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_requestUpdateInfo", eventMap);
                            }
                            finishService();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();


                        // A reply that does not parse as a JSON array ends the run with -103.
                        if (progressListener != null) {
                            progressListener.onFail("-103");
                        } else {
                            Map<String, Object> eventMap = new HashMap<String, Object>();
                            eventMap.put("onFail", "-103");
                            PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_requestUpdateInfo", eventMap);
                        }
                        finishService();
                        return;
                    }

                    // Registered before updateParamsRequest, so the manager holds the listener
                    // before any download is queued.
                    DLPluginManagement.getInstance().setPluginDownloadListener(downloadListener);
                    boolean isSuccess;
                    // The id list is used when non-empty; otherwise the single id is used.
                    if (pluginIds != null && pluginIds.size() != 0) {
                        isSuccess = DLPluginManagement.getInstance().updateParamsRequest(getApplicationContext(), pluginIds, content);
                    } else if (!TextUtils.isEmpty(pluginId)) {
                        isSuccess = DLPluginManagement.getInstance().updateParamsRequest(getApplicationContext(), pluginId, content);
                    } else {
                        isSuccess = false;
                    }
                    // A false result, including the case with no ids at all, ends the run with
                    // -104.
                    if (!isSuccess) {
                        NotProInfo.log("current no task");
                        if (progressListener != null) {
                            progressListener.onFail("-104");
                        } else {
                            Map<String, Object> eventMap = new HashMap<String, Object>();
                            eventMap.put("onFail", "-104");
                            PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_requestUpdateInfo", eventMap);
                        }
                        finishService();
                    } else {
                        NotProInfo.log("add " + pluginId + " task, " + "status : " + (isSuccess ? "success" : "fail"));
                        NotProInfo.log("has getted all plugin lists");
                        // Polling needs a pluginId. With only a list, the run is followed solely
                        // through DownloadListener, which stops the service when the remaining
                        // count reaches zero.
                        if (!TextUtils.isEmpty(pluginId)) {
                            handler.sendEmptyMessage(QUERY_PROGRESS_MSG);
                        } else {
                            NotProInfo.log("pluginId is empty");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    NotProInfo.log("requestUpdateInfo is error");

                    Map<String, Object> eventMap = new HashMap<String, Object>();
                    eventMap.put("getPluginInfo", message.toString());
                    PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_Interface", eventMap);

                    if (progressListener != null && !TextUtils.isEmpty(pluginId)) {
                        progressListener.onFail("-105");
                    }
                    finishService();
                }
            });
            super.run();
        }
    };

    /**
     * Passing null clears the listener; afterwards progress is not delivered and several failure
     * codes go to events instead.
     */
    public void setProgressListener(PluginShowProgressListener progressListener) {
        if (progressListener != null) {
            this.progressListener = progressListener;
        } else {
            this.progressListener = null;
        }
    }

    /**
     * The update reads pluginIds and pluginId, which onStartCommand fills, so it should run after
     * the start intent has been handled.
     */
    public void startUpdate() {
        new Thread(updateThread).start();
    }

    public PluginManagerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotProInfo.log("create PluginManager Service");
        // running and handler are created here, before any start intent or message can use them.
        running = new AtomicBoolean(false);
        handler = new NoLeakHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotProInfo.log("onStartCommand");
        // A null intent is reported and ignored. START_NOT_STICKY, returned on every path, means
        // the system does not restart the service after killing it unless new start intents are
        // pending.
        if (intent == null) {
            Map<String, Object> eventMap = new HashMap<String, Object>();
            eventMap.put("data", "onStartCommand intent = null");

            PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_onStartCommand", eventMap);

            return START_NOT_STICKY;
        }
        // While a run is active, a new intent does not start another run; it only switches
        // pluginId and queries its progress. For example, while a is downloading, an intent for b
        // makes the next poll track b.
        if (running.get()) {
            pluginId = intent.getStringExtra("pluginId");
            if (!TextUtils.isEmpty(pluginId)) {
                NotProInfo.log("PluginManagerService is Running, query pluginId:" + pluginId + " progress status");
                handler.sendEmptyMessage(QUERY_PROGRESS_MSG);
            } else {
                NotProInfo.log("PluginManagerService is Running, pluginId is null");
            }
            return START_NOT_STICKY;
        }
        // With customdownload the list is read and pluginId keeps whatever value it had; otherwise
        // only pluginId is set.
        final boolean customDownload = intent.getBooleanExtra("customdownload", false);
        if (customDownload) {
            pluginIds = intent.getStringArrayListExtra("pluginIdArray");
        } else {
            pluginId = intent.getStringExtra("pluginId");
        }
        // running is set here, but the download starts only when a client calls startUpdate.
        running.set(true);
        if(downloadListener==null){
            downloadListener = new DownloadListener();
        }
        NotProInfo.log("onStartCommand receive pluginId : " + pluginId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onDestroy() {
        // Releases the update runnable and the download listener when the service is torn down.
        super.onDestroy();
        NotProInfo.log("onDestroy");
        updateThread = null;
        downloadListener = null;
    }

    /**
     * Receives each finished download from DLPluginManagement; remainCount decides when the
     * service stops.
     */
    private class DownloadListener implements PluginDownloadListener {

        @Override
        public void onDownloadComplete(String pluginId, int remainCount, boolean isSuccess, String msg) {
            NotProInfo.log(String.format("pluginId:%s complete,remainCout:%d, isSuccess:%b", pluginId, remainCount, isSuccess));
            // A failed download is reported only when it carries a message, because the event is
            // sent only when the map is non-empty.
            if (!isSuccess) {
                Map<String, Object> eventMap = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(msg)) {
                    eventMap.put("reason", msg);
                }
                if (!eventMap.isEmpty()) {
                    PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_onComputerTask", eventMap);
                }
            }
            // Completions for other plugins only matter for stopping, while the tracked pluginId
            // gets a VERIFY_RESULT_MSG so its result reaches the listener on the handler. For
            // example, with list [a, b] and pluginId b, a finishing with remainCount 1 does
            // nothing, and b finishing with remainCount 0 posts the result and stops the service.
            if (TextUtils.isEmpty(pluginId) || !pluginId.equals(PluginManagerService.this.pluginId)) {
                if (remainCount == 0) {
                    finishService();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("remainCount", remainCount);
                bundle.putBoolean("isSuccess", isSuccess);
                bundle.putString("pluginId", pluginId);
                Message message = new Message();
                message.what = VERIFY_RESULT_MSG;
                message.setData(bundle);
                handler.sendMessage(message);
            }
            if (remainCount == 0) {
                NotProInfo.log("current task count is zero,prepare to stop PluginManager service");
                finishService();
            }
        }
    }

    /**
     * Clearing running lets the next start intent begin a fresh run instead of only querying
     * progress.
     */
    private void finishService() {
        NotProInfo.log("onDestroy");
        running.set(false);
        stopSelf();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case QUERY_PROGRESS_MSG:
                NotProInfo.log("query pluginId:" + pluginId + " download status");
                // The download id is resolved from the plugin id on each poll.
                downloadId = DownloadManagerTaskTools.getDownloadIdByPluginId(getApplicationContext(), pluginId);
                PajkDownloadManager downloadManager = PajkDownloadManager.getInstance(getApplicationContext());
                // Without a download manager, a toast is shown and the run ends.
                if (downloadManager == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.plugin_download_dont_startservice), Toast.LENGTH_LONG).show();

                    Map<String, Object> eventMap = new HashMap<String, Object>();
                    eventMap.put("filename", this.getClass().getSimpleName());

                    NotProInfo.log("PajkDownloadManager is null");
                    finishService();
                } else {
                    Cursor cursor = null;
                    PajkDownloadManager.Query query = new PajkDownloadManager.Query();
                    query.setIds(downloadId);
                    cursor = downloadManager.query(query);
                    // When no row is found, no further query is scheduled, so polling stops.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        String pluginUri = cursor.getString(cursor.getColumnIndex("uri"));
                        NotProInfo.log("current downloadId Id Stauts: " + status + " pluginUri:" + pluginUri);
                        // Pending and running reschedule the query, while successful and failed do
                        // not, so polling stops at those two statuses.
                        switch (status) {
                            // pending
                            case 1:
                                NotProInfo.log("STATUS_PENDING pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                // A pending download is checked again after 200 ms.
                                handler.sendEmptyMessageDelayed(QUERY_PROGRESS_MSG, 200);
                                break;
                            // running
                            case 2: {
                                NotProInfo.log("STATUS_RUNNING pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                int bytes_so_far = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                int total_size = cursor.getInt(cursor.getColumnIndex("total_size"));
                                if (progressListener != null) {
                                    // Progress is a fraction; for example, 512 of 2048 bytes gives
                                    // 0.25. With total_size 0 the float division yields NaN or
                                    // Infinity instead of throwing.
                                    progressListener.onDownloading(pluginId, bytes_so_far, total_size, ((float) bytes_so_far / total_size));
                                }

                                // A running download is checked again every second.
                                handler.sendEmptyMessageDelayed(QUERY_PROGRESS_MSG, 1000);
                                break;
                            }
                            // paused, reported like a finished download
                            case 4:
                                NotProInfo.log("STATUS_PAUSED pluginId:" + pluginId + " pluginUri:" + pluginUri);
                            // successful
                            case 8: {
                                NotProInfo.log("STATUS_SUCCESSFUL pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                int bytes_so_far = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                int total_size = cursor.getInt(cursor.getColumnIndex("total_size"));
                                if (progressListener != null) {
                                    // A finished download reports 1.0 and polling stops; the
                                    // verification result comes separately through
                                    // VERIFY_RESULT_MSG.
                                    progressListener.onDownloading(pluginId, bytes_so_far, total_size, (1.0f));
                                }
                                break;
                            }
                            // failed
                            case 16:
                                NotProInfo.log("STATUS_FAILED pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                int errorCode = cursor.getInt(cursor.getColumnIndex("reason"));
                                NotProInfo.log("download error code: " + errorCode);
                                // A failure is reported as an event and polling stops here.
                                reportDownloadError(errorCode);
                                break;
                        }
                    }
                    // The cursor is closed whatever the status.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case VERIFY_RESULT_MSG:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Removing all pending messages cancels any scheduled progress query once the
                    // result is known.
                    handler.removeCallbacksAndMessages(null);
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    if (progressListener != null) {
                        if (isSuccess) {
                            NotProInfo.log("plugin veryfication is success--pluginId:" + pluginId);
                            // Uses the field pluginId, which matched the finished plugin when
                            // DownloadListener posted this message.
                            progressListener.onSuccess(pluginId);
                        } else {
                            NotProInfo.log("plugin veryfication is fail--pluginId:" + pluginId);
                            // On failure the listener gets the plugin id, not one of the negative
                            // codes used by the update step.
                            progressListener.onFail(pluginId);
                        }
                    }
                } else {
                    NotProInfo.log("find illegal data in PluginManager service");
                }
                break;
        }
    }

    /**
     * 上传插件下载错误
     */
    private void reportDownloadError(int errorCode) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        switch (errorCode) {
            case 1000:
                NotProInfo.log("ERROR_UNKNOWN");
                eventMap.put("reason", "ERROR_UNKNOWN");
                break;
            case 1001:
                NotProInfo.log("ERROR_FILE_ERROR");
                eventMap.put("reason", "ERROR_FILE_ERROR");
                break;
            case 1002:
                NotProInfo.log("ERROR_UNHANDLED_HTTP_CODE");
                eventMap.put("reason", "ERROR_UNHANDLED_HTTP_CODE");
                break;
            case 1004:
                NotProInfo.log("ERROR_HTTP_DATA_ERROR");
                eventMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;
            case 1005:
                NotProInfo.log("ERROR_TOO_MANY_REDIRECTS");
                eventMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;
            case 1006:
                NotProInfo.log("ERROR_INSUFFICIENT_SPACE");
                eventMap.put("reason", "ERROR_INSUFFICIENT_SPACE");
                break;
            case 1007:
                NotProInfo.log("ERROR_DEVICE_NOT_FOUND");
                eventMap.put("reason", "ERROR_DEVICE_NOT_FOUND");
                break;
            case 1008:
                NotProInfo.log("fERROR_CANNOT_RESUME");
                eventMap.put("reason", "fERROR_CANNOT_RESUME");
                break;
            case 1009:
                NotProInfo.log("ERROR_FILE_ALREADY_EXISTS");
                eventMap.put("reason", "ERROR_FILE_ALREADY_EXISTS");
                break;
        }

        eventMap.put("reason", "" + errorCode);

        PluginEventData.report(getApplicationContext(), "Pajk_1_Develop_Plugin_DownloadError", eventMap);
    }

    /**
     * Gives bound clients the running service instance.
     */
    public class PluginBinder extends Binder {
        public PluginManagerService getService() {
            return PluginManagerService.this;
        }
    }
}
