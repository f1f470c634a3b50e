/*
 * Fills in a missing name or avatar on consult IM messages by querying the doctor-info API.
 * needsDoctorInfo decides whether a message qualifies; fillDoctorInfo parses the box code as a
 * doctor ID, calls FurureDoctorApi and maps the reply back onto the same model. One shared
 * instance forwards each DoctorInfo it receives to the callback set through setCallback.
 */
package com.ixrovo.modulemessage.im.consult.interceptor;

import android.text.TextUtils;

import com.ixrovo.modulemessage.im.IMMessageModel;
import com.ixrovo.modulemessage.im.consult.api.FurureDoctorApi;
import com.ixrovo.modulemessage.im.consult.entity.DoctorInfo;
import com.ixrovo.modulemessage.im.consult.entity.DoctorInfoResponse;
import com.ixrovo.modulemessage.im.consult.entity.QueryDoctorParam;
import com.pingan.api.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class IMMessageInterceptor {

    private IImUserDBCallback callback;

    private IMMessageInterceptor() {
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static IMMessageInterceptor INSTANCE = new IMMessageInterceptor();
    }

    public static IMMessageInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCallback(IImUserDBCallback callback) {
        this.callback = callback;
    }

    public boolean needsDoctorInfo(IMMessageModel model) {
        if (model == null) {
            return false;
        }
        // Only messages with msg_type 1 are enriched; every other type passes through.
        if (model.msg_type != 1){
            return false;
        }
        String name = model.msg_box_name;
        String avatar = model.msg_box_icon;
        // A message qualifies when either the name or the icon is null or empty.
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(avatar);
    }

    public Observable<IMMessageModel> fillDoctorInfo(final IMMessageModel model) {
        if (!needsDoctorInfo(model)) {
            return Observable.just(model);
        }
        String doctorId = model.msg_box_code;
        long code = 0;
        // A null or non-numeric box code throws NumberFormatException and leaves code at 0; for
        // example "abc" gives 0, while "123" gives 123.
        try {
            code = Long.parseLong(doctorId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An ID of 0 means there is no usable doctor ID, so the model is emitted unchanged and no
        // request is made.
        if (code == 0) {
            return Observable.just(model);
        }

        QueryDoctorParam param = new QueryDoctorParam.Builder()
                .doctorId(code)
                .serveFrom("msgBox")
                .build();

        return FurureDoctorApi.getDoctorInfo(param)
                .map(new Function<ApiResponse<DoctorInfoResponse>,  IMMessageModel>(){
                    @Override
                    public  IMMessageModel apply(ApiResponse<DoctorInfoResponse> response) throws Exception {
                        // A reply without content or without doctor info yields the model as it
                        // was; errors from the request itself are not caught here and pass
                        // downstream.
                        DoctorInfoResponse r = response.content;
                        if (r == null) {
                            return model;
                        }
                        DoctorInfo info = r.getDoctorInfo();
                        if (info == null) {
                            return model;
                        }
                        // updateModel changes the given model in place, so newModel is the same
                        // object; the callback is told only when info was found.
                        final IMMessageModel newModel = updateModel(model, info);
                        notifyCallback(info);
                        return newModel;
                    }
                });
    }

    private void notifyCallback(DoctorInfo info) {
        if (info == null) {
            return;
        }
        if (callback != null) {
            callback.onDoctorInfo(info);
        }
    }

    private static IMMessageModel updateModel(final IMMessageModel model, DoctorInfo info) {
        if (info == null) {
            return model;
        }
        if (model == null) {
            return null;
        }
        // Both fields are overwritten from info, whatever they held before.
        model.msg_box_icon = info.getAvatar();
        model.msg_box_name = info.getDoctorName();
        return model;
    }

    public interface IImUserDBCallback {
        void onDoctorInfo(DoctorInfo doctorInfo);
    }
}
