/*
 * Router module that answers two actions under the global_medical_diagnosis module. One action
 * starts a pulse measurement and replies later with its result. The other replies at once with
 * whether the BLE device is connected. Both replies are Gson-serialized models rebuilt as a
 * JSONObject and sent through ProcessSchemeCallBack to the target and extra parsed from the
 * incoming URI. TaiYiUtil.RegistePulseScheme registers an instance with the scheme registry.
 */
package com.ixrovo.modulepulsetaking;

import android.content.Context;
import android.net.Uri;

import com.weldelio.ble.BleController;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.modulepulsetaking.model.ModelPulseDeviceResponse;
import com.ixrovo.modulepulsetaking.model.ModelPulseDeviceStatus;
import com.ixrovo.modulepulsetaking.model.ModelPulseTakingResponse;
import com.pingan.schemerouter.ISchemeBase;
import com.pingan.schemerouter.ProcessSchemeCallBack;
import com.pingan.schemerouter.scheme.SchemeData;
import com.pingan.schemerouter.tools.JkSchemeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeModule_PulseTaking implements ISchemeBase {
    public static final String ModuleName = "global_medical_diagnosis";

    private static final String Action_pulsetaking = "pulsetaking";
    private static final String Action_pulsedevicestatus = "pulsedevicestatus";

    /**
     * The position in this array is the order index the router passes to DispatherRouter, so
     * reordering it changes which action each index selects.
     */
    String arrayNames[] = {Action_pulsetaking, Action_pulsedevicestatus};

    @Override
    public int getAllSchemeCount() {
        return arrayNames.length;
    }

    @Override
    public String[] getAllSchemeName() {
        return arrayNames;
    }

    @Override
    public boolean DispatherRouter(Context context, final Object target, int order, Uri schemeUri) {
        Logger.d("收到硬件Scheme:" + schemeUri.toString());
        // order must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        String schemeName = arrayNames[order];
        final SchemeData sdObj = JkSchemeUtil.parseScheme(schemeUri.toString());
        // Stored on the parsed data so the callback, which may run much later, still knows where
        // to deliver the reply.
        sdObj.target = target;

        if (Action_pulsetaking.equals(schemeName)) {
            //获取脉诊结果
            TaiYiUtil.StartBizPulse(new IPulseTakingListener() {
                @Override
                public void OnResponse(ModelPulseTakingResponse model) {
                    JSONObject jsonObject = null;
                    try {
                        // Logging is wrapped in its own catch so a failure there cannot stop the
                        // reply below.
                        try {
                            TaiYiUtil.printLog(SchemeModule_PulseTaking.class.getSimpleName(), BLGsonUtil.covert2JsonString(model));
                        } catch (Throwable t) {
                        }
                        jsonObject = new JSONObject(BLGsonUtil.covert2JsonString((model)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the JSON conversion failed, jsonObject is still null and null is sent as
                    // the reply.
                    ProcessSchemeCallBack.sendCallBack(sdObj.target, sdObj.extra, jsonObject, 1);
                }
            });
        } else if (Action_pulsedevicestatus.equals(schemeName)) {

            //获取设备状态
            boolean isHealthy = BleController.getInstance().isConnected();
            ModelPulseDeviceResponse model = new ModelPulseDeviceResponse();
            model.global_device_status = new ModelPulseDeviceStatus();
            // result is true only while BleController reports a connection; this reply is sent
            // synchronously, before DispatherRouter returns.
            model.global_device_status.result = isHealthy;

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(BLGsonUtil.covert2JsonString((model)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProcessSchemeCallBack.sendCallBack(sdObj.target, sdObj.extra, jsonObject, 1);
        }
        // Returns false for both actions and for any other name.
        return false;
    }

    @Override
    public String getModuleName() {
        return ModuleName;
    }
}
