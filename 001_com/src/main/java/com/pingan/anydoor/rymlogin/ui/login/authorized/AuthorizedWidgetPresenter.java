/*
 * Loads the apps linked to a transaction id and hands them to the authorized widget. An empty id
 * skips the request. When the reply arrives it is dropped if the context is null or is an Activity
 * that is finishing. Only a non-empty list makes the widget add its title and show the apps.
 * Server and network failures are ignored.
 */
package com.pingan.anydoor.rymlogin.ui.login.authorized;

import android.app.Activity;
import android.content.Context;

import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.sdk.login.bean.AppListResult;
import com.pingan.anydoor.rymlogin.sdk.login.model.LoginModel;

public class AuthorizedWidgetPresenter implements LoginContract.IAuthorizedPresenter {
    private Context context;
    private LoginContract.IYZTLoginModel loginModel = new LoginModel();
    private LoginContract.IAuthorizedWidget widget;


    public AuthorizedWidgetPresenter(Context context, LoginContract.IAuthorizedWidget listView) {
        loginModel.init(context);
        this.widget = listView;
        this.context= context;
    }

    @Override
    public void getAppList(String transId) {
        // "".equals is false for null, so a null id still reaches the model; only the empty string
        // is skipped.
        if("".equals(transId)){
            return;
        }
        loginModel.getLoginAppList(context, transId, new BaseCallback(){

            @Override
            public void success(Object obj){
                AppListResult result = (AppListResult) obj;
                handleAppList(result);

            }

            public void handleAppList(AppListResult result) {

                // The reply arrives after the request returns, so the screen may already be gone;
                // these checks avoid updating a widget whose Activity is closing.
                if( context == null) {
                    return;
                }

                if( context instanceof  Activity) {
                    Activity activity = (Activity)context;
                    if(activity.isFinishing()) {
                        return;
                    }
                }

                // addTitleView runs before showAppList, and neither runs for an empty list, so the
                // widget gets no title when there is nothing to show.
                if(result.getLoginAppList().size() > 0){
                    widget.addTitleView();
                    widget.showAppList(result.getCurIconUri(), result.getLoginAppList());
                }
            }

            @Override
            public void resultFaild(String code, String message){

            }

            @Override
            public void faild(String code){

            }
        });
    }

    @Override
    public void release() {

    }
}
