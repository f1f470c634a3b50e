/*
 * Checks whether the connected band has newer firmware, reports the result through BandManger, and
 * on request downloads and installs that firmware while broadcasting progress. checkOta answers
 * from the last result cached in shared preferences when one exists, and queries the device only
 * on a cache miss. checkOtaAndDownload always queries and arms startOtaOnCheck, so the shared
 * checkOtaListener goes straight into downloadAndUpdateOtaFile when the reply is CAN_OTA. Every
 * OTA callback goes through notifyOtaChanged, which moves to the Android main thread, clears the
 * in-progress flag on terminal states, drops progress that does not increase, and broadcasts
 * separate download and update events. The otaInProgress flag, guarded by this instance's monitor,
 * stops a second OTA from starting while one is running.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.listener.OnCheckOtaListener;
import com.android.mltcode.blecorelib.listener.OnOtaListener;
import com.android.mltcode.blecorelib.manager.BluetoothWristManager;
import com.android.mltcode.blecorelib.manager.IBleDevice;
import com.android.mltcode.blecorelib.manager.IUpdateManager;
import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.OtaState;
import com.android.mltcode.blecorelib.mode.OtaType;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandCheckOTAInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandDownloadInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandOatUpdateInfo;
import com.ixrovo.wristband.wristband_lib.utils.EnvUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class OTADownloadManager {
    private  static  String TAG = "OTADownloadManager";
    private Context context = null;
    private boolean startOtaOnCheck = false;//start ota once the check reports CAN_OTA

    /**
     * Handle returned by startOta; cancelDownload2 uses it to cancel a running download, and it is
     * set to null once the download phase reports finish (status 3).
     */
    private IUpdateManager updateManager = null;

    /**
     * Shared by both check paths; every result or error it receives is passed to
     * BandManger.notifyOtaInfo.
     */
    private OnCheckOtaListener checkOtaListener = new OnCheckOtaListener() {
        @Override
        public void onError(ErrorCode errorCode, String s) {
            PajkLogger.logWithTag(TAG,"[Band][checkotaversion]onError:" + errorCode.name() + "; msg:" +s);
            BandCheckOTAInfo response = new BandCheckOTAInfo();
            response.error = new BandErrorModel();

            // Maps the library's numeric error codes to this SDK's codes, e.g. library 3 becomes 4
            // and library 4 becomes 3; any other code leaves error.code unset by this switch, and
            // content is never filled on this path.
            switch (errorCode.getCode()){
                case 0:
                    response.error.code = 10;
                    response.error.msg = s;
                    break;
                case 1:
                    response.error.code = 1;
                    response.error.msg = s;
                    break;
                case 2:
                    response.error.code = 9;
                    response.error.msg = s;
                    break;
                case 3:
                    response.error.code = 4;
                    response.error.msg = s;
                    break;
                case 4:
                    response.error.code = 3;
                    response.error.msg = s;
                    break;
                default:
                    break;
            }
            BandManger.getInstance(context).notifyOtaInfo(response);
        }

        @Override
        public void onResult(OtaState state, int isforced, String version,String version_name,String version_desc, long fileSize) {
            PajkLogger.logWithTag(TAG,"[Band][checkotaversion]result:" + state.name() + "； version："+(TextUtils.isEmpty(version) ? "":version));
            BandCheckOTAInfo response= new BandCheckOTAInfo();
            response.content = new BandCheckOTAInfo.OTAInfo();
            response.error = new BandErrorModel();
            // Maps the device reply to ota_status: 0 already latest, 1 firmware can be updated, 2
            // the app itself must be updated; any other state leaves ota_status untouched.
            switch (state){
                case LASTER_VERSION:
                    response.content.ota_status = 0;
                    break;
                case CAN_OTA:
                    response.content.ota_status = 1;
                    break;
                case UPDATE_APP:
                    response.content.ota_status = 2;
                    break;
            }
            response.content.fileSize = fileSize;
            response.content.isforced = isforced;
            response.content.version = version;
            response.content.version_name = version_name;
            response.content.version_desc = version_desc;
            // The result is cached before notifying, so a later checkOta returns it without
            // contacting the band; notifyOtaChanged clears this cache when a firmware update
            // finishes.
            SharedPreferenceUtils.saveLastOtaInfo(context, response.content);
            BandManger.getInstance(context).notifyOtaInfo(response);

            // Only checkOtaAndDownload arms the flag, and it is consumed on the first result, so a
            // later plain check cannot start a download.
            if (!startOtaOnCheck){
                return;
            }

            startOtaOnCheck = false;
            // Only CAN_OTA starts the download; LASTER_VERSION and UPDATE_APP end after the
            // notification above.
            if (state == OtaState.CAN_OTA){
                downloadAndUpdateOtaFile();
            }
        }
    };

    /**
     * Keeps the application context so this long-lived manager does not hold a shorter-lived
     * context such as an Activity.
     */
    public OTADownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 本地缓存最新一次检测到的ota_info信息
     */
    public void checkOta(){
        BandCheckOTAInfo response = new BandCheckOTAInfo();
        response.error = new BandErrorModel();
        response.content = new BandCheckOTAInfo.OTAInfo();
        //check connect
        if (TextUtils.isEmpty(SharedPreferenceUtils.getConnectDeviceMac(context))){
            response.error = new BandErrorModel();
            response.error.code = 2;
            response.error.msg = "band not connected";
            BandManger.getInstance(context).notifyOtaInfo(response);
            return;
        }
        // A cache hit is returned at once even if the band is not connected right now, because the
        // connection status is checked only on a cache miss.
        response.content = SharedPreferenceUtils.getLastOtaInfo(context);
        if (response.content == null){
            ConnectedStatus.DeviceConnectStatus connectStatus = BandManger.getInstance(context).getConnectStatus();
            if (connectStatus!= ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED){
                response.error.code = 2;
                response.error.msg = "band is not connected";
                BandManger.getInstance(context).notifyOtaInfo(response);
                return;
            }

            IBleDevice iBleDevice = BluetoothWristManager.getInstance().getBleDevice();
            if (iBleDevice == null) {
                response.error.code = 2;
                response.error.msg = "not init band env";
                BandManger.getInstance(context).notifyOtaInfo(response);
                return;
            }
            // The flag is cleared before the asynchronous query so this plain check never chains
            // into a download; the second argument is true whenever the environment is not
            // release.
            startOtaOnCheck = false;
            iBleDevice.checkOtaVersion(EnvUtils.getOtaEnv(context), !EnvUtils.isReleaseEnv(), checkOtaListener);
        }else{
            BandManger.getInstance(context).notifyOtaInfo(response);
        }
    }

    /**
     * 网络请求最新的检测结果，并下载升级
     */
    public void checkOtaAndDownload(){
        BandCheckOTAInfo response = new BandCheckOTAInfo();
        response.error = new BandErrorModel();
        response.content = new BandCheckOTAInfo.OTAInfo();
        //check connect
        if (TextUtils.isEmpty(SharedPreferenceUtils.getConnectDeviceMac(context))){
            response.error = new BandErrorModel();
            response.error.code = 2;
            response.error.msg = "band not connected";
            BandManger.getInstance(context).notifyOtaInfo(response);
            return;
        }
        // Unlike checkOta there is no cache shortcut here, so this path always needs a live
        // connection.
        ConnectedStatus.DeviceConnectStatus connectStatus = BandManger.getInstance(context).getConnectStatus();
        if (connectStatus!= ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED){
            response.error.code = 2;
            response.error.msg = "band is connecting";
            BandManger.getInstance(context).notifyOtaInfo(response);
            return;
        }

        IBleDevice iBleDevice = BluetoothWristManager.getInstance().getBleDevice();
        if (iBleDevice == null) {
            response.error.code = 2;
            response.error.msg = "not init band env";
            BandManger.getInstance(context).notifyOtaInfo(response);
            return;
        }
        // Armed before the query is sent, so the listener already sees it when the result arrives.
        startOtaOnCheck = true;
        iBleDevice.checkOtaVersion(EnvUtils.getOtaEnv(context), !EnvUtils.isReleaseEnv(),checkOtaListener);
    }

    public void cancelDownload2(){
        PajkLogger.logWithTag(TAG,"[Band]cancelDownloadOta;status:" + downloadStatus);
        // Cancelling only acts while the download phase is reporting progress (status 2, set by
        // notifyOtaChanged) and a handle still exists; in any other state the call just logs.
        if (downloadStatus == 2 && updateManager != null) {
            PajkLogger.log("cancelDownloadOta success");
            updateManager.cancelDownloadOta();
        }
    }

    //----------------------下载升级 begin----------------------------
    private void downloadAndUpdateOtaFile(){
        PajkLogger.logWithTag(TAG,"[Band][downloadAndUpdateOtaFile] begin");
        // Test-and-set under the same monitor that the synchronized setOtaInProgress and
        // isOtaInProgress use, so two concurrent callers cannot both start an OTA.
        synchronized (OTADownloadManager.this) {
            if (otaInProgress == true){
                PajkLogger.logWithTag(TAG,"[Band][downloadAndUpdateOtaFile] is in ota-update; so can't begin another ota-update");
                return;
            }
            otaInProgress = true;
        }
        BandDownloadInfo downloadInfo = new BandDownloadInfo();
        downloadInfo.content = new BandDownloadInfo.Info();
        downloadInfo.error = new BandErrorModel();
        IBleDevice iBleDevice = BluetoothWristManager.getInstance().getBleDevice();
        // Progress counters restart at 0 so the increasing-progress filter in notifyOtaChanged
        // does not drop the new run's early values.
        resetProgress();
        if (iBleDevice != null){
            // One listener serves both the download and firmware-update phases; each callback maps
            // to a status code: start 1, progress 2, finish 3 at 100, fail 4, cancel 5.
            updateManager = iBleDevice.startOta(new OnOtaListener(){
                @Override
                public void start(OtaType otaType) {
                    notifyOtaChanged(otaType, 1,0,0,"");
                }

                @Override
                public void onProgress(OtaType otaType, float v) {
                    // The float is truncated, e.g. 42.9 becomes 42, so a later 42.3 is dropped as
                    // not increasing.
                    notifyOtaChanged(otaType, 2,(int)v,0,"");
                }

                @Override
                public void finish(OtaType otaType) {
                    notifyOtaChanged(otaType, 3,100,0,"");
                }

                @Override
                public void fail(OtaType otaType, ErrorCode errorCode, String s) {
                    PajkLogger.logWithTag(TAG,"[Band][startota][fail]type:" + otaType.name() + "; code:" + errorCode.name() + ";msg:" + s);

                    int error_code = 0;
                    // Maps library error codes to SDK codes, e.g. 0, 3 and 4 all become 10, and 9
                    // becomes 2; codes not listed stay 0.
                    switch (errorCode.getCode()){
                        case 0:
                        case 3:
                        case 4:
                            error_code = 10;
                            break;
                        case 1:
                            error_code = 1;
                            break;
                        case 2:
                            error_code = 9;
                            break;
                        case 5:
                            error_code = 6;
                            break;
                        case 6:
                            error_code = 8;
                            break;
                        case 7:
                            error_code = 7;
                            break;
                        case 8:
                            error_code = 5;
                            break;
                        case 9:
                            error_code = 2;
                            break;
                    }

                    notifyOtaChanged(otaType, 4,0,error_code,s);
                }

                @Override
                public void cancelDownload(OtaType otaType, ResultMode resultMode) {
                    PajkLogger.logWithTag(TAG,"[Band][cancelDownload]type:" + otaType.name());
                    notifyOtaChanged(otaType, 5,0,0,"");
                }
            });
        }else{
            // No listener was registered, so no terminal callback will clear the flag; it is
            // cleared here directly and the failure is reported as a download error with code 2.
            setOtaInProgress(false);
            notifyOtaChanged(OtaType.DOWNLOAD, 4,0,2,"band env not inited");
        }
    }

    /**
     *
     * @param type OtaType.DOWNLOAD OtaType.UPDATEOTA 升级阶段代码
     * @param errorCode 升级错误代码
     * @param msg 错误信息
     * @param status 升级状态 : 1:开始 2:进度百分比 3:升级完成 4:错误 5:取消下载
     * @param process 升级进度百分比:当status为2时
     */
    private void notifyOtaChanged(OtaType type, int status, int process, int errorCode, String msg){
        // Callbacks can arrive on other threads; the body is posted to the Android main thread, so
        // the status and progress fields and the broadcasts are updated there in the order they
        // were posted.
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Error, cancel, or finish of the firmware-update phase ends the OTA; a
                        // finished download does not, because the update phase follows it.
                        if(status == 4/* ERROR */|| status == 5/* CANCEL_DOWNLOAD*/|| (type == OtaType.UPDATEOTA && status == 3/* FINISH*/)) {
                            setOtaInProgress(false);
                        }

                        PajkLogger.logWithTag(TAG,"[Band][notifyOtaChanged]type:" + type.name() + "; status:" + status + ";process:" + process + ";error_code:" + errorCode);
                        if(type == OtaType.DOWNLOAD) {
                            BandDownloadInfo downloadInfo = new BandDownloadInfo();
                            downloadInfo.content = new BandDownloadInfo.Info();
                            downloadInfo.error = new BandErrorModel();
                            downloadInfo.content.status = status;
                            downloadStatus = status;
                            if (status == 2) {
                                // Progress not strictly above the last broadcast value is dropped,
                                // e.g. last 40 and new 40 means no broadcast, though
                                // downloadStatus has already been set to 2.
                                if (process <= downloadProgress) {
                                    return;
                                } else {
                                    downloadProgress = process;
                                }
                            } else if (status == 3) {
                                // The download is over, so the cancel handle is dropped and
                                // cancelDownload2 no longer acts.
                                updateManager = null;
                                downloadProgress = process;
                            } else {
                                downloadProgress = process;
                            }
                            // Converts a 0–100 percent into a fraction, e.g. 75 becomes 0.75.
                            downloadInfo.content.progress = downloadProgress / 100.0;
                            downloadInfo.error.code = errorCode;
                            downloadInfo.error.msg = msg;
                            BandBroadcastHelper.notifyOtaDownloadChanged(context, downloadInfo);
                        }else if(type == OtaType.UPDATEOTA){
                            // Cancel events of the update phase are not broadcast; the in-progress
                            // flag was already cleared above.
                            if (status == 5/* CANCEL_DOWNLOAD*/){
                                return;
                            }
                            BandOatUpdateInfo updateInfo = new BandOatUpdateInfo();
                            updateInfo.content = new BandOatUpdateInfo.Info();
                            updateInfo.error = new BandErrorModel();
                            updateStatus = status;
                            if(status == 2){
                                if (process <= updateProgress){
                                    return;
                                }else{
                                    updateProgress = process;
                                }
                            }else if(status == 3){
                                updateProgress = process;
                                // Clears the cached check result so the next checkOta queries the
                                // device again instead of offering the firmware just installed.
                                SharedPreferenceUtils.saveLastOtaInfo(context, null);
                            }else{
                                updateProgress = process;
                            }
                            updateInfo.content.status = status;
                            updateInfo.content.progress = updateProgress/100.0;
                            updateInfo.error.code = errorCode;
                            updateInfo.error.msg = msg;
                            BandBroadcastHelper.notifyOtaUpdateChanged(context, updateInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures inside the broadcast step are only logged, not rethrown.
                        PajkLogger.logWithTag(TAG,"[Band][notifyOtaChanged] throw exception");
                    }
                });
    }

    /**
     * Last broadcast percent for each phase, used by the increasing-progress filter and reset at
     * the start of each OTA.
     */
    private int downloadProgress = 0;
    /**
     * Last status of the download phase; cancelDownload2 reads it to decide whether cancelling
     * applies.
     */
    private int downloadStatus = 0;

    private int updateProgress = 0;
    private int updateStatus = 0;

    /**
     * Set when downloadAndUpdateOtaFile starts an OTA and cleared on a terminal state or when no
     * device exists.
     */
    private boolean  otaInProgress = false;

    private void resetProgress() {
        downloadProgress = 0;
        downloadStatus = 0;

        updateProgress = 0;
        updateStatus = 0;
    }

    private synchronized void setOtaInProgress(boolean value) {
        otaInProgress = value;
    }

    public synchronized boolean isOtaInProgress() {
        return otaInProgress;
    }
    //----------------------下载升级 end----------------------------
}
