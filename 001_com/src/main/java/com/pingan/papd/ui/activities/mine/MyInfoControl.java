/*
 * Runs three user-profile calls through MineApiService and turns each outcome into a message for
 * the Handler given to the constructor, using the base controller's sendMessage. Each chain
 * applies RxApiResponseHelper.handleResponse with the caller's context before ioToMain. Successes
 * use code 101 for loading the profile, 102 for updating it and 103 for the vendor-flag call.
 * Failures in all three calls use 104 with the Throwable, so the handler cannot tell from the code
 * which request failed.
 */
package com.pingan.papd.ui.activities.mine;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.pingan.papd.entity.Api_SIMS_UserInfo;
import com.pingan.papd.health.homepage.widget.mine.MineApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

public class MyInfoControl extends BaseLogicController {

	/**
	 * Package-private, so only code in this package can create the controller.
	 */
	MyInfoControl(Context context, Handler handler) {
		super(context, handler);
	}

	public void loadUserProfile(Context context) {
		MineApiService.getUserProfile()
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.ioToMain())
				.subscribe(new Consumer<JKUserInfoModel.Api_SIMS_UserProfile>() {
					@Override
					public void accept(JKUserInfoModel.Api_SIMS_UserProfile api_sims_userProfile) throws Exception {
						// The loaded profile object rides in the 101 message to the handler.
						onProfileLoaded(api_sims_userProfile);
					}

					public void onProfileLoaded(JKUserInfoModel.Api_SIMS_UserProfile api_sims_userProfile) throws Exception {
						sendMessage(101, api_sims_userProfile);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onRequestError(throwable);
					}

					public void onRequestError(Throwable throwable) throws Exception {
						sendMessage(104, throwable);
					}
				});
	}

	/**
	 * param is sent to putUserProfile as given; only the boolean response comes back, under code
	 * 102.
	 */
	public void updateUserProfile(Context context, final Api_SIMS_UserInfo param) {
		MineApiService.putUserProfile(param)
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.ioToMain())
				.subscribe(new Consumer<JKUserInfoModel.Api_BoolResp>() {
					@Override
					public void accept(JKUserInfoModel.Api_BoolResp api_boolResp) throws Exception {
						onUpdateResult(api_boolResp);
					}

					public void onUpdateResult(JKUserInfoModel.Api_BoolResp api_boolResp) throws Exception {
						sendMessage(102, api_boolResp);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onRequestError(throwable);
					}

					public void onRequestError(Throwable throwable) throws Exception {
						sendMessage(104, throwable);
					}
				});
	}

	/**
	 * Calls hasVendorFlag and reports its boolean response under code 103; failures go to 104 like
	 * the other calls.
	 */
	public void requestAccountDeletion(Context context) {
		MineApiService.hasVendorFlag()
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.ioToMain())
				.subscribe(new Consumer<JKUserInfoModel.Api_BoolResp>() {
					@Override
					public void accept(JKUserInfoModel.Api_BoolResp api_boolResp) throws Exception {
						onUpdateResult(api_boolResp);
					}

					public void onUpdateResult(JKUserInfoModel.Api_BoolResp api_boolResp) throws Exception {
						sendMessage(103, api_boolResp);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onRequestError(throwable);
					}

					public void onRequestError(Throwable throwable) throws Exception {
						sendMessage(104, throwable);
					}
				});
	}

}
