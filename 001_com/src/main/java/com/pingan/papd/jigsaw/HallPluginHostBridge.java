/*
 * Receives action calls from a plugin and runs the method of this class whose name matches the
 * action, passing the args map. Each method pulls typed values out of the map, then opens host
 * pages, shows toasts, loads images, sends tracking events, or drives a QuestionImgCamera.
 * popCameraOrGallery has to run before processCameraAndGalleryCallback, because the callback only
 * forwards results to the camera helper that the first call stores in mQuestionImgCamera. The
 * static getDLIntent builds an intent for choosing a questioner. getDLIntentValue lets string
 * extras in an optional nested intent replace the defaults.
 */
package com.pingan.papd.jigsaw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.image.loader.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.doctor.handler.LocalExceptionHandler;
import com.ixrovo.usercenter.util.ErrorMessages;
import com.pingan.common.EventTracker;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.activity.ChoiceQuestionerActivity;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.QuestionImgCamera;
import com.pingan.papd.R;
import com.pingan.papd.plugin.ReflectionUtil;
import com.pingan.papd.utils.PageRouter;
import com.ryg.dynamicload.DLPluginHostBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Host bridge for calls from the plugin to the host. Each request is
 * dispatched by reflection to the method of this class with the given name.
 */
public class HallPluginHostBridge extends DLPluginHostBridge{
    /**
     * Null until popCameraOrGallery gets a View under "rootView"; every such call replaces it.
     */
    private QuestionImgCamera mQuestionImgCamera;

    public HallPluginHostBridge(Context context) {
        super(context);
        
    }

    @Override
    public Object requestTrigger(String action, Object args) {
        // args must be a HashMap, or the cast throws ClassCastException before any dispatch.
        return ReflectionUtil.invokeMethod(this, action, (HashMap) args);
    }
    
    // 跳到Host的某个Activity
    public void jumpToMainActivity(HashMap<Object, Object> args){
        // The (int) cast unboxes an Integer: a missing key throws NullPointerException and any
        // other type throws ClassCastException.
        int pageIndex = (int) args.get("pageIndex");
        Intent intent= ConsultIntentFactory.createMainIntent(mContext, pageIndex);
        mContext.startActivity(intent);
    }

    // 统一处理一些异常情况
    public void handlerLocalException(HashMap<Object, Object> args){
        // "code" must hold an Integer, for the same unboxing reason as in jumpToMainActivity.
        int code = (int) args.get("code");
        String info = (String) args.get("value");
        LocalExceptionHandler.handle(code, mContext, info);
    }
    
    public void showErrorToast(HashMap<Object, Object> args){
        int code = (int) args.get("code");
        ToastUtil.show(mContext, ErrorMessages.getMessage(mContext, code));
    }
    
    public void loadImage(HashMap<Object, Object> args){
        ImageView imageview = (ImageView) args.get("imageView");
        String imageUrl = (String) args.get("imageUrl");
        // A 360*360 thumbnail path is derived from imageUrl, and the jtys_head drawable is passed
        // for both fallback image arguments.
        ImageLoader2.display(mContext, imageview, ImageUtils.getThumbnailFullPath(imageUrl, "360*360"), R.drawable.jtys_head, R.drawable.jtys_head);
    }
    
    public void onEvent(HashMap<Object, Object> args){
        // Any non-null eventID is sent as its toString value; a null one is ignored without a
        // call.
        if (null != args.get("eventID")) {
            EventTracker.onEvent(mContext, args.get("eventID").toString());
        }
    }
    
    public void onEventMap(HashMap<Object, Object> args){
        // The event is sent only when all three keys are present; "map" is cast to a raw Map.
        if (args.get("eventID") != null && args.get("eventName") != null && args.get("map") != null) {
            EventTracker.onEvent(mContext, args.get("eventID").toString(), args.get("eventName").toString(), (Map)args.get("map"));
        }
    }
    
    public void handlerException(HashMap<Object, Object> args) {
        // args is not read; every call opens the error page.
        PageRouter.openErrorPage(mContext);
    }

