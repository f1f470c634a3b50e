/*
 * Loads the data for a user's own page (profile, wealth, order pairs, cart count, health archives,
 * resource booths and member info) and reports each result as a numbered message through
 * sendMessage. Every loader except loadBizCartNum first calls checkAndMark on a per-request key,
 * so a repeat call is dropped while one is pending, and releases that key when the response
 * arrives. Results go out as 101 profile, 102 wealth, 103 orders, 107 cart count, 108 archives,
 * 109 booths and 110 member info, and the Rx-based loaders send errors as 105. A profile read from
 * the local cache also arrives as 101 through CacheManager.
 */
package com.ixrovo.modulevip.manager;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.doctor.model.resourcecenter.JKGetOrderModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.Api_MEMBER_MemberInfoVO;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKMineWealthModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.ixrovo.modulevip.common.ActionStatus;
import com.ixrovo.modulevip.model.HealthArchivesM;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.health.homepage.widget.mine.MineApiService;
import com.pingan.cache.LocalJsonCache;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineControl extends BaseLogicController {
    /**
     * Persists the profile as JSON and posts cached reads back to the handler as message 101.
     */
    private CacheManager cacheManager;
    /**
     * This field is package-private, which lets MemberInfoCallback reach it through its owner
     * field.
     */
    ActionStatus actionStatus;
    /**
     * A fixed list of three codes, sent to resourcecenter.getMultiBooths as one JSON array string.
     */
    private List<String> boothCodes;

    public MineControl(Context context, Handler dispatchHandler) {
        super(context, dispatchHandler);
        cacheManager = new CacheManager(context, handler);
        actionStatus = new ActionStatus();
        initBoothCodes();
    }

    private void initBoothCodes() {
        boothCodes = new ArrayList<>();
        boothCodes.add("PRIVATE_MINE_DOCTOR_SERVICES_HEADER");
        boothCodes.add("PRIVATE_MINE_DOCTOR_SERVICES_BODY");
        boothCodes.add("APP_MINE_C_MEMBER_CENTER");
    }

    /**
     * Dropping every key lets any loader start again even if its earlier request has not answered
     * yet. The map is recreated lazily by the next checkAndMark.
     */
    public void clearActions() {
        if (actionStatus != null) {
            actionStatus.clearAll();
        }
    }

    /**
     * A null profile is ignored. The profile is saved under its class's simple name, the same key
     * that loadCachedProfile reads.
     */
    public void cacheUserProfile(JKUserInfoModel.Api_SIMS_UserProfile profile) {
        if (cacheManager == null || profile == null) {
            return;
        }
        cacheManager.saveProfile(profile);
    }

    public void clearUserProfileCache() {
        if (cacheManager == null) {
            return;
        }
        cacheManager.loadCachedProfile();
    }

    public void loadUserProfile(Context context) {
        // While an earlier call is still pending, checkAndMark returns true, so this call starts
        // nothing and sends nothing.
        if (actionStatus.checkAndMark("getUserProfile")) {
            return;
        }

        MineApiService.getUserProfile()
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe((JKUserInfoModel.Api_SIMS_UserProfile profile) -> {
                        // The key is released on both the success path and the error path; if
                        // either path skipped this, the request would stay blocked until
                        // clearActions.
                        actionStatus.removeAction("getUserProfile");
                        sendMessage(101, profile);
                }, (Throwable e) -> {
                        actionStatus.removeAction("getUserProfile");
                        // 105 is the error code shared by the Rx loaders, so the receiver gets the
                        // Throwable but the code does not say which request failed.
                        sendMessage(105, e);
                });
    }

    public void loadOrderPairs(Context context, String loginId, String status, String page) {
        // The key includes all three arguments, so each status and page is deduplicated on its
        // own. For example, loginId "7", status "1" and page "2" give the key
        // "pageQueryOrderForBuyer712".
        String actionKey = "pageQueryOrderForBuyer" + loginId + status + page;
        if (actionStatus.checkAndMark(actionKey)) {
            return;
        }

        MineApiService.queryOrderCount(loginId, status, page)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe((JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp resp) -> {
                        actionStatus.removeAction(actionKey);
                        sendMessage(103, resp);
                }, (Throwable e) -> {
                        actionStatus.removeAction(actionKey);
                        sendMessage(105, e);
                });
    }

    /**
     * There is no in-flight guard here, so each call sends a new request.
     */
    public void loadBizCartNum() {
        ASyncApiRequest.sendRequest(
                new JkRequest.Builder()
                        .apiName("piggy.getBizCartNum")
                        .param("outBizType", "PAJK")
                        .build(),
                new JkCallback() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }

                    @Override
                    public void onComplete(int error, Object o) {
                        handleBizCartNum(error, (JSONObject) o);
                    }

                    public void handleBizCartNum(int error, JSONObject result) {
                        // An error code, a null result or an empty object ends handling with no
                        // message at all.
                        if (error != 0 || result == null || result.length() == 0) {
                            return;
                        }

                        int b2cCartNum = 0;
                        int o2oCartNum = 0;
                        int rxCartNum = 0;
                        int bizCartNum = 0;

                        if (!result.isNull("b2cCartNum")) {
                            b2cCartNum = result.optInt("b2cCartNum");
                        }

                        if (!result.isNull("o2oCartNum")) {
                            o2oCartNum = result.optInt("o2oCartNum");
                        }

                        if (!result.isNull("rxCartNum")) {
                            rxCartNum = result.optInt("rxCartNum");
                        }

                        // Message 107 is sent only when bizCartNum is present and not JSON null. A
                        // result that holds only the other counts sends nothing.
                        if (!result.isNull("bizCartNum")) {
                            bizCartNum = result.optInt("bizCartNum");
                            sendMessage(107, 0, 0, bizCartNum);
                        }
                    }
                });
    }

    public void loadMineWealth(Context context) {
        if (actionStatus.checkAndMark("getMineWealth")) {
            return;
        }

        MineApiService.getWealth()
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe((JKMineWealthModel.Api_MINE_WealthVO wealth) -> {
                        actionStatus.removeAction("getMineWealth");
                        sendMessage(102, wealth);
                }, (Throwable e) -> {
                        actionStatus.removeAction("getMineWealth");
                        sendMessage(105, e);
                });
    }

    public void loadHealthArchives(Context context) {
        if (actionStatus.checkAndMark("getHealthArchives")) {
            return;
        }

        ASyncApiRequest.sendRequest(
                new JkRequest.Builder()
                        .apiName("consultAssist.getHealthFloor")
                        .build(),
                new JkCallback() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }

                    @Override
                    public void onComplete(int i, Object o) {
                        handleHealthArchives(i, (JSONObject) o);
                    }

                    public void handleHealthArchives(int error, JSONObject result) {
                        // The key is released first, before the error check, so a failed or
                        // unparsable response still lets the next call run.
                        actionStatus.removeAction("getHealthArchives");
                        if (error != 0 || result == null) return;

                        HealthArchivesM archives = null;
                        // A parse failure is only logged, and 108 is still sent with null. The
                        // same happens when parse returns null for an empty object.
                        try {
                            archives = HealthArchivesM.parse(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendMessage(108, archives);
                    }
                });
    }

    public void loadResourceMultiBooth(Context context) {
        if (actionStatus.checkAndMark("getResourceMultiBooth")) {
            return;
        }

        // Gson serializes the boothCodes list into a single JSON array string, which is passed as
        // the boothCodes parameter.
        ASyncApiRequest.sendRequest(
                new JkRequest.Builder()
                        .apiName("resourcecenter.getMultiBooths")
                        .param("boothCodes", new Gson().toJson(boothCodes))
                        .build(),
                new JkCallback() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }

                    @Override
                    public void onComplete(int i, Object o) {
                        handleBooths(i, (JSONObject) o);
                    }

                    public void handleBooths(int error, JSONObject result) {
                        // This follows the health archives pattern: the key is released first, and
                        // 109 is sent with null when deserialization throws.
                        actionStatus.removeAction("getResourceMultiBooth");
                        if (error != 0 || result == null) return;

                        RCBoothList boothList = null;

                        try {
                            boothList = RCBoothList.deserialize(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendMessage(109, boothList);
                    }
                });
    }

    /**
     * Wraps a LocalJsonCache for the user profile. Saving and loading share one key, the simple
     * class name Api_SIMS_UserProfile.
     */
    private static class CacheManager {
        LocalJsonCache<JKUserInfoModel.Api_SIMS_UserProfile> jsonCache;

        CacheManager(Context context, Handler handler) {
            jsonCache = new LocalJsonCache<>(context);
            jsonCache.setCallback(new LocalJsonCache.Callback() {
                @Override
                public void onSave(String key) {

                }

                @Override
                public void onParse(String key, Object cached) {
                    handleParsed(key, (JKUserInfoModel.Api_SIMS_UserProfile) cached);
                }

                public void handleParsed(String key, JKUserInfoModel.Api_SIMS_UserProfile profile) {
                    // A null parse result posts nothing. Otherwise the profile goes out as 101,
                    // the same code a fresh network profile uses, so one receiver handles both.
                    if (profile != null) {
                        handler.obtainMessage(101, profile).sendToTarget();
                    }
                }
            });
        }

        public void loadCachedProfile() {
            jsonCache.load(JKUserInfoModel.Api_SIMS_UserProfile.class.getSimpleName(), JKUserInfoModel.Api_SIMS_UserProfile.class);
        }

        public void saveProfile(JKUserInfoModel.Api_SIMS_UserProfile profile) {
            jsonCache.save(JKUserInfoModel.Api_SIMS_UserProfile.class.getSimpleName(), profile);
        }
    }

    /**
     * Callback for member info; the key is released on failure and on success.
     */
    static class MemberInfoCallback implements JkCallback {
        /**
         * Both actionKey and owner must be set before onComplete runs, because handleMemberInfo
         * dereferences owner on every path.
         */
        String actionKey;
        MineControl owner;

        @Override
        public boolean onRawResponse(JkResponse response) {
            return false;
        }

        @Override
        public void onComplete(int error, Object result) {
            handleMemberInfo(error, (JSONObject) result);
        }

        public void handleMemberInfo(int error, JSONObject result) {
            // The action key is removed on this path and also after a successful response.
            if (error != 0 || result == null) {
                owner.actionStatus.removeAction(actionKey);
                return;
            }

            // GsonUtil maps the JSON object onto the member info model, and the key is released
            // before 110 is sent.
            Api_MEMBER_MemberInfoVO memberInfo = GsonUtil.fromJson(result, Api_MEMBER_MemberInfoVO.class);
            owner.actionStatus.removeAction(actionKey);
            owner.sendMessage(110, memberInfo);
        }
    }
}
