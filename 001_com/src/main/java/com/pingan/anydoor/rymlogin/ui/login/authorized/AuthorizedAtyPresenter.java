/*
 * Fetches an auth token for a client id, app id and auth code through LoginModel, and reports the
 * result to the authorized-activity view. The progress bar is shown before the request and hidden
 * on every callback path. A non-empty token is passed to startIntent. An empty token, a server
 * error message or a network failure each show a toast instead. release does nothing.
 */
package com.pingan.anydoor.rymlogin.ui.login.authorized;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.sdk.login.bean.GetTokenResult;
import com.pingan.anydoor.rymlogin.sdk.login.model.LoginModel;

public class AuthorizedAtyPresenter implements LoginContract.IAuthorizedAtyPresenter {
    private Context context;
    /**
     * Each presenter builds its own model, and the constructor initialises it with the context
     * before any request can be made.
     */
    private LoginContract.IYZTLoginModel loginModel = new LoginModel();
    private LoginContract.IAuthorizedAty authorizedAty;

    public AuthorizedAtyPresenter(Context context, LoginContract.IAuthorizedAty authorizedAty) {
        loginModel.init(context);
        this.authorizedAty = authorizedAty;
        this.context = context;
    }

    @Override
    public void getToken(String clientId, String appId, String authCode) {
        authorizedAty.showAuthProbar();
        loginModel.getAuthToken(context, clientId, appId, authCode, new BaseCallback(){

            @Override
            public void success(Object obj){
                GetTokenResult result = (GetTokenResult) obj;
                handleTokenResult(result);

            }

            public void handleTokenResult(GetTokenResult result) {
                authorizedAty.hideAuthProbar();
                // TextUtils.isEmpty treats null and "" alike, so a missing token also ends in the
                // "token为空" toast.
                if (!TextUtils.isEmpty(result.getToken())) {
                    authorizedAty.startIntent(result.getToken());

                } else {
                    authorizedAty.showToast("token为空");
                }
            }

            @Override
            public void resultFaild(String code, String message){
                authorizedAty.hideAuthProbar();
                // Shows the server's own message; faild has only a code, so it falls back to a
                // fixed network-error text.
                authorizedAty.showToast(message);
            }

            @Override
            public void faild(String code){
                authorizedAty.hideAuthProbar();
                authorizedAty.showToast("网络异常，请稍后再试");
            }
        });
    }


    @Override
    public void release() {

    }
}
