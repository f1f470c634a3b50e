/*
 * Shared last step of the onboarding screens. finishOnboarding either sends an old user straight
 * to the old-user page, or fetches the booth matching the children info and opens
 * BindVipServiceActivity with it. Every outcome dismisses the loading dialog the subclass opened
 * and finishes this activity.
 */
package com.ixrovo.modulevip.ui.activities;

import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.modulebasic.user.common.UserHelper;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulevip.SchemaWrapper;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;

public class InfoSelectBaseActivity extends VipBaseActivity {
    public InfoSelectBaseActivity() {
    }

    protected void finishOnboarding(String babyInfo) {
        // Both shown callers open the loading dialog before calling, so each branch here dismisses
        // it.
        if(UserInfoUtil.isOldUser(this)) {
            this.dismissLoadingDialog();
            SchemaWrapper.openOldUserPage(this);
            this.finish();
        } else {
            this.fetchBoothAndNavigate(babyInfo);
        }

    }

    private void fetchBoothAndNavigate(String babyInfo) {
        // The booth code derived from babyInfo is sent with the request and also passed on, so the
        // next screen can log it as page_id.
        final String boothCode = UserHelper.getBoothCode(babyInfo);
        requestBooth(boothCode)
          .compose(RxApiResponseHelper.handleResponse(this))
          .compose(RxSchedulersHelper.ioMain())
          .subscribe(booth -> {
            this.dismissLoadingDialog();
              Intent intent = new Intent(this, BindVipServiceActivity.class);
              intent.putExtra("booth", booth);
              intent.putExtra("boothCode", boothCode);
              // Restricts the intent to this app's own package.
              intent.setPackage(this.getPackageName());
              this.startActivity(intent);
              this.finish();
          },
          e -> {
            this.dismissLoadingDialog();
            SchemaWrapper.openDefaultPage(this);
            this.finish();
          });
    }

    public static Observable<ApiResponse<RCBooth>> requestBooth(String boothCode) {
        Request request = (new Request.Builder())
          .setApiName("resourcecenter.getBooth")
          .addParam("boothCode", boothCode)
          .build();
        return JKSyncRequest.requestApiObservable(request, RCBooth.class);
    }
}
