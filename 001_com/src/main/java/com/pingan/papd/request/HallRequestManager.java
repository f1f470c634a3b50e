package com.pingan.papd.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DepartmentAllInfoList;
import com.ixrovo.hm.sdk.android.entity.TagDoctorsListArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Loads the data of the hall tab from the gateway and posts each answer to the tab's handler:
 * what names the data, arg1 is 0 on success or the gateway's code, obj is the data.
 * 1000 banner booth (RCBooth), 1001 departments (List of DepartmentAllInfo), 1003 notice booth
 * (RCBooth), 1004 hall context (HallContext), 1005 the family doctor (DoctorInfo), 1006
 * doctor-activity booth (RCBooth), 1007 doctors by tag (List of TagDoctorsList), 1008 the
 * consult-center booth (RCBooth).
 */
public class HallRequestManager {

    public static final int MSG_BANNER = 1000;
    public static final int MSG_DEPARTMENTS = 1001;
    public static final int MSG_NOTICE = 1003;
    public static final int MSG_HALL_CONTEXT = 1004;
    public static final int MSG_FAMILY_DOCTOR = 1005;
    public static final int MSG_DOC_ACTIVE = 1006;
    public static final int MSG_TAG_DOCTORS = 1007;
    public static final int MSG_CONSULT_CENTER = 1008;

    /** Booth codes of the hall's banner, its notice line and its doctor activities. */
    public static final String BOOTH_BANNER = "BANNER_INQUIRY_HALL";
    public static final String BOOTH_NOTICE = "BANNER_INQUIRY_HALL_WORD";
    public static final String BOOTH_DOC_ACTIVE = "APP_INQUIRY_DOCTOR_ACTIVE";

    private final Context context;
    private final Handler handler;

    public HallRequestManager(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    private NetManager net() {
        return NetManager.getInstance(context);
    }

    public void loadHallData() {
        net().doGetHallContext(new Poster(MSG_HALL_CONTEXT));
    }

    public void loadDepartments() {
        net().doGetDepartmentListWithSetting(new Poster(MSG_DEPARTMENTS));
    }

    public void loadNotice() {
        net().doGetBooth(BOOTH_NOTICE, new Poster(MSG_NOTICE));
    }

    public void loadBanner() {
        net().doGetBooth(BOOTH_BANNER, new Poster(MSG_BANNER));
    }

    public void loadTagDoctors() {
        net().doGetHallDoctorsByTag(new Poster(MSG_TAG_DOCTORS));
    }

    public void loadDocActive() {
        net().doGetBooth(BOOTH_DOC_ACTIVE, new Poster(MSG_DOC_ACTIVE));
    }

    public void loadConsultCenter(String boothCode) {
        net().doGetBooth(boothCode, new Poster(MSG_CONSULT_CENTER));
    }

    /** Asks for the bound family doctor with every status (online, sold out). */
    public void requestFamilyDoctor(long doctorId) {
        net().doGetDoctorInfoWithAllStatus(doctorId, new Poster(MSG_FAMILY_DOCTOR));
    }

    /** Posts one answer; lists come out of their response wrappers. */
    private class Poster implements OnResponseListener<Object> {
        private final int what;

        Poster(int what) {
            this.what = what;
        }

        @Override
        public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
            Object data = obj;
            if (obj instanceof DepartmentAllInfoList) {
                data = ((DepartmentAllInfoList) obj).value;
            } else if (obj instanceof TagDoctorsListArrayResp) {
                data = ((TagDoctorsListArrayResp) obj).value;
            }
            post(isSuccess ? 0 : (code == 0 ? -1 : code), isSuccess ? data : msg);
        }

        @Override
        public void onInernError(int code, String msg) {
            post(code == 0 ? -1 : code, msg);
        }

        private void post(int result, Object data) {
            Message message = handler.obtainMessage(what);
            message.arg1 = result;
            message.obj = data;
            handler.sendMessage(message);
        }
    }
}
