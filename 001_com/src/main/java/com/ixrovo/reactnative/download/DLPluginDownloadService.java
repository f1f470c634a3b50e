/*
 * Fetches plugin update information on a background thread, hands any needed downloads to
 * DLPluginManagement, and reports each plugin's outcome to registered RNPluginDownProgressListener
 * objects. Clients start it with a pluginId extra (empty means all plugins), bind to it to add
 * listeners, and call startUpdate to begin the fetch. The state field (10 initial, 11 fetching, 12
 * response received) gates MSG_CHECKSTATUS, which polls the download's status every 300 ms on the
 * handler and reports byte progress. Completions arrive through DownloadListener as
 * MSG_TASK_COMPLETED messages, which pass final results to listeners. Listeners are cleared after
 * each final result, and the service stops itself once no downloads or records remain.
 */
package com.ixrovo.reactnative.download;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.utils.NoLeakHandler;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载并更新RN插件的服务
 */
public class DLPluginDownloadService extends Service implements NoLeakHandler.HandlerCallback {

    //下载状态的监听集合
    private ArrayList<RNPluginDownProgressListener> progressListeners = new ArrayList<>();
    /**
     * Plugin the current caller waits on; empty means the fetch updates every plugin, and later
     * starts may replace it.
     */
    private String pluginId;
    private DownloadListener downloadListener;
    /**
     * Delivers messages to onMessage, which this service implements as the handler callback.
     */
    NoLeakHandler handler;
    /**
     * True from the first accepted start until finishService; while true, new starts only refresh
     * pluginId and poll.
     */
    private AtomicBoolean running;

    /**
     * Sent by DownloadListener when a plugin's download and unzip step reports back.
     */
    private static final int MSG_TASK_COMPLETED = 2;
    /**
     * Polls the current plugin's download status; rescheduled every 300 ms while the download is
     * pending or running.
     */
    private static final int MSG_CHECKSTATUS = 1;
    //插件更新请求已返回
    private static final int UPDATE_REQUEST_SUCCESS = 12;
    /**
     * Counts 300 ms waits for the update response, and is reset once the response has arrived.
     */
    private int retryCount = 0;

    /**
     * 更新流程状态：10 初始，11 更新请求进行中，12 更新请求已返回
     */
    protected int state = 10;
    /**
     * The "fetch in progress" value of state, which blocks a second startUpdate.
     */
    private static final int NEED_DOWNLOAD_UPDATE = 11;

    /**
     * Lets bound clients reach this instance directly to add listeners and call startUpdate.
     */
    public class Binder extends android.os.Binder {
        public DLPluginDownloadService getService() {
            return DLPluginDownloadService.this;
        }
    }

    /**
     * Ignores null and any listener already present, as judged by equals.
     */
    public void addProgressListener(RNPluginDownProgressListener listener) {
        if (listener != null) {
            logMessage("setRNPluginDownloadListener " + listener);
            if (progressListeners.contains(listener))
                return;
            progressListeners.add(listener);
        }
    }
    public void clearProgressListeners() {
        progressListeners.clear();
    }

    private void logMessage(String msg) {
        ReactUtils.logError("[DLPluginDownloadService]:" + msg);
    }

    /**
     * Success calls onStart2 and failure calls onProgress with errType; clearing the list
     * afterwards means each listener gets one final result and must be added again for the next
     * one.
     */
    private void notifyListeners(boolean isSuccess, String pluginId, int totalCount, int errType) {

        //如果下载监听器集合为空，则不必回调
        if (progressListeners.size() <= 0) return;

        //如果pluginid为空，则不需要通知
        if (TextUtils.isEmpty(pluginId)) return;

        logMessage("notifyListener isSuccess:" + isSuccess + " ,pluginId:" + pluginId + ",code:" + errType + " ,leftNumber:" + totalCount);
        for (int i = 0; i < progressListeners.size(); i++) {
            RNPluginDownProgressListener listener = progressListeners.get(i);
            if (listener != null) {
                if (isSuccess) {
                    listener.onStart2(pluginId, totalCount);
                } else {
                    listener.onProgress(pluginId, totalCount, errType);
                }
            }
        }
        //回调完清除listener
        progressListeners.clear();
    }

    /**
     * 根据本地插件文件是否存在，通知监听器相应插件的结果
     * @param pluginId, plugin id
     * @param totalCount, 剩余未下载完成的数量
     * @param errType, 下载失败的错误信息
     */
    private void notifyPluginResult(String pluginId, int totalCount, int errType) {
        // Success is judged only by whether the plugin's bundle file is on storage, so a timeout
        // (1008) still reports success if an older bundle is present.
        boolean isSuccess = ReactUtils.checkJsBundleFileExistFromSD(this, pluginId);
        notifyListeners(isSuccess, pluginId, totalCount, errType);
    }

