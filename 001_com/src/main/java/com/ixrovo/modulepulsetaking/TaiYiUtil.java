/*
 * Static hub of the pulse-taking flow. StartBizPulse stores the caller's listener and opens
 * ConnectPulseActivity. connect() links a BLE device and reports each connection stage as a
 * message code to a shared Handler. saveMesureResult keeps the raw readings and their JSON
 * description, and SendPulseResult2Biz turns them into a ModelPulseTakingResponse for the stored
 * listener. All state lives in static fields, so only one listener and one handler are held at a
 * time, and a later StartBizPulse or connect replaces the earlier one. The class also carries
 * helpers for screen orientation, log forwarding, permission checks and the quit dialog.
 */
package com.ixrovo.modulepulsetaking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.ble.BleController;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.GsonBuilder;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Algorithm.Base64Utils;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.modulepulsetaking.activity.ConnectPulseActivity;
import com.ixrovo.modulepulsetaking.activity.ProgressDialogUtil;
import com.ixrovo.modulepulsetaking.model.ModelDiagnosisDesc;
import com.ixrovo.modulepulsetaking.model.ModelDiagnosisRawData;
import com.ixrovo.modulepulsetaking.model.ModelDiagnosisResult;
import com.ixrovo.modulepulsetaking.model.ModelPulseDiagnosis;
import com.ixrovo.modulepulsetaking.model.ModelPulseTakingResponse;
import com.pingan.schemerouter.SchemeRegister;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaiYiUtil {
    /**
     * Receives the BLUETOOTH_* codes from connect(). It is replaced by setHandle or by each
     * connect call, and callbacks from earlier connections also post to whichever handler is
     * current.
     */
    public static Handler uiHandle;
    public static final String DEV_SERVICE_UUID ="0000FFF0-0000-1000-8000-00805F9B34FB";
    /**
     * what codes posted to uiHandle by the connect() callbacks.
     */
    public static int BLUETOOTH_SCAN = 0x12343240+4;
    public static int BLUETOOTH_STOP_SCAN = 0x12343240+6;
    public static int BLUETOOTH_CONNECT = 0x12343240+7;
    public static int BLUETOOTH_CONNECT_SUCCESS = 0x12343240+8;
    public static int BLUETOOTH_CONNECT_FAIL = 0x12343240+9;
    public static int BLUETOOTH_DISCONNECTED = 0x12343240+16;
    public static int BLUETOOTH_CONNECTTING = 0x12343240+17;
    public static final String TAIYI_NAME_MARK = "PINGAN-TY";


    public static final int REQUEST_ENABLE_BT = 100;
    public static final int REQUEST_ENABLE_LOCATION=101;
    /**
     * Set by StartBizPulse and cleared by InitData after a result is delivered;
     * SendPulseResult2Biz does nothing while it is null.
     */
    private static IPulseTakingListener pulseTakingListener;
    private static String TAG=TaiYiUtil.class.getSimpleName();

    private static void InitData(){
        pulseTakingListener =null;
    }



    /**
     * Holds the raw value from setScreenOrientation; getScreenOrientation maps it to an
     * ActivityInfo constant.
     */
    private static int SCREEN_ORIENTATION = 1;

    /**
     * 设置横竖屏
     * 0-横屏
     * 1-竖屏
     */
    public static void setScreenOrientation(int orientation) {
        SCREEN_ORIENTATION = orientation;
    }

    public static int getScreenOrientation() {
        // Only 0 means landscape; 1 and any other value, for example 2, give portrait.
        if(TaiYiUtil.SCREEN_ORIENTATION == 0){
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    /**
     * Optional; when it is null, printLog and setPulseOnEvent silently drop their input.
     */
    private static ITaiYiLog taiYiLog;

    public static void setPrintLog(ITaiYiLog log){
        taiYiLog = log;
    }

    public static void setPulseOnEvent(String pageName, String params) {
        if (taiYiLog != null) {
            taiYiLog.onEventMap(pageName, params);
        }
    }

    public static void printLog(String tag,String log){
        if(taiYiLog!=null){
            taiYiLog.showLog(tag,log);
        }
    }

    /**
     * Used from the connect-failure callback. The toast runs on a thread of its own:
     * Looper.prepare is needed because Toast requires a Looper on the calling thread, and
     * Looper.loop then processes that thread's queue so the toast can be shown.
     */
    private static void ShowToast(final String strToast) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(BSBaseApplication.getAppContext(), strToast, Toast.LENGTH_SHORT).show();;
                Looper.loop();
            }
        });
        t.start();;
    }

    /**
     * On API 23 and above, a missing coarse location permission triggers a request with
     * REQUEST_ENABLE_LOCATION and the method returns false at once. The user's answer arrives
     * later in the activity's onRequestPermissionsResult, so callers must re-check there. Below
     * API 23 it always returns true.
     */
    public static boolean checkBluetoothPermission(Activity activity){
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请权限.
                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_ENABLE_LOCATION);
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }


    public static void RegistePulseScheme(){
        SchemeRegister.getInstance().registerModule(new SchemeModule_PulseTaking());
    }

    /**
     * Only one listener is kept, so a second call before the result is sent replaces the first,
     * and the first never hears back.
     */
    public static void StartBizPulse(IPulseTakingListener listener){
        pulseTakingListener = listener;
        Intent intent = new Intent(BSBaseApplication.getAppContext(), ConnectPulseActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BSBaseApplication.getAppContext().startActivity(intent);
    }

    /**
     * Raw readings as hex strings, mapped in order to P1 through P9, plus a JSON string that
     * describes the result. Both survive delivery and are reused by the next SendPulseResult2Biz
     * unless saveMesureResult replaces them.
     */
    static ArrayList<String> raw_result;
    static String raw_result_des;
    public static void saveMesureResult(ArrayList<String> result,String result_des){
        raw_result = result;
        raw_result_des = result_des;
    }

    /**
     * Builds the response from the saved readings and delivers it to the stored listener. It then
     * clears the listener, so repeat calls do nothing until StartBizPulse runs again.
     */
    public static void SendPulseResult2Biz(){
        if(pulseTakingListener != null){
            // With no readings saved, nine copies of a fixed hex string are added so that get(0)
            // to get(8) below have values. A saved non-empty list must already hold at least nine
            // entries.
            if(raw_result==null || (raw_result != null && raw_result.size() == 0)){
                if(raw_result==null){
                    raw_result=new ArrayList<String>();
                }
                for(int i=0;i< 9;i++){
                    raw_result.add("00000000000000000000000000000000000000000000000000000000000000000000000000000000");
                }
            }

            ModelPulseTakingResponse model = new ModelPulseTakingResponse();
            model.traditonal_medical_diagnosis = new ModelPulseDiagnosis();
            ModelDiagnosisRawData raw_data = new ModelDiagnosisRawData();
            // Each reading is turned from hex text into bytes by HexUtil and then Base64-encoded;
            // for example, "0A1B" becomes the two bytes 0x0A and 0x1B.
            raw_data.P1 = Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(0)));
            Logger.d("raw_data.P1: " + raw_data.P1);
            raw_data.P2 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(1)));
            Logger.d("raw_data.P2: " + raw_data.P2);
            raw_data.P3 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(2)));
            Logger.d("raw_data.P3: " + raw_data.P3);
            raw_data.P4 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(3)));
            Logger.d("raw_data.P4: " + raw_data.P4);
            raw_data.P5 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(4)));
            Logger.d("raw_data.P5: " + raw_data.P5);
            raw_data.P6 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(5)));
            Logger.d("raw_data.P6: " + raw_data.P6);
            raw_data.P7 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(6)));
            Logger.d("raw_data.P7: " + raw_data.P7);
            raw_data.P8 =Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(7)));
            Logger.d("raw_data.P8: " + raw_data.P8);
            raw_data.P9 = Base64Utils.Encode(HexUtil.hexStringToBytes(raw_result.get(8)));
            model.traditonal_medical_diagnosis.raw_data = raw_data;
            model.traditonal_medical_diagnosis.code = 0;
            model.traditonal_medical_diagnosis.result = new ModelDiagnosisResult();
            model.traditonal_medical_diagnosis.result.desc = parseDesData(raw_result_des);


            printLog("给到业务方的数据: ", new GsonBuilder().disableHtmlEscaping().create().toJson(model));

            if(pulseTakingListener != null){
                pulseTakingListener.OnResponse(model);
            }
            printLog("", "已发送结果给业务方");
            InitData();
        }
    }

    /**
     * Splits each of the comma-separated fields chi, cun, guan and shuchi into a list; a field
     * that is absent, JSON null or empty becomes the single entry "无". Example: {"chi":"a,b,"}
     * gives chi [a, b], because split drops the trailing empty piece, and gives ["无"] for the
     * other three. Empty or null input gives "无" for all four.
     */
    private static ModelDiagnosisDesc parseDesData(String des_json) {

        ModelDiagnosisDesc des = new ModelDiagnosisDesc();
        if(!TextUtils.isEmpty(des_json)){
            try {
                // If the text is not valid JSON, the exception is caught, and any list not yet
                // built stays as ModelDiagnosisDesc created it.
                JSONObject jsonObject=new JSONObject(des_json);
                des.chi = new ArrayList<String>();
                if(!jsonObject.isNull("chi")){
                    // optString turns a non-string value into its text, so the number 5 becomes
                    // "5".
                    String chi = jsonObject.optString("chi");
                    if(!TextUtils.isEmpty(chi)){
                        String[] chi_arr=chi.split(",");
                        for(int i=0;i<chi_arr.length;i++){
                            des.chi.add(chi_arr[i]);
                        }
                    }else{
                        des.chi.add("无");
                    }
                }else{
                    des.chi.add("无");
                }

                des.cun = new ArrayList<String>();
                if(!jsonObject.isNull("cun")){
                    String cun = jsonObject.optString("cun");
                    if(!TextUtils.isEmpty(cun)){
                        String[] cun_arr=cun.split(",");
                        for(int i=0;i<cun_arr.length;i++){
                            des.cun.add(cun_arr[i]);
                        }
                    }else{
                        des.cun.add("无");
                    }
                }else{
                    des.cun.add("无");
                }

                des.guan = new ArrayList<String>();
                if(!jsonObject.isNull("guan")){
                    String guan = jsonObject.optString("guan");
                    if(!TextUtils.isEmpty(guan)){
                        String[] guan_arr=guan.split(",");
                        for(int i=0;i<guan_arr.length;i++){
                            des.guan.add(guan_arr[i]);
                        }
                    }else{
                        des.guan.add("无");
                    }
                }else{
                    des.guan.add("无");
                }

                des.shuchi = new ArrayList<String>();
                if(!jsonObject.isNull("shuchi")){
                    String shuchi = jsonObject.optString("shuchi");
                    if(!TextUtils.isEmpty(shuchi)){
                        String[] shuchi_arr=shuchi.split(",");
                        for(int i=0;i<shuchi_arr.length;i++){
                            des.shuchi.add(shuchi_arr[i]);
                        }
                    }else{
                        des.shuchi.add("无");
                    }
                }else{
                    des.shuchi.add("无");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            des.chi=new ArrayList<String>();
            des.chi.add("无");
            des.cun=new ArrayList<String>();
            des.cun.add("无");
            des.guan=new ArrayList<String>();
            des.guan.add("无");
            des.shuchi=new ArrayList<String>();
            des.shuchi.add("无");
        }
        return des;

    }

    /**
     * Shows a custom confirm-quit dialog. Cancel only dismisses it, while confirm runs the
     * caller's listener first, then SendPulseResult2Biz, then dismisses. A null activity shows
     * nothing.
     */
    public static void EnsureQuitPulseDialog(Activity mActivity,final View.OnClickListener listener){
        if(mActivity==null){
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        // show() must come before setContentView on the window, because the dialog installs its
        // own layout when first shown and that would replace the custom one.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_ensurequitpulsedialog);
        TextView tv_dialog_title = window.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(R.string.exit_tips);
        TextView tv_quitpulse_cancel = window.findViewById(R.id.tv_quitpulse_cancel);
        tv_quitpulse_cancel.setText(R.string.pulse_cancel);
        tv_quitpulse_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TaiYiUtil.class);
                 alertDialog.dismiss();
            }
        });
        TextView tv_quitpulse_enter = window.findViewById(R.id.tv_quitpulse_enter);
        tv_quitpulse_enter.setText(R.string.pulse_ok);
        tv_quitpulse_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TaiYiUtil.class);
                if(listener != null){
                    listener.onClick(v);
                }
                // Quitting still delivers a response: the saved readings, or the fixed defaults
                // when none were saved.
                TaiYiUtil.SendPulseResult2Biz();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Lets a screen receive connection codes without starting a new connection.
     */
    public static void setHandle(Handler handler) {
        uiHandle = handler;
    }

    /**
     * Connects through BleManager and reports each stage to uiHandle: CONNECTTING at the start,
     * then FAIL, SUCCESS or DISCONNECTED. Each message is skipped when uiHandle is null.
     */
    public static void connect(BleDevice bleDevice,Handler handler){
        uiHandle = handler;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d(TAG, "开始连接蓝牙");
                if(null!=uiHandle){
                    uiHandle.sendEmptyMessage(BLUETOOTH_CONNECTTING);
                }
                BleController.getInstance().cancelScan();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d(TAG,"蓝牙连接失败");
                ShowToast("蓝牙连接失败");
                // Closes any progress dialog shown during the attempt before failure is reported.
                ProgressDialogUtil.close();
                if(null!=uiHandle){
                    uiHandle.sendEmptyMessage(BLUETOOTH_CONNECT_FAIL);
                }
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, int status) {
                Log.d(TAG, "蓝牙连接成功");
                // Hands the device to BleController, which later sends the handshake and handles
                // the disconnect.
                BleController.getInstance().connect(bleDevice);
                // new Handler() binds to the current thread's Looper, so this callback thread must
                // have one. The handshake runs 400 ms later, after CONNECT_SUCCESS has already
                // been posted.
                new Handler().postDelayed(new Runnable()
                {
                    public void run() {
                        BleController.getInstance().sendHandshake();
                    }
                }, 400);
                  if(null!=uiHandle){
                      uiHandle.sendEmptyMessage(BLUETOOTH_CONNECT_SUCCESS);
                  }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.d(TAG,"蓝牙连接断开");
                // Also disconnects BleController, whose isConnected() answers the
                // pulsedevicestatus scheme.
                BleController.getInstance().disconnect();
                if(null!=uiHandle){
                    uiHandle.sendEmptyMessage(BLUETOOTH_DISCONNECTED);
                }
            }
        });
    }



}