    public void popCameraOrGallery(HashMap<Object, Object> args){
        // Null args count as empty. At least one entry is needed, but no particular key is
        // required.
        int argsCount = args == null ? 0 : args.size();
        if (argsCount >= 1) {
            View rootView = null;
            Object rootObj = args.get("rootView");
            // Setup happens only when "rootView" holds a View; "activity" may stay null and is
            // passed on as it is.
            if (rootObj != null && rootObj instanceof View) {
                rootView = (View) rootObj;
            }
            
            Activity activity = null;
            Object activityObj = args.get("activity");
            if (activityObj instanceof Activity) {
                activity = (Activity) activityObj;
            }
            
            View hallHintImage = null;
            if (rootView != null) {
                // The upload hint view is looked up by tag inside rootView and may be null.
                hallHintImage = rootView.findViewWithTag("tv_question_medical_upload");
                mQuestionImgCamera = new QuestionImgCamera(activity, mContext, rootView); 
                mQuestionImgCamera.initCamreaPopListener();
                mQuestionImgCamera.initUpdateListener(hallHintImage); 
                mQuestionImgCamera.setOnImageUploadLisenter(mOnImageUploadLisenter);
            }
        }
    }

    public void processCameraAndGalleryCallback(HashMap<Object, Object> args){
        int argsCount = args == null ? 0 : args.size();
        if (argsCount >= 1) {
            // A missing or non-Integer code falls back to 0, and a missing intent to null.
            int requestCode = 0;
            Object requestCodeObj = args.get("requestCode");
            if (requestCodeObj instanceof Integer) {
                requestCode = (Integer) requestCodeObj;
            }

            int resultCode = 0;
            Object resultCodeObj = args.get("resultCode");
            if (resultCodeObj instanceof Integer) {
                resultCode = (Integer) resultCodeObj;
            }

            Intent intent = null;
            Object intentObj = args.get("intent");
            if (intentObj instanceof Intent) {
                intent = (Intent) intentObj;
            }
            
            // Results are ignored if popCameraOrGallery has not yet created the helper.
            if (mQuestionImgCamera != null) {
                mQuestionImgCamera.callback(requestCode, resultCode, intent);
            }
        }
    }

    // 一些辅助方法
    public static Intent getDLIntent(HashMap<String, Object> args) {
        Intent intent = new Intent((Context) args.get("context"), ChoiceQuestionerActivity.class);
        ChooseDoctorQuery chooseDoctorQuery = new ChooseDoctorQuery();
        // The default query carries the fast-consult feature mask. chooseKey is always overwritten
        // with "description", even when the nested intent supplies the query.
        chooseDoctorQuery.chooseFeature = SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask();
        ChooseDoctorQuery chooseDoctorQueryValue = getDLIntentValue(args, "key_choose_doctor_query", chooseDoctorQuery);
        chooseDoctorQueryValue.chooseKey = (String) args.get("description");
        intent.putExtra("key_choose_doctor_query", chooseDoctorQueryValue);
        // serviceType decides the default consult features. For example, an extra "3" gives 3, and
        // the defaults for type 3 are used unless "key_consult_feature" is also supplied.
        Integer serviceType = getDLIntentValue(args, "service_type", 0);
        intent.putExtra("service_type", serviceType.intValue());
        intent.putExtra("key_consult_feature",
                (ConsultFeatures) getDLIntentValue(args, "key_consult_feature", ConsultFeatureManager.getInstance().getDefaultConsultFeatures(serviceType.intValue())));
        ChiefComplaintParam chiefComplaintParam = getDLIntentValue(args, "chief_complaint_param", new ChiefComplaintParam());
        // description and imgUrl always overwrite whatever the nested intent supplied.
        chiefComplaintParam.description = (String) args.get("description");
        chiefComplaintParam.medicalRecordImgUrl = (String) args.get("imgUrl");
        intent.putExtra("chief_complaint_param", chiefComplaintParam);
        return intent;
    }

    @SuppressWarnings({"unchecked"})
    public static <T> T getDLIntentValue(HashMap<String, Object> args, String key, T defaultValue) {
        // Only a String extra under key in the nested "intent" counts; if it is absent or empty,
        // the default is returned.
        if (args.get("intent") != null) {
            String chooseDoctorQuery = ((Intent) args.get("intent")).getStringExtra(key);
            if (!TextUtils.isEmpty(chooseDoctorQuery)) {
                // defaultValue must be non-null, since its runtime class picks the parse. An
                // Integer default parses the text as a number, so "12" gives 12 and non-numeric
                // text throws NumberFormatException. Any other default is parsed as JSON into that
                // class.
                if (defaultValue.getClass().equals(Integer.class)) {
                    return (T) new Integer(chooseDoctorQuery);
                } else {
                    return (T) JSON.parseObject(chooseDoctorQuery, defaultValue.getClass());
                }
            }
        }
        return defaultValue;
    }
    
	/**
	 * Initialized as the object is constructed, so the listener already holds this bridge before
	 * popCameraOrGallery hands it to the camera helper.
	 */
	private QuestionImgCamera.ImageUploadListener mOnImageUploadLisenter = new HostBridgeUploadListener(this);
}