    @Override
    public void onCreate() {
        logMessage("onCreate() " + toString());
        super.onCreate();
        // Both are created here, before any onStartCommand uses them.
        running = new AtomicBoolean(false);
        handler = new NoLeakHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, final int flags,
                              int startId) {
        // A repeat start switches to a non-empty plugin id from the intent, or keeps the old one,
        // and polls for it.
        if(running.get()){
            String newPluginId = intent.getStringExtra("pluginId");
            if (!TextUtils.isEmpty(newPluginId)){
                pluginId = newPluginId;
            }
            logMessage("onStartCommand() isRunning = true, intentPluginId=" + newPluginId + " ,this.pluginId:" + pluginId);
            if (!TextUtils.isEmpty(pluginId)){
                handler.sendEmptyMessage(MSG_CHECKSTATUS);
            }
            return START_NOT_STICKY;
        }
        // The first start only records the plugin id and builds the listener; the fetch itself
        // waits for startUpdate.
        try{
            pluginId = intent.getStringExtra("pluginId");
            if (downloadListener == null) {
                downloadListener = new DownloadListener();
            }
            running.set(true);
            logMessage("onStartCommand() isRunning = false,pluginId=" + pluginId);
        }catch(Exception e){
            // A failure while reading the intent reports error 1004 and stops the service.
            notifyListeners(false, pluginId, 0, 1004);
            finishService();
            ThrowableExtension.printStackTrace(e);
        }
        // The service is not restarted by the system if it is killed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new Binder, and every one points at this same service.
        return new Binder();
    }

    /**
     * Removing all pending messages stops the 300 ms polling loop before the service stops itself.
     */
    private void finishService() {
        logMessage("serviceFinished() " + toString());
        running.set(false);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        stopSelf();
    }

