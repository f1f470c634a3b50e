/*
 * Base activity for plugin screens that run inside a host app and talk to it through the host
 * bridge. onCreate fetches the bridge and registers this activity as its trigger listener, and
 * OnTrigger passes each host tag and payload to ReflectionUtil. A subclass sets model and calls
 * loadDataFromServer to post a request. onEvent unpacks a batched response and passes each part to
 * ReflectionUtil under its funcID name, or reports errors back to the host.
 */
package com.pingan.plugin.question_v3;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.support.ui.util.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingan.plugin.question_v3.model.InquiryModel;
import com.pingan.plugin.question_v3.model.JKResponse;
import com.ixrovo.video.goods.ui.views.LoadingDialog;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.DLPluginHostBridge;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ixrovo.video.goods.ui.views.LoadingUtil;
import com.util.ReflectionUtil;

import java.util.HashMap;
import java.util.Map;

public class PLuginBaseActivity extends DLBasePluginActivity implements DLPluginHostBridge.DLTriggerListener {
    /**
     * Set in onCreate, and every host call goes through it, so subclasses must call super.onCreate
     * before using it.
     */
    protected DLPluginHostBridge mHostBridge = null;
    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null here; a subclass must assign it before loadDataFromServer reads model.getData().
     */
    protected InquiryModel model = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostBridge = DLPluginManager.getInstance(that).getPluginHostBridge();
        mHostBridge.setDLTriggerListener(this);
    }

    protected void loadDataFromServer() {
        mDelegate.postData(model.getData());
    }

    @Override
    public void OnTrigger(String tag, Object object) {
        ReflectionUtil.invokeMethod(this,tag,object);
    }

    public void onEvent(Map<String,Object> responseEvent) {
        String jsonStrng = (String) responseEvent.get("rspData");
        JKResponse param = JSON.parseObject(jsonStrng, JKResponse.class);
        // funcID is a comma list matched by index to content and stateList, so "a,b" names entries
        // 0 and 1; it needs at least as many names as content has entries.
        String[] funcIds = ((String) responseEvent.get("funcID")).split(",");
        // A non-zero overall code skips every entry and sends the code and data to the host's
        // handlerLocalException.
        if (param.stat.code == 0) {
            for (int i = 0; i < param.content.size(); i++) {
                Map<String,Object> map = (Map<String,Object>) param.content.get(i);
                //首先判断是否成功
                if (map.get("baseResult") != null) {
                    JSONObject baseResult = (JSONObject) map.get("baseResult");
                    // A failed baseResult with a message shows it and stops the loop, so later
                    // entries are not handled; if both messages are empty it falls through to the
                    // per-entry state check.
                    if (!baseResult.getBoolean("isSuccess")) {
                        if (!TextUtils.isEmpty(baseResult.getString("descErrorMessage"))) {
                            ToastUtil.showToast(that, baseResult.getString("descErrorMessage"));
                            return;
                        } else if (!TextUtils.isEmpty(baseResult.getString("errorMessage"))) {
                            ToastUtil.showToast(that, baseResult.getString("errorMessage"));
                            return;
                        }
                    }
                }
                // Only a zero per-entry code dispatches the entry; the first non-zero code is sent
                // to the host's showErrorToast and ends processing.
                if (param.stat.stateList.get(i).code == 0) {
                    ReflectionUtil.invokeMethod(this,funcIds[i],map);
                } else {
                    HashMap<Object,Object> stateMap = new HashMap<>();
                    stateMap.put("code",param.stat.stateList.get(i).code);
                    stateMap.put("msg",param.stat.stateList.get(i).msg);
                    mHostBridge.requestTrigger("showErrorToast",stateMap);
                    return;
                }
            }
        } else {
            HashMap<Object,Object> map = new HashMap<>();
            map.put("code",param.stat.code);
            map.put("value",param.stat.data);
            mHostBridge.requestTrigger("handlerLocalException", map);
        }
    }
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean isCancelable) {
        // isCancelable only applies when the dialog is first built; later calls just update the
        // message and show it again.
        if (!isFinishing()) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = LoadingUtil.showLoadingDialog(that, msg, isCancelable);
                }
                loadingDialog.setDlgMessage(msg);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                Log.e("Loading", "loading is null");
            }
        }
    }

    public void dismissDialog() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    <V> V findView(int id) {
        // The cast is unchecked, so a wrong view type throws ClassCastException where the result
        // is assigned.
        return (V) findViewById(id);
    }

    public int dip2px(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates to round: at density 2.0, 15 dp gives 30.5 and returns 30.
        return (int) (dpValue * scale + 0.5f);
    }
}
