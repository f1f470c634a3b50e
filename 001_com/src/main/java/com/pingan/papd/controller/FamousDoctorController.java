package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.DMDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentBizOrderBriefList;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorList;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.Hospital;
import com.ixrovo.hm.sdk.android.entity.HospitalList;
import com.ixrovo.hm.sdk.android.entity.ProvinceInfo;
import com.ixrovo.hm.sdk.android.entity.ProvinceInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.entity.DepartmentInfoWrap;
import com.pingan.papd.entity.HospitalInfoWrap;
import com.pingan.papd.entity.MallProvinceWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the famous doctors for the famous doctor screens and posts each result to the screen's
 * handler: what 600 for a doctor list, with the list in obj; arg1 holds the error code of a failed
 * load (0 when it succeeded). The famous doctors list screen's filter and page loads answer in the
 * same way: 100 the provinces (MallProvinceWrap), 200 the departments (DepartmentInfoWrap), 300
 * the hospitals of a province (HospitalInfoWrap), 400 a page of famous doctors (FamousDoctor) and
 * 700 the consult context of the doctor picked for the user; the history screen's page of the
 * user's appointments with famous doctors (DoctorAppointmentBizOrderBriefInfo) comes as 800.
 */
public class FamousDoctorController {

    public static final int MSG_DOCTOR_LIST = 600;
    public static final int MSG_REGION_LIST = 100;
    public static final int MSG_DEPARTMENT_LIST = 200;
    public static final int MSG_HOSPITAL_LIST = 300;
    public static final int MSG_FAMOUS_DOCTORS = 400;
    public static final int MSG_GUIDER_INFO = 700;
    public static final int MSG_APPOINTMENT_HISTORY = 800;

    private final Context context;
    private final Handler handler;

    public FamousDoctorController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Loads the famous doctors named by the query's doctor ids. */
    public void loadDoctorList(FamousDoctorQuery query) {
        NetManager.getInstance(context).doGetMoreFamousDoctors(query, new OnResponseListener<FamousDoctorInfoList>() {
            @Override
            public void onComplete(boolean isSuccess, FamousDoctorInfoList list, int code, String msg) {
                if (isSuccess) {
                    post(MSG_DOCTOR_LIST, 0, list == null ? null : list.value);
                } else {
                    post(MSG_DOCTOR_LIST, code == 0 ? 1 : code, null);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_DOCTOR_LIST, code == 0 ? 1 : code, null);
            }
        });
    }

    /** The provinces of the region filter. */
    public void loadRegionList() {
        NetManager.getInstance(context).doGetProvinceList(new ResultListener(this, MSG_REGION_LIST));
    }

    /** The departments of the famous doctors (department filter). */
    public void loadDepartmentList() {
        NetManager.getInstance(context).doGetAllFamousDepartments(new ResultListener(this, MSG_DEPARTMENT_LIST));
    }

    /** The hospitals of a province (hospital filter). */
    public void loadHospitalList(String provCode) {
        NetManager.getInstance(context).doGetHospitalList(provCode, new ResultListener(this, MSG_HOSPITAL_LIST));
    }

    /** One page of the famous doctors that match the query's filters. */
    public void queryFamousDoctors(DMDoctorQuery query) {
        NetManager.getInstance(context).doGetFamousDoctor(query, new ResultListener(this, MSG_FAMOUS_DOCTORS));
    }

    /** The consult context with a doctor (0: the doctor the service picks for the user). */
    public void getDoctorGuiderInfo(long doctorId) {
        NetManager.getInstance(context).doGetConsultingContext(doctorId, new ConsultFeatures(),
                new ResultListener(this, MSG_GUIDER_INFO));
    }

    /** One page (from 1) of the user's appointments with famous doctors. */
    public void loadAppointmentHistory(int pageIndex, int pageSize) {
        NetManager.getInstance(context).doGetDoctorAppointmentBizOrderList(pageIndex, pageSize,
                new ResultListener(this, MSG_APPOINTMENT_HISTORY));
    }

    /** Posts an answer under what: the lists as the screens' wrapped entries, else as it came. */
    static class ResultListener implements OnResponseListener<Object> {
        private final FamousDoctorController controller;
        private final int what;

        ResultListener(FamousDoctorController controller, int what) {
            this.controller = controller;
            this.what = what;
        }

        @Override
        public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
            if (!isSuccess) {
                controller.post(what, code == 0 ? 1 : code, null);
                return;
            }
            Object result = obj;
            if (obj instanceof ProvinceInfoList) {
                List<MallProvinceWrap> list = new ArrayList<MallProvinceWrap>();
                if (((ProvinceInfoList) obj).value != null) {
                    for (ProvinceInfo info : ((ProvinceInfoList) obj).value) {
                        list.add(new MallProvinceWrap(info));
                    }
                }
                result = list;
            } else if (obj instanceof DepartmentInfoList) {
                List<DepartmentInfoWrap> list = new ArrayList<DepartmentInfoWrap>();
                if (((DepartmentInfoList) obj).value != null) {
                    for (DepartmentInfo info : ((DepartmentInfoList) obj).value) {
                        list.add(new DepartmentInfoWrap(info));
                    }
                }
                result = list;
            } else if (obj instanceof HospitalList) {
                List<HospitalInfoWrap> list = new ArrayList<HospitalInfoWrap>();
                if (((HospitalList) obj).value != null) {
                    for (Hospital info : ((HospitalList) obj).value) {
                        list.add(new HospitalInfoWrap(info));
                    }
                }
                result = list;
            } else if (obj instanceof DoctorAppointmentBizOrderBriefList) {
                result = ((DoctorAppointmentBizOrderBriefList) obj).doctorAppointmentBizOrderBriefInfoList;
            } else if (obj instanceof FamousDoctorList) {
                result = ((FamousDoctorList) obj).value;
            }
            controller.post(what, 0, result);
        }

        @Override
        public void onInernError(int code, String msg) {
            controller.post(what, code == 0 ? 1 : code, null);
        }
    }

    private void post(int what, int arg1, Object obj) {
        Message message = handler.obtainMessage(what, arg1, 0, obj);
        handler.sendMessage(message);
    }
}