    /**
     * Used only as the Runnable of a new Thread in startUpdate, so the fetch can run again after a
     * response.
     */
    private Thread updateThread = new Thread() {
        @Override
        public void run() {
            logMessage("requestUpdateInfo begin");
            JKPluginUpdate.getInstance().fetchPluginInfo(DLPluginDownloadService.this, new JKPluginUpdate.IOnRequestListener(){

                @Override
                public void onSuccess(String content) {
                    // Setting state to 12 first lets waiting MSG_CHECKSTATUS polls move past their
                    // retry loop.
                    state = UPDATE_REQUEST_SUCCESS;
                    logMessage("requestUpdateInfo onSuccess content=" + content);
                    // An empty response reports error 1000 and stops the service.
                    if ( TextUtils.isEmpty(content)){
                        notifyListeners(false,pluginId,0, 1000);
                        finishService();
                        return;
                    }

                    try {
                        JSONArray array = new JSONArray(content);
                        int len = array.length();

                        if (len == 0) {
                            notifyListeners(false,pluginId,0,1000);
                            finishService();
                            return;
                        }

                        //云端返回的更新列表中不存在该pluginid
                        if (!TextUtils.isEmpty(pluginId) && !ReactUtils.containsPluginId(pluginId,content)){
                            notifyListeners(false,pluginId,0,1000);
                            finishService();
                            return;
                        }

                        // Passes on the listener built in onStartCommand, through which
                        // completions come back as MSG_TASK_COMPLETED.
                        DLPluginManagement.getInstance().setDownloadListener(downloadListener);

                        //下载在线最新插件
                        if (TextUtils.isEmpty(pluginId)) {
                            // A false result means nothing was queued, so the service stops
                            // without notifying anyone.
                            boolean isSignal = DLPluginManagement.getInstance().updateAllPlugins(DLPluginDownloadService.this, content);
                            if (!isSignal){
                                logMessage("current no task");
                                finishService();
                            }
                        }else{
                            //插件需要更新
                            boolean isDownload = DLPluginManagement.getInstance().updateOnePlugin(DLPluginDownloadService.this, content, pluginId);
                            // When a download is needed and the bundle is not yet on storage,
                            // polling starts; an existing bundle is reported as success at once.
                            if (isDownload) {
                                //本地已有包则直接通知监听器，否则轮询下载状态
                                boolean isExist = ReactUtils.checkJsBundleFileExistFromSD(DLPluginDownloadService.this, pluginId);
                                if (isExist) {
                                    notifyListeners(true, pluginId, DLPluginDownloadManager.getInstance().getDownloadCount(), 0);
                                } else {
                                    handler.sendEmptyMessage(MSG_CHECKSTATUS);
                                }
                            } else {
                                //不需要更新,直接通知监听器
                                notifyListeners(true, pluginId, DLPluginDownloadManager.getInstance().getDownloadCount(), 0);
                            }
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }

                @Override
                public void onError(String errorString) {
                    // A failed request reports 1001 and stops the service.
                    state = UPDATE_REQUEST_SUCCESS;
                    logMessage("requestUpdateInfo onError:" + errorString);
                    notifyListeners(false, pluginId, 0, 1001);
                    finishService();
                }
            });

        }
    };

    public void startUpdate() {
        // Blocks a second fetch while one runs; state goes to 11 after the thread starts and to 12
        // when either callback fires.
        if (state == NEED_DOWNLOAD_UPDATE) {
            //更新进行中
            return;
        }
        new Thread(updateThread).start();
        state = NEED_DOWNLOAD_UPDATE;
    }

    /**
     * Moves each completion onto the handler as a message; reports with an empty plugin id are
     * dropped.
     */
    private class DownloadListener implements PluginDownloadListener {

        @Override
        public void onDownloadUpdate(String pluginId, int totalCount, boolean isSuccess, int errType) {
            if (!TextUtils.isEmpty(pluginId)) {
                // These bundle keys must match the ones read in MSG_TASK_COMPLETED.
                Bundle bundle = new Bundle();
                bundle.putInt("remainCount", totalCount);
                bundle.putBoolean("isSuccess", isSuccess);
                bundle.putInt("errType", errType);
                bundle.putString("pluginId", pluginId);

                Message msg = new Message();
                msg.what = MSG_TASK_COMPLETED;
                msg.setData(bundle);
                handler.sendMessage(msg);
                logMessage("onComputerTask pluginId=" + pluginId + ",isSuccess=" + isSuccess + ",errType=" + errType);
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        try {
            switch (message.what) {
                case MSG_CHECKSTATUS: {
                    //更新请求尚未返回时，延时重试查询，最多10次
                    if(state == NEED_DOWNLOAD_UPDATE || state == 10){
                        if (retryCount < 10) {
                            handler.sendEmptyMessageDelayed(MSG_CHECKSTATUS, 300);
                            retryCount++;
                            logMessage("MSG_DOWNLOADING retry count:" + retryCount);
                        } else {
                            notifyPluginResult(pluginId, 0, 1008);
                        }
                        return;
                    }
                    retryCount = 0;
                    int currentTotalCount = DLPluginDownloadManager.getInstance().getDownloadCount();
                    int currentRecordCount = DLPluginManagement.getInstance().getRecordCount();
                    // Nothing queued and nothing recorded means no download will come, so the
                    // result is reported by bundle presence with code 1007.
                    if(currentTotalCount <= 0 && currentRecordCount <= 0){
                        notifyPluginResult(pluginId,currentTotalCount, 1007);
                        return;
                    }

                    //找不到对应的下载任务
                    long downloadId = DLPluginDownloadManager.getInstance().getDownloadId(pluginId);
                    // No queued task for this plugin: if management still holds a record, it
                    // returns without a result or a new poll.
                    if (downloadId <= 0) {
                        //插件管理中也没有该插件的记录时通知结果
                        if (!DLPluginManagement.getInstance().containsRecord(pluginId)){
                            notifyPluginResult(pluginId,currentTotalCount,1007);
                        }
                        return;
                    }

                    PajkDownloadManager manager = PajkDownloadManager.getInstance(getApplicationContext());
                    // A missing download manager reports 1002, logs an analytics event and stops
                    // the service.
                    if (manager == null) {
                        logMessage("downloadmanger is null");
                        notifyPluginResult(pluginId, currentTotalCount, 1002);
                        //埋点
                        HashMap<String, Object> values = new HashMap<>();
                        values.put("reason", "downloadmanager is null");
                        ServiceManager.get().getAnalysisService()
                                .onEventMap(this, "pajk_rn_download_err", null, values);
                        finishService();
                        return;
                    }

                    PajkDownloadManager.Query query = new PajkDownloadManager.Query();
                    query.setIds(downloadId);
                    Cursor cursor = null;
                    int downloadedSize;
                    int totalSize;
                    int downloadErrorCode;
                    try {
                        cursor = manager.query(query);
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("status");
                            switch (cursor.getInt(columnIndex)) {
                                // A pending download is checked again after 300 ms.
                                case 1: // pending
                                    handler.sendEmptyMessageDelayed(MSG_CHECKSTATUS, 300);
                                    break;
                                case 2: // running
                                    downloadedSize = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                    totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                                    // Progress is the fraction of bytes so far, e.g. 512 of 2048
                                    // gives 0.25; it is skipped while total size is 0 or less.
                                    if(totalSize > 0) {
                                        for (int i = 0; i < progressListeners.size(); i++) {
                                            RNPluginDownProgressListener listener = progressListeners.get(i);
                                            if (listener != null) {
                                                listener.onSpeedChanged(pluginId, downloadedSize, totalSize, (float) downloadedSize / (float) totalSize);
                                            }
                                        }
                                    }
                                    handler.sendEmptyMessageDelayed(MSG_CHECKSTATUS, 300);
                                    break;
                                // A failed download only logs its reason here, with no listener
                                // call and no new poll.
                                case 16: // failed
                                    downloadErrorCode = cursor.getInt(cursor.getColumnIndex("reason"));
                                    logMessage("downloadErrorCode:" + downloadErrorCode);
                                    logErrorCode(downloadErrorCode);
                                    // The cursor is closed and set to null so the finally block
                                    // does not close it a second time.
                                    if (cursor != null) {
                                        cursor.close();
                                        cursor = null;
                                    }
                                    break;
                                // A finished download reports full progress (1.0) and stops
                                // polling.
                                case 8: // successful
                                    downloadedSize = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                    totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                                    if(totalSize > 0) {
                                        for (int i = 0; i < progressListeners.size(); i++) {
                                            RNPluginDownProgressListener listener = progressListeners.get(i);
                                            if (listener != null) {
                                                listener.onSpeedChanged(pluginId, downloadedSize, totalSize, 1.0f);
                                            }
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                        cursor = null;
                                    }
                                    break;
                                // Any other status ends polling without a report.
                                default:
                                    break;
                            }
                        }
                    } finally {
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                }
                break;
                case MSG_TASK_COMPLETED:
                    // Each completion removes that plugin from management, but only the plugin
                    // this service waits on reaches the listeners.
                    Bundle data = message.getData();
                    if (data != null) {
                        int remainTotalCount = data.getInt("remainCount");
                        boolean isSuccess = data.getBoolean("isSuccess");
                        int errType = data.getInt("errType");
                        String tempPluginId = data.getString("pluginId");
                        logMessage("unZip finish mPluginId:" + tempPluginId);
                        //下载完成，通知插件管理，把下载集合中对应pluginid的移除掉
                        DLPluginManagement.getInstance().removePluginSize(tempPluginId);
                        // 当前PluginId和onComputerTask回调的PluginId相等时执行
                        if (!TextUtils.isEmpty(tempPluginId) && tempPluginId.equals(pluginId))
                            notifyListeners(isSuccess, pluginId, remainTotalCount, errType);
                    }

                    //判断是否还有未下载完的插件包
                    if (DLPluginDownloadManager.getInstance().getDownloadCount() <= 0) {
                        int currentRecordCount = DLPluginManagement.getInstance().getRecordCount();
                        if(currentRecordCount > 0){
                            logMessage("unZip finish finish service fail :" + currentRecordCount);
                        }else{
                            finishService();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the fetch thread and listener; pending messages are removed only by
        // finishService.
        super.onDestroy();
        updateThread = null;
        downloadListener = null;
    }

    /**
     * Maps a download failure reason to a name for the log; codes outside 1000-1009 log nothing.
     */
    private void logErrorCode(int downloadErrorCod) {
        switch (downloadErrorCod) {
            case 1000:
                logMessage("ERROR_UNKNOWN");
                break;
            case 1001:
                logMessage("ERROR_FILE_ERROR");
                break;
            case 1002:
                logMessage("ERROR_UNHANDLED_HTTP_CODE");
                break;
            case 1004:
                logMessage("ERROR_HTTP_DATA_ERROR");
                break;
            case 1005:
                logMessage("ERROR_TOO_MANY_REDIRECTS");
                break;
            case 1006:
                logMessage("ERROR_INSUFFICIENT_SPACE");
                break;
            case 1007:
                logMessage("ERROR_DEVICE_NOT_FOUND");
                break;
            case 1008:
                logMessage("fERROR_CANNOT_RESUME");
                break;
            case 1009:
                logMessage("ERROR_FILE_ALREADY_EXISTS");
                break;
        }
    }
}
