/*
 * Routes a doctor-detail scheme, passed as JSON text, to a page through two public entry points.
 * dispatchJump uses the scheme's serviceType when it is nonzero. When it is zero, it first asks
 * the server for the service type and jumps when the answer arrives. dispatchDoctorScheme routes
 * on a "type" field instead: it auto-detects the doctor kind, runs the service check, or opens the
 * private-doctor page. jumpByServiceType is the shared last step. Service type 11 goes to a
 * configured H5 page. Any other value first makes sure the doctor exists in the local IM user
 * table, then opens the RN detail page.
 */
package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.ServiceCheck;
import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.ui.repository.service.ConsultApiService;
import com.pingan.papd.medrn.imoperator.api.DoctorManagerApiService;
import com.pingan.plugin.rn.util.JSONObjectUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.fentanex.util.JsonMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生详情跳转路由
 * 1.先服务状态轮询接口查询，跳转
 */
public class DoctorDetailJumpDispatcherManager {
    private interface IConsult {

        @Retention(RetentionPolicy.SOURCE)
        @interface ServiceType {
        }
    }

    /**
     * Field names read from the scheme JSON by the getters below.
     */
    private interface JsonKey {
        String SERVICE_TYPE = "serviceType";
        String DOCTOR_ID = "doctorId";
        String CHOOSE_KEY = "chooseKey";
        String USER_TAG_MASK = "userTagMask";
        String SOURCE_FROM_MASK = "sourceFromMask";
        String QUEUE_PRIORITY = "queuePriority";
        String PROCESS_MASK = "processMask";
        String IS_FREE = "isFree";
    }

    /**
     * Created on the first getInstance call; the manager keeps no other state, so every call works
     * only on its arguments.
     */
    private static DoctorDetailJumpDispatcherManager instance;

    public static DoctorDetailJumpDispatcherManager getInstance() {
        if (instance == null) {
            instance = new DoctorDetailJumpDispatcherManager();
        }
        return instance;
    }

    private DoctorDetailJumpDispatcherManager() {

    }

    /**
     * Returns true for a zero serviceType as soon as the asynchronous check is started, so true
     * means the routing began, not that a page opened. A nonzero type such as
     * {"doctorId":5,"serviceType":11} jumps right away and returns that dispatcher's result.
     */
    public boolean dispatchJump(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        try {
            // Malformed JSON throws here and makes the method return false.
            JSONObject jsonObject = new JSONObject(scheme);
            int serviceType = getServiceType(jsonObject);
            long doctorId = getDoctorId(jsonObject);
            //未指定服务类型时先查询服务状态再跳转
            if (serviceType != 0) {
                return jumpByServiceType(context, scheme, serviceType, doctorId);
            } else {
                queryAndJump(context, scheme, doctorId);
                return true;
            }
        } catch (JSONException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return false;
    }

    private void queryAndJump(final Context context, final String scheme, final long doctorId) {
        // The query carries only the doctor id, while the features carry the rest of the scheme's
        // parameters (see buildConsultFeatures).
        PollingQuery pollingQuery = buildPollingQuery(doctorId);
        ConsultFeatures consultFeatures = buildConsultFeatures(scheme);
        ConsultApiService consultApiService = new ConsultApiService();
        consultApiService.checkService(pollingQuery, consultFeatures)
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<ServiceCheck>() {
                    @Override
                    public void accept(ServiceCheck serviceCheck) throws Exception {
                        // Runs in the subscriber, so the jump result can no longer reach the
                        // original caller and is dropped.
                        jumpByServiceType(context, scheme, serviceCheck.getServiceType(), doctorId);
                    }
                }, new Consumer<Throwable>() {
                    // On a failed check no page is opened.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 根据医生类型跳转
     *
     * @param doctorId    医生id
     */
    private boolean jumpByServiceType(Context context, String scheme, int serviceType, long doctorId) {
        // H5DetailJumpDispatcher opens a configured link and does not use doctorId.
        if (11 == serviceType) {
            return new H5DetailJumpDispatcher().dispatch(context, doctorId);
        }
        // Only starts the user fetch when needed; the RN page opens without waiting for it.
        ensureImUser(context, doctorId);
        return new RNDetailJumpDispatcher().dispatch(context, scheme);
    }

    /**
     * Prefers doctorId and falls back to chooseKey only when doctorId is not positive. For
     * example, {"doctorId":-1,"chooseKey":456} gives 456. The fallback value is returned without a
     * positivity check.
     */
    private long getDoctorId(JSONObject jsonObject) throws JSONException {
        long doctorId = JSONObjectUtil.getLong(jsonObject, JsonKey.DOCTOR_ID);
        if (doctorId > 0)
            return doctorId;
        doctorId = JSONObjectUtil.getLong(jsonObject, JsonKey.CHOOSE_KEY);
        return doctorId;
    }

    private int getServiceType(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, JsonKey.SERVICE_TYPE);
    }

    /**
     * Like its neighbours, this reads one field through JSONObjectUtil with no default or range
     * check of its own.
     */
    private int getUserTagMask(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, JsonKey.USER_TAG_MASK);
    }

    private int getSourceFromMask(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, JsonKey.SOURCE_FROM_MASK);
    }

