package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.entity.RespBaseField;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.AbstractNetCallback;
import com.ixrovo.hm.sdk.android.listener.NetTaskListener;
import com.ixrovo.hm.sdk.android.listener.OnGetHealthCenterUserInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.ixrovo.hm.sdk.android.listener.OnNetListener;
import com.ixrovo.hm.sdk.android.listener.OnQuitConsultingQueueListener;
import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Hands the result of a NetManager call to the success/error callbacks of the newer screens
 * (HttpCallback, AbstractNetCallback, a typed OnResponseListener).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class CallbackAdapter implements OnResponseListener, OnGetUserProfileLisener {
    private final HttpCallback httpCallback;
    private final AbstractNetCallback netCallback;

    CallbackAdapter(HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
        this.netCallback = null;
    }

    CallbackAdapter(AbstractNetCallback netCallback) {
        this.httpCallback = null;
        this.netCallback = netCallback;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (isSuccess) {
            if (httpCallback != null) {
                httpCallback.onSuccess(data);
            }
            if (netCallback != null) {
                netCallback.onSuccess(data);
            }
        } else {
            onInernError(code, msg);
        }
    }

    @Override
    public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
        onComplete(isSuccess, (Object) data, code, msg);
    }

    @Override
    public void onInernError(int code, String msg) {
        if (httpCallback != null) {
            httpCallback.onError(code, msg);
        }
        if (netCallback != null) {
            netCallback.onError(code, msg);
        }
    }

    /** An OnResponseListener of the login info, as doInitLoginInfo's listener. */
    static class InitLoginInfo implements OnInitLoginInfoListener {
        private final OnResponseListener<MediatorEntity> sink;

        InitLoginInfo(OnResponseListener<MediatorEntity> sink) {
            this.sink = sink;
        }

        @Override
        public void onComplete(boolean isSuccess, MediatorEntity data, int code, String msg) {
            if (sink != null) {
                sink.onComplete(isSuccess, data, code, msg);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            if (sink != null) {
                sink.onInernError(code, msg);
            }
        }
    }

    /** An OnResponseListener of the health center user info, as its call's listener. */
    static class HealthCenterUserInfoListener implements OnGetHealthCenterUserInfoListener {
        private final OnResponseListener sink;

        HealthCenterUserInfoListener(OnResponseListener sink) {
            this.sink = sink;
        }

        @Override
        public void onComplete(boolean isSuccess, HealthCenterUserInfo data, int code, String msg) {
            if (sink != null) {
                sink.onComplete(isSuccess, data, code, msg);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            if (sink != null) {
                sink.onInernError(code, msg);
            }
        }
    }

    /** Hands the result to an OnNetListener: the data on success, the code and reason otherwise. */
    static class NetListener implements OnResponseListener {
        private final OnNetListener sink;

        NetListener(OnNetListener sink) {
            this.sink = sink;
        }

        @Override
        public void onComplete(boolean isSuccess, Object data, int code, String msg) {
            if (sink == null) {
                return;
            }
            if (isSuccess) {
                sink.onHttpSuccess(code, data);
            } else {
                sink.onHttpErr(code, msg);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            if (sink != null) {
                sink.onHttpErr(code, msg);
            }
        }
    }

    /** Hands the result to a NetTaskListener as a RespBaseField, or the failure's code. */
    static class TaskListener implements OnResponseListener {
        private final NetTaskListener sink;

        TaskListener(NetTaskListener sink) {
            this.sink = sink;
        }

        @Override
        public void onComplete(boolean isSuccess, Object data, int code, String msg) {
            if (sink == null) {
                return;
            }
            if (isSuccess) {
                RespBaseField result = new RespBaseField();
                result.code = code;
                result.message = msg;
                result.data = data;
                sink.onSuccess(result);
            } else {
                sink.onFailure(code);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            if (sink != null) {
                sink.onFailure(code);
            }
        }
    }

    /** Hands whether the consult queue was left to an OnQuitConsultingQueueListener. */
    static class QuitConsultingQueue implements OnResponseListener {
        private final OnQuitConsultingQueueListener sink;

        QuitConsultingQueue(OnQuitConsultingQueueListener sink) {
            this.sink = sink;
        }

        @Override
        public void onComplete(boolean isSuccess, Object data, int code, String msg) {
            if (sink != null) {
                sink.onComplete(isSuccess, Boolean.TRUE.equals(data), code, msg);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            if (sink != null) {
                sink.onInernError(code, msg);
            }
        }
    }
}
