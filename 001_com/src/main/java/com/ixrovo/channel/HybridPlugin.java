/*
 * Routes requests from a hybrid web page to native screens, UI controls, location, health tasks,
 * sharing and payment results. Each request arrives as a JSON string with callBackId, action, type
 * and data. analysisHybridParams parses the string and passes the fields to execute, which
 * switches on action and then on type. Each handled pair calls a shared helper, a static scheme
 * wrapper or a method of the InstanceObjectInterface. Values go back to the page through
 * cordova.setResult under the request's callback id, with status 1 for results and 2 in the parse
 * error path.
 */
package com.ixrovo.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.consultation.scheme.SchemeWrapper;
import com.pingan.papd.TaskFinishCallback;
import com.pingan.papd.entity.TaskCallbackResultInfo;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.H5ParamsParserUtil;
import com.pingan.papd.utils.NavigationUtils;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.utils.LocationUtil;

import org.fentanex.util.JsonMapper;
import org.apache.cordova.h5setup.InstanceObjectInterface;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class HybridPlugin {

    /**
     * Takes ExecuteSchemeUtil's simple name, so log lines written here carry that class's tag
     * rather than this one's.
     */
    private static final String TAG = ExecuteSchemeUtil.class.getSimpleName();

    /**
     * Created eagerly when the class loads; with the constructor private, every caller of
     * getInstance shares this object and its two helper fields.
     */
    private static HybridPlugin sInstance = new HybridPlugin();

    /**
     * Values put in the KEY_RESULT extra of the local payment broadcast: "I" maps to 0, "S" to 1
     * and any other string to 2.
     */
    public static final int PAYMENT_RESULT_WAIT_FOR_PAYING = 0;
    public static final int PAYMENT_RESULT_SUCCESSFUL = 1;
    public static final int PAYMENT_RESULT_FAILED = 2;

    /**
     * Action of the in-process broadcast sent for action 16 type 2; receivers read KEY_ORDER_ID as
     * a String and KEY_RESULT as an int.
     */
    public static final String ACTION_LOCAL_PAYMENT_RESULT = "action_local_payment_result";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_RESULT = "result";

    public static HybridPlugin getInstance() {
        return sInstance;
    }

    private HybridPlugin() {

    }

    public ExecutePluginUtil mExecutePluginUtil = new ExecutePluginUtil();
    public SharePluginUtil mSharePluginUtil = new SharePluginUtil();

    /**
     * An empty or null string returns false without calling back. callBackId is required: if it is
     * missing, getString throws before the id is set, so the error is reported with a null id.
     * action and type fall back to 0 and data to null when they are absent or of the wrong type.
     * With action 0, execute reaches its default branch. Example:
     * {"callBackId":"c1","action":9,"type":1} leaves data null, hides the back icon and returns
     * true.
     */
    public boolean analysisHybridParams(String json, InstanceObjectInterface cordova,Activity act){
        if(TextUtils.isEmpty(json))
            return false;
        int action = 0, type = 0;
        String callBackId = null;
        JSONObject data = null;
        try {
            JSONObject jo = new JSONObject(json);
            callBackId = jo.getString("callBackId");
            try{
                action = jo.getInt("action");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                type = jo.getInt("type");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                data = jo.getJSONObject("data");
            }catch (Exception e){
                e.printStackTrace();
            }
            return execute(jo,action,type,data,cordova,act,callBackId);
        } catch (Exception e) {
            try {
                // Kept in its own try so that a failure while building or delivering the error
                // result cannot escape this method.
                cordova.setResult(callBackId,new JSONObject().put("error", "ChannelPlugin error: " + e.getMessage()), 2);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Returns true directly from most handled pairs. A branch that breaks instead returns ret. A
     * missing required data object returns false before anything runs, and so does an unknown
     * action/type pair.
     */
    private boolean execute(JSONObject jo, int action, int type, JSONObject data, InstanceObjectInterface cordova, Activity activity, String callbackId)
            throws JSONException, DbException {
        // Only action 3 types 3 to 5, action 8 type 10 and action 18 types 1, 2 and 7 assign ret,
        // so every other break yields false even when a page was opened.
        boolean ret = false;
        switch (action) {
            case 1:
                // Types 1 to 3 each make one call and return true; any other type breaks and
                // yields false.
                switch (type) {
                    case 1:
                        ContextHelper.gotoBlackHouse(activity, 0);
                        return true;
                    case 2:
                        // Sent through the activity as an ordinary broadcast, unlike the
                        // LocalBroadcastManager used for payment results.
                        activity.sendBroadcast(new Intent("com.ixrovo.usercenter.action_no_active_device"));
                        return true;
                    case 3:
                        cordova.renewToken();
                        return true;
                    default:
                        break;
                }
                break;
            case 2:
                // Opens the coupon list but then breaks with ret still false; action 13 type 6
                // opens the same list and returns true.
                if (type == 1)
                    ExecuteSchemeUtil.gotoCouponList(activity);
                break;
            case 3:
                if (type == 3) {
                    // Checked first so that no medical page opens without parameters; the result
                    // of the open call becomes the return value.
                    if (data == null) {
                        return false;
                    }
                    String medicalParams = data == null ? "" : (data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString());
                    ret = MedicalSchemeWrapper.openRapidInquiry(activity, medicalParams);
                    PajkLogger.debug(TAG, "ret = " + ret);
                } else if (type == 4) {
                    ret = mExecutePluginUtil.gotoFamousDoctorList(activity);
                } else if (type == 5) {
                    if (data == null) {
                        return false;
                    }
                    String consultParams = data == null ? "" : (data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString());
                    ret = MedicalSchemeWrapper.openDeptDoctorList(activity, consultParams);
                } else if (type == 6) {
                    if (data == null) {
                        return false;
                    }
                    // Type 6 does not forward data as is. It extracts a doctor id and a scene from
                    // the serialized data and builds a new {"doctorId", "scene"} object for
                    // SchemeWrapper. Action 10 instead passes data unchanged to
                    // MedicalSchemeWrapper.openDoctorDetail.
                    String doctorParams = data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString();
                    long doctorId = H5ParamsParserUtil.getChooseKey(doctorParams);
                    int scene = H5ParamsParserUtil.getScene(doctorParams);
                    JSONObject params = new JSONObject();
                    params.put("doctorId", doctorId);
                    params.put("scene", scene);
                    SchemeWrapper.openDoctorDetail(activity, params instanceof JSONObject ? JSONObjectInstrumentation.toString(params) : params.toString());
                } else if (type == 7) {
                    // Types 7 to 9 require data to be present but never read it.
                    if (data == null) {
                        return false;
                    }
                    MedicalSchemeWrapper.openMedicalEntry(activity);
                } else if (type == 8) {
                    if (data == null) {
                        return false;
                    }
                    MedicalSchemeWrapper.openMedicalCenter(activity);
                } else if (type == 9) {
                    if (data == null) {
                        return false;
                    }
                    MedicalSchemeWrapper.openMedicalService(activity);
                }
                break;
            case 4:
                if (type == 1) {

                    // Tries a location that can be returned at once. If one is available, it goes
                    // straight back to the page with status 1.
                    JSONObject ret_geo = mExecutePluginUtil.getLocation(activity);
                    if (ret_geo != null) {
                        cordova.setResult(callbackId, ret_geo, 1);
                        return true;
                    }

                    // Otherwise a location request starts with a callback that ignores its result.
                    // The page gets nothing from this request, and the method goes on to return
                    // false.
                    mExecutePluginUtil.getLocation(activity.getApplicationContext(), new LocationUtil.LocationCall() {
                        @Override
                        public void onCall(LocationInfo locationInfo) {
                        }
                    });
                }else{
                    // Only type 1 is handled for this action; other types are logged and yield
                    // false.
                    PajkLogger.info(TAG, "ACTION_GEOLOCATION: "+type+" not supported!");
                }
                break;
            case 5:
                switch (type) {
                    case 1:
                        mExecutePluginUtil.addPlan(activity);
                        return true;
                    case 2:
                        // Types 2 to 4 need data and return false without it; types 1, 6 and 7
                        // ignore data.
                        if (data == null)
                            return false;
                        mExecutePluginUtil.finishTask(activity, data);
                        return true;
                    case 3:
                        if (data == null)
                            return false;
                        mExecutePluginUtil.gotoPlan(activity, data);
                        return true;
                    case 4:
                        if(data == null)
                            return false;
                        // Returns true at once. The page receives the outcome only later, when
                        // complete runs: the boolean is wrapped in a TaskCallbackResultInfo,
                        // serialized and sent with status 1 under the captured callbackId. If
                        // serialization fails, only a stack trace is printed and the page receives
                        // nothing.
                        mExecutePluginUtil.completePlan(activity,data, new TaskFinishCallback() {

                            @Override
                            public void complete(boolean result) {
                                TaskCallbackResultInfo resultInfo = new TaskCallbackResultInfo();
                                resultInfo.taskStatus = result;
                                PajkLogger.info("task", "resultInfo=" + JsonMapper.pojo2json(resultInfo));
                                try {
                                    JSONObject jsonResultInfo = resultInfo.serialize();
                                    cordova.setResult(callbackId, jsonResultInfo, 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return true;
                    case 5:

                        // Null data makes both ids 0. Present data that lacks either key makes
                        // getLong throw, and analysisHybridParams reports that as an error.
                        long taskId = (null != data?data.getLong("taskId"):0);
                        long groupId = (null != data?data.getLong("groupId"):0);

                        cordova.deleteTask(taskId, groupId);
                        return true;
                    case 6:
                        // Acknowledged with true without doing anything, as are action 7 type 3
                        // and action 13 types 3 and 8.
                        return true;
                    case 7:
                        mExecutePluginUtil.gotoHealthPlanList(activity);
                        return true;
                    default:
                        break;
                }
                break;
            case 6:
                if (type == 1) {
                    ExecuteSchemeUtil.gotoMyInfo(activity, null, false);
                    return true;
                }
                break;
            case 7:
                switch (type) {
                    case 2:
                        // gotoMainActTab takes a tab index; this method uses 2, 3, 5 and 0 for
                        // actions 7, 12, 14 and 15.
                        mExecutePluginUtil.gotoMainActTab(activity, 2);
                        return true;
                    case 3:
                        return true;
                    default:
                        break;
                }
                break;
            case 8:
                switch (type) {
                    case 1:
                        if (data == null)
                            return false;
                        mSharePluginUtil.shareBySms(activity, data);
                        return true;
                    case 2:
                        cordova.closeActivity(0);
                        return true;
                    case 3:
                        // Passes the whole request object jo rather than data, so the helper can
                        // read top-level fields as well.
                        mExecutePluginUtil.gotoWebView(activity, activity, jo);
                        return true;
                    case 4:
                        // Replies only when a version object is available, but returns true either
                        // way, so the page may get no callback.
                        JSONObject ret1 = mExecutePluginUtil.getVersionCode(activity.getApplicationContext());
                        if (ret1 != null) {
                            cordova.setResult(callbackId, ret1, 1);
                        }
                        return true;
                    case 5:
                        cordova.doShare();
                        return true;
                    case 7:
                        // Types 7 and 8 quietly skip their call when data is null and still return
                        // true.
                        if (data != null)
                            cordova.changeShareData(data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString());
                        return true;
                    case 8:
                        if (data != null)
                            mExecutePluginUtil.gotoSystemBrowser(activity, data, "url");
                        return true;
                    case 9:
                        mExecutePluginUtil.gotoGetWXOpenId(activity);
                        return true;
                    // isPublic defaults to true. If data is present but lacks a boolean isPublic,
                    // the exception is caught, ret stays false and the upload is still configured
                    // as public. Example: {"isPublic":false} calls setUpLoadImg(false) and returns
                    // true.
                    case 10:
                        boolean isPublic = true;
                        try {
                            isPublic = data != null ? data.getBoolean("isPublic") : true;
                            ret = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cordova.setUpLoadImg(isPublic);
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                switch (type) {
                    case 1:
                        cordova.hideBackIcon();
                        return true;
                    case 2:
                        cordova.hideCloseIcon();
                        return true;
                    case 7:
                        String flag = "";
                        // Null data or a missing key leaves flag empty, so JS back handling is
                        // switched off; only the exact string "yes" turns it on.
                        try { flag = data.getString("catchBack"); } catch (Exception e) { e.printStackTrace(); }
                        cordova.useJsBack(flag.equals("yes"));
                        return true;
                    case 8:
                        cordova.showCloseIcon();
                        return true;
                    case 9:
                        String title = "";
                        try { title = data.getString("title"); } catch (Exception e) { e.printStackTrace(); }
                        // A missing or empty title leaves the current title unchanged, but the
                        // request still returns true.
                        if (!TextUtils.isEmpty(title)) cordova.setCordovaTitle(title);
                        return true;
                    case 11:
                        if (data == null)
                            return false;
                        cordova.showActionMenuIcon(data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString());
                        return true;
                    case 12:
                        cordova.hideActionMenuIcon();
                        return true;
                    default:
                        break;
                }
                break;
            case 10:
                if (type == 1) {
                    if (data == null) {
                        return false;
                    }
                    String serviceParams = data == null ? "" : (data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString());
                    MedicalSchemeWrapper.openDoctorDetail(activity, serviceParams);
                    return true;
                }
                break;
            case 12:
                if (type == 2) {
                    mExecutePluginUtil.gotoMainActTab(activity, 3);
                    return true;
                }
                break;
            case 13:
                switch (type) {
                    case 1:
                        mExecutePluginUtil.gotoWallet(activity, activity);
                        return true;
                    case 2:
                        // Same pattern as the version code: the card number is sent only when
                        // available, and true is returned regardless.
                        JSONObject result = mExecutePluginUtil.getCardNo(activity.getApplicationContext());
                        if (result != null) {
                            cordova.setResult(callbackId, result, 1);
                        }
                        return true;
                    case 3:
                    case 8:
                        return true;
                    case 4:
                        if (data == null)
                            return false;
                        // Receives the JSONObject itself, whereas changeShareData and
                        // showActionMenuIcon receive its string form.
                        cordova.shareAction(data);
                        return true;
                    case 5:
                        mExecutePluginUtil.gotoJF(activity);
                        return true;
                    case 6:
                        ExecuteSchemeUtil.gotoCouponList(activity);
                        return true;
                    case 7:
                        mExecutePluginUtil.gotoOrderList(activity);
                        return true;
                    default:
                        break;
                }
                break;
            case 14:
                switch (type) {
                    case 1:
                        mExecutePluginUtil.gotoMainActTab(activity, 5);
                        return true;
                    case 3:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoForum(activity, data);
                        return true;
                    case 4:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoPosts(activity, data);
                        return true;
                    case 5:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoInformationList(activity, data);
                        return true;
                    default:
                        break;
                }
                break;
            case 15:
                if (type == 1) {
                    mExecutePluginUtil.gotoMainActTab(activity, 0);
                    return true;
                }
                break;
            case 16:
                switch (type){
                    case 1:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoPayView(activity, data,cordova);
                        return true;
                    case 2:
                        if (data == null) {
                            return false;
                        }
                        // Both values must be present strings. A missing key throws JSONException
                        // and a non-string value fails the cast, and analysisHybridParams turns
                        // either into an error result. Example: result "F" is neither "I" nor "S",
                        // so the broadcast carries status 2.
                        String orderId = (String)data.get(KEY_ORDER_ID);
                        String result = (String)data.get(KEY_RESULT);
                        int status = PAYMENT_RESULT_WAIT_FOR_PAYING;
                        if (result.equals("I")) {
                            status = PAYMENT_RESULT_WAIT_FOR_PAYING;
                        }
                        else if (result.equals("S")) {
                            status = PAYMENT_RESULT_SUCCESSFUL;
                        }
                        else {
                            status = PAYMENT_RESULT_FAILED;
                        }
                        Intent intent = new Intent(ACTION_LOCAL_PAYMENT_RESULT);
                        intent.putExtra(KEY_ORDER_ID, orderId);
                        intent.putExtra(KEY_RESULT, status);
                        PajkLogger.info("PaymentResult", "order id = " + orderId + ", result = " + status);
                        // The broadcast stays inside the app process. This branch then breaks, so
                        // the request returns false even though the broadcast was sent.
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                        manager.sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
                break;
            case 17:
                switch (type) {
                    case 1:
                        mExecutePluginUtil.gotoShopMall(activity);
                        return true;
                    case 2:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoItemDetail(activity, data);
                        return true;
                    default:
                        break;
                }
                break;
            case 18:
                switch (type) {
                    case 1:
                    // Types 1 and 7 only acknowledge. Type 5 does nothing: it returns false when
                    // data is null and breaks with ret false otherwise.
                    case 7:
                        ret = true;
                        break;
                    case 2:
                        if (data == null) {
                            return false;
                        }
                        mExecutePluginUtil.gotoHealthCircleSendSubject(activity, data);
                        ret = true;
                        break;
                    case 5:
                        if (data == null) {
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 19:
                if (type == 1) {
                    mExecutePluginUtil.gotoPeriod(activity);
                    return true;
                }
                break;
            case 20:
                if (type == 1) {
                    mExecutePluginUtil.gotoStep_Count_Home(activity);
                    return true;
                }
                break;
            case 22:
                if (type == 1) {
                    ExecuteSchemeUtil.runScheme(activity);
                    return true;
                }
                break;
            default:
                // Also reached when action was missing from the request and left at 0.
                PajkLogger.info(TAG, "Action "+action+" not supported!");
                break;
        }
        return ret;
    }

}
