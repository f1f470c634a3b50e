/*
 * Runs third-party sign-in and account-linking calls against the mobile API for four channels,
 * identified by the integer ids 2, 8, 4 and 5 and mapped to channel names by getChannelType. A
 * login starts with checkOpenIdBindMobileRequired, which first records the channel and code in
 * shared config. Later calls such as getLoginCode, getChannelName and goToBindPhone read that
 * stored state back. Results reach callers either through a typed JkCallback after the JSON is
 * parsed with GsonUtil, or, for binding and unbinding, as local broadcasts. getErrorMessage turns
 * result codes into user-facing text.
 */
package com.pingan.papd.ui.activities.login.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_BindOpenIdResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserQQLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserWeiXinLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserWeiboLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserYizhangLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserGetOpenIdBindInfoModel;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.R;
import com.pingan.papd.sparta.Sparta;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.ui.activities.login.BindPhoneNumberActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录Manager
 */
public class ThirdPartyLoginManager {

    /**
     * 是否需要绑定手机号
     */
    public static void checkOpenIdBindMobileRequired(final Context context, int channel, String code, final JkCallback<Api_BoolResp> callback) {
        // 先存入临时数据
        saveLoginState(context, channel, code);

        // 验证是否需要绑定手机号
        String channelName = getChannelName();
        // The name logged is read from config after saveLoginState, so it already reflects this
        // call's channel.
        PajkLogger.debug("ThirdPartyLogin", "isOpenIdBindMobileRequired: " + channelName);
        // The state is saved before this check, so an empty code still overwrites the stored
        // channel and code; the caller then gets 140003001 with no data and no request is sent.
        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onComplete(140003001, null);
            }
            return;
        }

        // Only the four known channel ids send a request; the server is given the channel name
        // from getChannelType, not the id.
        switch (channel) {
            case 2:
            case 8:
            case 4:
            case 5:
                JkRequest.Builder builder = new JkRequest.Builder();
                builder.setApiName("user.isOpenIdBindMobileRequired")
                        .addParam("channelType", getChannelType(channel))
                        .addParam("code", code);
                // 发送请求
                JkRequest request = builder.build();
                ASyncApiRequest.sendRequest(request, new JkCallback() {
                    @Override
                    public void onComplete(int code, Object object) {
                        onCompleteReal(code, (JSONObject) object);
                    }

                    public void onCompleteReal(int code, JSONObject object) {
                        // A null callback is checked only here, after the request has completed,
                        // so the request is sent even when nobody listens.
                        if (callback == null) {
                            return;
                        }
                        // A zero code with a body yields the parsed Api_BoolResp; any other code,
                        // or zero with no body, passes the code with null data.
                        if ((code == 0) && (object != null)) {
                            Api_BoolResp data = GsonUtil.fromJsonObject(object, Api_BoolResp.class);
                            callback.onComplete(code, data);
                        } else {
                            callback.onComplete(code, null);
                        }
                    }

                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }
                });
                break;

            default:
                if (callback != null) {
                    callback.onComplete(140003001, null);
                }
                break;
        }
    }

    /**
     * 第三方登录
     */
    public static void doThirdPartyLogin(int channel, String code, JkCallback<Api_USER_LoginResp> callback) {
        // Logs the channel name stored by the last saveLoginState, not one derived from the
        // channel argument.
        String channelName = getChannelName();
        PajkLogger.debug("ThirdPartyLogin", "doThirdPartyLogin: " + channelName);
        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onComplete(140003001, null);
            }
            return;
        }

        // Each known channel calls its own login request with the code and the caller's callback
        // unchanged; a null callback is passed straight through to those calls.
        switch (channel) {
            case 2:
                TTUserWeiXinLogin.login(code, callback);
                break;
            case 8:
                TTUserWeiboLogin.login(code, callback);
                break;
            case 4:
                TTUserQQLogin.login(code, callback);
                break;
            case 5:
                TTUserYizhangLogin.login(code, callback);
                break;
            default:
                if (callback != null) {
                    // Unknown channel ids report 140003001 without sending anything.
                    callback.onComplete(140003001, null);
                }
                break;
        }
    }

    /**
     * 首页跳转
     */
    public static void doLoginJump(Context context, boolean isSkipToMain) {
        PajkLogger.debug("ThirdPartyLogin", "doLoginJump");
        // Hands post-login navigation to StartupManager, passing isSkipToMain through unchanged.
        new StartupManager(context).afterLogin(isSkipToMain);
    }

    /**
     * 检测用户OpenId的绑定关系
     */
    public static void getOpenIdBindInfo(final Context context, final JkCallback<JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp> callback) {
        // No parameters are added, and the context argument is not used.
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.getOpenIdBindInfo");
        // 发送请求
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int code, Object object) {
                onCompleteReal(code, (JSONObject) object);
            }

            public void onCompleteReal(int code, JSONObject object) {
                if (callback == null) {
                    return;
                }
                if ((code == 0) && (object != null)) {
                    JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp data = GsonUtil.fromJsonObject(object, JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp.class);
                    callback.onComplete(code, data);
                } else {
                    callback.onComplete(code, null);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    /**
     * 绑定OpenId到用户
     */
    public static void bindOpenId(final Context context, final String channelType, final String code) {
        // channelType is sent as given, unlike the check request, which derives it from an int id.
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.bindOpenId")
                .addParam("channelType", channelType)
                .addParam("code", code);
        // 发送请求
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int code, Object object) {
                onCompleteReal(code, (JSONObject) object);
            }

            public void onCompleteReal(int code, JSONObject object) {
                // The result goes out as the local broadcast "action_bind_result" rather than a
                // callback; receivers always get bind_code and channel_type.
                Intent intent = new Intent("action_bind_result");
                intent.putExtra("bind_code", code);
                intent.putExtra("channel_type", channelType);
                // is_success, is_bound and user_id are added only when the code is zero, a body is
                // present and parsing returns non-null, so receivers must supply defaults when
                // they are absent.
                if ((code == 0) && (object != null)) {
                    Api_USER_BindOpenIdResp data = GsonUtil.fromJsonObject(object, Api_USER_BindOpenIdResp.class);
                    if (data != null) {
                        intent.putExtra("is_success", data.isSuccess);
                        intent.putExtra("is_bound", data.isBinded);
                        intent.putExtra("user_id", data.userId);
                    }
                }
                // The broadcast is sent on every outcome, including failures, so receivers must
                // judge success from bind_code and the optional extras.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    /**
     * 解除指定的用户的OpenID绑定
     */
    public static void unbindAccountChannel(final Context context, final String channelType) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.unbindAccountChannel")
                .addParam("channelType", channelType);
        // 发送请求
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int code, Object object) {
                onCompleteReal(code, (JSONObject) object);
            }

            public void onCompleteReal(int code, JSONObject object) {
                Intent intent = new Intent("action_unbind_result");
                intent.putExtra("bind_code", code);
                intent.putExtra("channel_type", channelType);
                if ((code == 0) && (object != null)) {
                    Api_BoolResp data = GsonUtil.fromJsonObject(object, Api_BoolResp.class);
                    // is_success is false when parsing returns null or value is false; it is
                    // absent entirely on a non-zero code or an empty body.
                    intent.putExtra("is_success", (data != null) && data.value);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    /**
     * 设置用户临时登录信息
     */
    private static void saveLoginState(Context context, int channel, String code) {
        // For an unknown channel id the stored name is "NONE".
        ConfigWriter.setUserChannelId(channel);
        ConfigWriter.setUserChannelName(getChannelType(channel));
        // 设置用户登录的code
        MobileApiConfig.GetInstant().setUserLoginCode(code);

        // Grey mode is turned off for the current user id, converted to a string by concatenation.
        GreyEnviromentTools.getInstance().disableGrey(context.getApplicationContext(), MobileApiConfig.GetInstant().getUserId() + "");
    }

    /**
     * 记录yzt登录
     */
    public static void recordYztLogin(final Context context) {
        // Sends the same request with a null callback.
        recordYztLoginInfo(context, null);
    }

    public static void recordYztLoginInfo(final Context context, JkCallback<JSONObject> callback) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztRecordLoginInfo");

        JSONObject jsonObject = new JSONObject();
            try {
                // If putting the key fails, the yztloginInfo parameter is skipped but the request
                // is still built and sent.
                jsonObject.put("jtSafeKey", Sparta.getSpartFringerForLogin(context.getApplicationContext()));
                builder.addParam("yztloginInfo", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // 发送请求
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, callback);
    }

    /**
     * 获取用户登录的code信息
     */
    public static String getLoginCode() {
        // Returns the code saved by saveLoginState.
        return MobileApiConfig.GetInstant().getUserLoginCode();
    }

    /**
     * 获取渠道名
     */
    public static String getChannelName() {
        // Returns what saveLoginState stored, so it only reflects a login after
        // checkOpenIdBindMobileRequired has run.
        return ConfigReader.getUserChannelName();
    }

    /**
     * 获取渠道ID
     */
    public static int getChannelId() {
        return ConfigReader.getUserChannelId();
    }

    /**
     * 获取渠道共有的名称
     */
    public static String getAccountName(Context context, String channelName ) {
        // channelName must be non-null, since a Java switch on a null String throws
        // NullPointerException; any name not listed, including "NONE", gives an empty string.
        switch (channelName) {
            case "WEIXIN":
                return context.getString(R.string.account_name_weixin);
            case "WEIBO":
                return context.getString(R.string.account_name_weibo);
            case "QQ":
                return context.getString(R.string.account_name_qq);
            case "YIZHANG":
                return context.getString(R.string.account_name_pingan);
            default:
                return "";
        }
    }

    /**
     * Uses the same keys as getAccountName but maps them to display labels, with the same null and
     * default rules.
     */
    public static String getChannelLabel(Context context, String channelName) {
        switch (channelName) {
            case "WEIXIN":
                return context.getString(R.string.we_chat);
            case "WEIBO":
                return context.getString(R.string.wei_bo);
            case "QQ":
                return context.getString(R.string.qq);
            case "YIZHANG":
                return context.getString(R.string.yi_zhang_tong);
            default:
                return "";
        }
    }

    /**
     * 跳转到绑定手机界面
     */
    public static void goToBindPhone(Activity activity, boolean needFinish) {
        // The bind screen gets the stored channel name, not a parameter; it is started before the
        // current activity is finished when needFinish is set.
        activity.startActivity(BindPhoneNumberActivity.createIntent(activity, 0, getChannelName()));
        if (needFinish) {
            activity.finish();
        }
    }

    public static String getErrorMessage(Context context, int errCode) {
        switch (errCode) {
            // -8, -7 and -1 take their text from ApiErrorCode; codes not listed fall through to
            // ApiErrorMessage.
            case -8:
            case -7:
            case -1:
                return ApiErrorCode.getErrorString(errCode);
            case 140003001:
                return context.getString(R.string.login_failed);
            // These four codes, like 140003001, all map to the generic login-failed text.
            case 1003170:
            case 1003180:
            case 1008300:
            case 1008310:
                return context.getString(R.string.login_failed);
            // Besides returning the login-failed text, this code opens a further screen through
            // ContextHelper.gotoBlackHouse, so asking for this message also navigates.
            case -370:
                ContextHelper.gotoBlackHouse(context, 0L);
                return context.getString(R.string.login_failed);
        }
        return ApiErrorMessage.getErrorMessage(context, errCode);
    }

    /**
     * Used by saveLoginState and the check request; any other id gives "NONE", which
     * getAccountName and getChannelLabel turn into an empty string.
     */
    private static String getChannelType(int channel) {
        switch (channel) {
            case 2:
                return "WEIXIN";
            case 8:
                return "WEIBO";
            case 4:
                return "QQ";
            case 5:
                return "YIZHANG";
            default:
                return "NONE";
        }
    }
}
