/*
 * Single entry point that opens a doctor chat from a JSON parameter string. It reads the doctor
 * id, fetches that doctor's IM target info, and caches the name and avatar in the local IM user
 * table. A background thread then saves or updates a DoctorProfile row, and control passes to the
 * first operator whose accepts returns true. The operators are tried in the order the constructor
 * adds them, with OldImDoctorImpl as the fallback. A failed request only shows a toast with the
 * error message.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DBManager;
import com.pingan.papd.medrn.imoperator.api.DoctorManagerApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的im功能的入口，这里负责获取医生信息，更新用户的信息
 */
public final class IMEntrance {
    /**
     * Built lazily by getInstance with a null check outside and inside the class lock.
     */
    private static IMEntrance instance;

    /**
     * 存放操作类的容器
     */
    private static ArrayList<ImOperatorInter> operators = new ArrayList<>();

    /**
     * Tried only when no operator in the list accepts the result.
     */
    private static ImOperatorInter defaultOperator;

    public static IMEntrance getInstance(){
        if (instance != null){
            return instance;
        }

        synchronized (IMEntrance.class){
            if (instance == null){
                instance = new IMEntrance();
            }
        }
        return instance;
    }

    private IMEntrance(){
        // The constructor runs once through getInstance, so the static list is filled once, and
        // list order is match priority.
        defaultOperator = new OldImDoctorImpl();
        operators.add(new PersonalDoctorImImpl());//私人医生
        operators.add(new ImSocalDoctorImpl());//社区医生
        operators.add(new ImRobotCoachDoctorImpl());//机器人教练
    }

    /**
     * 打开Im的入口
     */
    public void openDoctorIm(Context context, String param) {
        // An id that is absent or unreadable becomes 0, and the request is still sent with "0".
        long doctorId = parseDoctorId(param);

        DoctorManagerApiService.getTargetImByDoctorId("" + doctorId)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<TargetImDoctorResult>() {
                    @Override
                    public void accept(TargetImDoctorResult targetImDoctorResult) throws Exception {
                        try {
                            // The local IM user is written only when both name and avatar are
                            // non-empty. Errors here are caught so that the profile update and
                            // dispatch still run.
                            if (TextUtils.isEmpty(targetImDoctorResult.name) || TextUtils.isEmpty(targetImDoctorResult.imgUrl)) {
                            } else {
                                UserBasicInfo basicInfo = new UserBasicInfo();
                                basicInfo.uId = targetImDoctorResult.doctorId;
                                basicInfo.nickName = targetImDoctorResult.name;
                                basicInfo.userIconUrl = targetImDoctorResult.imgUrl;
                                RoomDatabase.getImUserDaoFact().updateOrInsertLocalImUser(basicInfo);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The profile save runs on its own thread no matter which operator later
                        // handles the jump.
                        new UpdateDoctorProfileThread(context, targetImDoctorResult).start();

                        //处理跳转
                        for (ImOperatorInter operator : operators) {
                            if (operator.accepts(targetImDoctorResult)) {
                                operator.jump(context, param, doctorId);
                                // Returning here keeps the fallback operator from also opening a
                                // chat.
                                return;
                            }
                        }
                        //旧的接口
                        if (defaultOperator.accepts(targetImDoctorResult)) {
                            defaultOperator.jump(context, param, doctorId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Only Exception subclasses produce a toast, and other Throwables are just
                        // printed.
                        if (throwable instanceof Exception){
                            Toast.makeText(context, ((Exception) throwable).getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 从json串中解析出医生id
     */
    private long parseDoctorId(String param) {
        // Example: {"doctorId":0,"chooseKey":"55"} gives 0 from doctorId, then 55 from chooseKey.
        // Empty, malformed or id-less input gives 0.
        long doctorId = 0l;
        if (TextUtils.isEmpty(param)) {
            return doctorId;
        }
        try {
            JSONObject object = new JSONObject(param);
            doctorId = toLong(getJsonValue(object, JsonKey.DOCTOR_ID));
            // chooseKey is read only when doctorId is missing, zero or negative.
            if (doctorId > 0) {
                return doctorId;
            }
            doctorId = toLong(getJsonValue(object, JsonKey.CHOOSE_KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorId;
    }

    private Object getJsonValue(JSONObject json, String jsonKey) throws JSONException {
        if (json == null) {
            return null;
        }
        if (TextUtils.isEmpty(jsonKey)) {
            return null;
        }
        // A missing key gives null, which toLong turns into 0.
        return json.has(jsonKey) ? json.get(jsonKey) : null;
    }

    /**
     * Long, Integer and numeric String values convert; anything else, such as a Double or null,
     * gives 0. Example: "123" gives 123, and "abc" gives 0 through the caught
     * NumberFormatException.
     */
    private long toLong(Object obj) {
        if (obj instanceof Long) {
            return ((Long) obj).longValue();
        } else if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        } else if (obj instanceof String) {
            try {
                return Long.parseLong((String) obj);
            } catch (NumberFormatException e) {
                return 0l;
            }
        } else {
            return 0l;
        }
    }

    /**
     * Runs the database work off the calling thread and logs any failure instead of passing it on.
     */
    public static class UpdateDoctorProfileThread extends Thread {

        private Context context;
        private DoctorProfile profile;

        public UpdateDoctorProfileThread(Context context, TargetImDoctorResult targetResult) {
            this.context = context;
            // The profile is built on the constructing thread, so run only touches the database.
            this.profile = toProfile(targetResult);
        }

        @Override
        public void run() {
            try {
                if (profile == null) {
                    return;
                }
                // Looks up the stored row by doctor_id to choose between insert and update.
                DoctorProfile oldProfile = (DoctorProfile) DBManager.getOrCreateDb(context)
                        .findFirst(Selector.from(DoctorProfile.class).where("doctor_id", "=", profile.doctorId));
                if (oldProfile == null) {
                    DBManager.getOrCreateDb(context).save(profile);
                } else {
                    // An existing row gets isCharged, imgUrl and ext from the new data before the
                    // update call.
                    oldProfile.isCharged = profile.isCharged;
                    oldProfile.imgUrl = profile.imgUrl;
                    oldProfile.ext = profile.ext;
                    DBManager.getOrCreateDb(context).update(oldProfile, WhereBuilder.b("doctor_id", "=", oldProfile.doctorId),
                            "isCharged", "img_url", "name", "ext");
                }
            } catch (Exception e) {
                PajkLogger.log("IMEntrance", "update doctor is charge fail");
                e.printStackTrace();
            }
        }

        private DoctorProfile toProfile(TargetImDoctorResult targetResult) {
            if (targetResult == null) {
                return null;
            }
            DoctorProfile profile = new DoctorProfile();
            profile.doctorId = targetResult.doctorId;
            profile.name = targetResult.name;
            profile.chargeLevel = targetResult.chargeLevel;
            profile.isCharged = targetResult.isCharged;
            profile.imgUrl = targetResult.imgUrl;
            // Called on the filled profile, after chargeLevel and isCharged are set.
            DoctorProfile.updateDoctorProfileByChargeLevel(profile);
            return profile;
        }
    }

    private interface JsonKey {
        String CHOOSE_KEY = "chooseKey";
        String DOCTOR_ID = "doctorId";
    }
}
