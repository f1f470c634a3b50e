package com.pingan.consultation.request;

import android.content.Context;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.StringResp;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the gateway for the auth code that the call SDK's authorization-required notice wants
 * (its user URI and nonce, valid for the given seconds). The answer (a StringResp) goes to the
 * handler as msg.obj; a failed request sends nothing.
 */
public class AuthCodeRequest {

    private static final String TAG = "AuthCodeRequest";

    private final Context context;
    private final NoLeakHandler handler;

    public AuthCodeRequest(Context context, NoLeakHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void requestAuthCode(String uri, String nonce, long validSeconds) {
        Request request = new Request.Builder()
                .setApiName("consult.getVideoAuthCode")
                .addParam("uri", uri)
                .addParam("nonce", nonce)
                .addParam("expire", String.valueOf(validSeconds))
                .build();
        JKSyncRequest.requestApiObservable(request, StringResp.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<StringResp>>() {
                    @Override
                    public void accept(ApiResponse<StringResp> response) {
                        if (response != null && response.content != null) {
                            Message msg = handler.obtainMessage();
                            msg.obj = response.content;
                            handler.sendMessage(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        PajkLogger.error(TAG, "requestAuthCode: " + e.getMessage());
                    }
                });
    }
}