    private int getQueuePriority(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, JsonKey.QUEUE_PRIORITY);
    }

    private int getProcessMask(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, JsonKey.PROCESS_MASK);
    }

    private boolean isFree(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getBoolean(jsonObject, JsonKey.IS_FREE);
    }


    private PollingQuery buildPollingQuery(long doctorId) {
        PollingQuery pollingQuery = new PollingQuery();
        pollingQuery.doctorId = doctorId;
        // rateFlag is always sent as 0 from here.
        pollingQuery.rateFlag = 0;
        return pollingQuery;
    }


    /**
     * Builds the features in one of two ways. If the scheme carries a "consultFeatures" JSON
     * object, it is mapped whole and the top-level fields are ignored. Otherwise the features are
     * assembled field by field from the top level. Returns null for an empty scheme or unparseable
     * JSON. If one of the getters throws, the partly filled object is still returned.
     */
    private ConsultFeatures buildConsultFeatures(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        JSONObject jsonObject = null;
        ConsultFeatures consultFeatures = null;
        try {
            jsonObject = new JSONObject(scheme);
            Object consultFeatureObj = JSONObjectUtil.getObject(jsonObject, "consultFeatures");
            //协议已经直接传入脚本的服务类型对象了
            if (consultFeatureObj instanceof JSONObject) {
                consultFeatures = JsonMapper.json2pojo(consultFeatureObj.toString(), ConsultFeatures.class);
                return consultFeatures;
            }
            consultFeatures = new ConsultFeatures();
            consultFeatures.userTagMask = getUserTagMask(jsonObject);
            consultFeatures.serviceType = getServiceType(jsonObject);
            consultFeatures.sourceFromMask = getSourceFromMask(jsonObject);
            consultFeatures.queuePriority = getQueuePriority(jsonObject);
            consultFeatures.processMask = getProcessMask(jsonObject);
            consultFeatures.isFree = isFree(jsonObject);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return consultFeatures;
    }

    private int getType(JSONObject jsonObject) throws JSONException {
        return JSONObjectUtil.getInt(jsonObject, "type");
    }

    /**
     * Routes on "type": -1 (absent) auto-detects, 0 and 1 run the service check, 2 opens the
     * private-doctor RN page, and anything else is logged and rejected. True means the route was
     * started, not that a page opened. For example, {"doctorId":7,"type":2} returns true whatever
     * the private dispatcher reports.
     */
    public boolean dispatchDoctorScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        JSONObject schemeJO = null;
        try {
            schemeJO = new JSONObject(scheme);
            int type = -1;
            // The has() check makes an absent type map to -1; an explicit -1 is routed the same
            // way.
            if (schemeJO.has("type")) {
                type = getType(schemeJO);
            }
            long doctorId = getDoctorId(schemeJO);
            // A missing or non-positive id, including one that came from chooseKey, is rejected
            // before any network call.
            if (doctorId <= 0) {
                return false;
            }
            switch (type) {
                case -1: //协议没有指定类型自动获取
                    // The processor looks the doctor up and reopens a scheme with a concrete type;
                    // see DoctorTypeSchemeProcessor.
                    DoctorTypeSchemeProcessor processor = new DoctorTypeSchemeProcessor(context, doctorId, schemeJO);
                    processor.fetchAndDispatch();
                    break;
                case 0: //咨询医生
                case 1: { //约诊医生
                    // Unlike dispatchJump, a serviceType present in the scheme does not skip the
                    // server check here; it is only sent along inside the features.
                    queryAndJump(context, scheme, doctorId);
                    break;
                }
                case 2: { //私人医生
                    RNPersonDetailJumpDispatcher dispatcher1 = new RNPersonDetailJumpDispatcher();
                    dispatcher1.dispatch(context, scheme);
                    break;
                }
                default:
                    PajkLogger.log(DoctorDetailJumpDispatcherManager.class.getSimpleName(), "doctor detail scheme type not support!!!!!!!");
                    return false;
            }
            return true;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    /**
     * Public, and the first step before every RN detail jump. A cache hit for doctorId does
     * nothing, and a miss starts a background fetch.
     */
    public void ensureImUser(Context context, long doctorId) {
        UserBasicInfo localImUser = RoomDatabase.getImUserDaoFact().getLocalImUser(doctorId);
        if (localImUser == null) {
            fetchAndSaveDoctor(context, doctorId);
        }
    }

    /**
     * Fetches the doctor's IM profile and stores the uid, name and avatar locally, so later
     * ensureImUser calls find it.
     */
    private void fetchAndSaveDoctor(final Context context, final long doctorId) {
        DoctorManagerApiService.getTargetImByDoctorId(doctorId + "")
                .compose(RxApiResponseHelper.handleResponse(context))
                .subscribe(new Consumer<TargetImDoctorResult>() {
                    @Override
                    public void accept(TargetImDoctorResult result) throws Exception {
                        saveDoctorInfo(result);
                    }

                    public void saveDoctorInfo(TargetImDoctorResult result) throws Exception {
                        try {
                            // A profile without a name or avatar is not stored, so the next
                            // ensureImUser for this doctor fetches again.
                            if (TextUtils.isEmpty(result.name) || TextUtils.isEmpty(result.imgUrl)) {
                                return;
                            }
                            UserBasicInfo userBasicInfo = new UserBasicInfo();
                            // The stored uid comes from the response, not from the requested
                            // doctorId.
                            userBasicInfo.uId = result.doctorId;
                            userBasicInfo.nickName = result.name;
                            userBasicInfo.userIconUrl = result.imgUrl;
                            RoomDatabase.getImUserDaoFact().updateOrInsertLocalImUser(userBasicInfo);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logError(e);
                    }

                    public void logError(Throwable e) throws Exception {
                        ThrowableExtension.printStackTrace(e);
                    }
                });
    }
}
