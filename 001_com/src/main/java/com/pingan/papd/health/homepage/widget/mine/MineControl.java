/*
 * Drives the data requests behind the "mine" page and reports each result through sendMessage with
 * one of the k* codes. Most request methods first call actionStatus.testAndSet with a string key
 * and return early when it reports true. They then send an Rx-based or ASyncApiRequest call and
 * remove the key again on every outcome, so a key that is never removed blocks that request. The
 * main-page module reply chains into a multi-booth request that keeps the same key until the
 * second reply. Corner-info replies update booth view holders inside a handler-posted runnable. A
 * local cache stores the user profile and delivers it back as kUserProfile.
 */
package com.pingan.papd.health.homepage.widget.mine;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.doctor.model.resourcecenter.JKGetOrderModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKMineWealthModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.mine.ContainerView;
import com.pingan.papd.mine.adapter.MineItemEntry;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MineControl extends BaseLogicController {
    /**
     * Message codes that tell results apart at the receiver; each value in this list is distinct.
     */
    public static final int kUserProfile = 0x065;            // fetch user profile
    public static final int kMineWealth = 0x066;            // fetch mine wealth
    public static final int kBuyerOrders = 0x067;
    public static final int kMultiBooths = 0x068;
    public static final int kError = 0x069;
    public static final int kBizCartNum = 0x06B;
    public static final int kMemberInfoVO = 0x06C;
    public static final int kMainPageModule = 0x06D;

    int pendingRequests = 0;
    /**
     * In-flight request keys shared by all request methods and the MemberInfoCallback; a key held
     * here makes the matching request return without sending.
     */
    ActionStatus actionStatus;
    private CacheManager cacheManager;


    /**
     * CacheManager is built after super so it receives the handler that super stores, and cached
     * profiles reach that handler.
     */
    public MineControl(Context context, Handler handler) {
        super(context, handler);
        cacheManager = new CacheManager(context, this.handler);
        actionStatus = new ActionStatus();
    }

    /**
     * Lets the owner drop all tracked keys at once, so a held key no longer blocks its request.
     */
    public void clearStatus() {
        if (actionStatus != null) {
            actionStatus.release();
        }
    }

    /**
     * A null profile, or a missing cache manager, is ignored; otherwise the profile is stored
     * under the profile class's simple name.
     */
    public void cacheUserProfile(JKUserInfoModel.Api_SIMS_UserProfile profile) {
        if (cacheManager == null) {
            return;
        }
        if (profile == null) {
            return;
        }
        cacheManager.saveProfile(profile);
    }

    /**
     * Returns nothing directly: the cache callback posts the parsed profile to the handler as
     * kUserProfile, and sends nothing when parsing yields null.
     */
    public void loadCachedProfile() {
        if (cacheManager == null) {
            return;
        }
        cacheManager.loadProfile();
    }

    /**
     * [获取当前用户信息]
     */
    public void requestUserProfile(Context context) {
        // Both the success and the error consumer remove this key, so a later call can run again
        // after either outcome.
        if (actionStatus.testAndSet("getUserProfile")) {
            return;
        }
        MineApiService.getUserProfile().compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioMain())
                .subscribe(new Consumer<JKUserInfoModel.Api_SIMS_UserProfile>() {
                    @Override
                    public void accept(JKUserInfoModel.Api_SIMS_UserProfile profile) throws Exception {
                        actionStatus.remove("getUserProfile");

                        sendMessage(kUserProfile, profile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        actionStatus.remove("getUserProfile");
                        sendMessage(kError, throwable);
                    }
                });

    }

    /**
     * Same guard-send-release pattern as the profile request; errors from both arrive as kError
     * with only the Throwable, so the receiver can't tell them apart by code.
     */
    public void requestMineWealth(Context context) {

        if (actionStatus.testAndSet("getMineWealth")) {
            return;
        }

        MineApiService.getWealth()
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioMain())
                .subscribe(new Consumer<JKMineWealthModel.Api_MINE_WealthVO>() {
                    @Override
                    public void accept(JKMineWealthModel.Api_MINE_WealthVO api_mine_wealthVO) throws Exception {
                        actionStatus.remove("getMineWealth");
                        sendMessage(kMineWealth, api_mine_wealthVO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        actionStatus.remove("getMineWealth");
                        sendMessage(kError, throwable);
                    }
                });

    }

    /**
     * The key includes the module code, so requests for different codes can overlap while a repeat
     * of the same code is skipped; the key stays held through the chained booth request.
     */
    public void requestMainPageModule(String mineModuleCode) {
        String status = "getMainPageModule" + mineModuleCode;
        if (actionStatus.testAndSet(status)) {
            return;
        }

        ASyncApiRequest.send(
                new JkRequest.Builder()
                        .setApiName("resourcecenter.getMainPageModule")
                        .addParam("boothCode", mineModuleCode)
                        .build(), new JkCallback() {
                    @Override
                    public boolean onRawResponse(JkResponse jkResponse) {
                        return false;
                    }

                    @Override
                    public void onComplete(int errorCode, Object data) {
                        handleResponse(errorCode, (JSONObject) data);
                    }

                    protected void handleResponse(int errCode, JSONObject data) {
                        if (errCode == 0 && data != null) {
                            RCMainPageInfoList rcMainInfoList;
                            // A parse failure, a null list or an empty value list each release the
                            // key and stop without sending any message.
                            try {
                                rcMainInfoList = RCMainPageInfoList.deserialize(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                actionStatus.remove(status);
                                return;
                            }

                            if (rcMainInfoList == null) {
                                actionStatus.remove(status);
                                return;
                            }
                            if (rcMainInfoList.value == null || rcMainInfoList.value.size() == 0) {
                                actionStatus.remove(status);
                                return;
                            }

                            // The module list is sent before the booth request starts, so the
                            // receiver gets it even if the booth request later fails.
                            sendMessage(kMainPageModule, rcMainInfoList);

                            //根据boothcode获取boothInfo
                            ArrayList<String> boothCodes = new ArrayList<String>();
                            for (int i = 0; i < rcMainInfoList.value.size(); i++) {
                                if (rcMainInfoList.value.get(i) != null && !TextUtils.isEmpty(rcMainInfoList.value.get(i).code)
                                        && !TextUtils.equals("APP_MINE_USER_INFO", rcMainInfoList.value.get(i).code)) {
                                    boothCodes.add(rcMainInfoList.value.get(i).code);
                                }
                            }

                            // Hands over the same key so requestMultiBooths releases it; an empty
                            // code list releases it at once.
                            requestMultiBooths(boothCodes, status, rcMainInfoList);
                        } else {
                            actionStatus.remove(status);
                        }
                    }
                });
    }

    /**
     * Releases status on a null or empty code list, or once the reply arrives; the codes are sent
     * as one JSON array string, for example ["A","B"].
     */
    public void requestMultiBooths(List<String> boothCodes, final String status, final RCMainPageInfoList mRcMainPageInfoList) {
        if (boothCodes == null) {
            actionStatus.remove(status);
            return;
        }
        if (boothCodes.size() == 0) {
            actionStatus.remove(status);
            return;
        }
        ASyncApiRequest.send(new JkRequest.Builder()
                .setApiName("resourcecenter.getMultiBooths")
                .addParam("boothCodes", new Gson().toJson(boothCodes)).build(), new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int errCode, Object data) {
                handleResponse(errCode, (JSONObject) data);
            }

            protected void handleResponse(int errCode, JSONObject data) {
                // The key is released before any parsing, so every reply outcome frees it.
                actionStatus.remove(status);

                if (errCode == 0 && data != null) {
                    RCBoothList result = null;
                    try {
                        result = RCBoothList.deserialize(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves result null, so nothing is sent.
                    if (result == null || result.value == null) {
                        return;
                    }

                    // Copies each booth's image URL from the module with the same code; if several
                    // modules share a code, the last match wins.
                    for (int i = 0; i < result.value.size(); i++) {
                        for (int j = 0; j < mRcMainPageInfoList.value.size(); j++) {
                            if (TextUtils.equals(result.value.get(i).code, mRcMainPageInfoList.value.get(j).code)) {
                                result.value.get(i).imgUrl = mRcMainPageInfoList.value.get(j).imgUrl;
                            }
                        }
                    }
                    sendMessage(MineControl.kMultiBooths, result);
                }
            }
        });
    }

    /**
     * The key joins all three arguments, for example "1", "2", "A" give pageQueryOrderForBuyer12A,
     * so only an identical query is skipped while one is in flight.
     */
    public void requestBuyerOrders(Context context, String buyerId, String patientId, String orderStatuses) {
        String status = "pageQueryOrderForBuyer" + buyerId + patientId + orderStatuses;
        if (actionStatus.testAndSet(status)) {
            return;
        }
        MineApiService.queryOrderCount(buyerId, patientId, orderStatuses)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioMain())
                .subscribe(new Consumer<JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp>() {
                    @Override
                    public void accept(JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp resp) throws Exception {
                        actionStatus.remove(status);
                        sendMessage(MineControl.kBuyerOrders, resp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        actionStatus.remove(status);
                        sendMessage(kError, throwable);
                    }
                });
    }

    private static final String O2O = "PAJK";

    /**
     * Has no in-flight guard, so repeated calls each send a request; only bizCartNum reaches the
     * receiver, as the last argument of the four-argument sendMessage.
     */
    public void requestBizCartNum() {
        ASyncApiRequest.send(new JkRequest.Builder()
                        .setApiName("piggy.getBizCartNum")
                        .addParam("outBizType", O2O)
                        .build(),
                new JkCallback() {
                    @Override
                    public boolean onRawResponse(JkResponse jkResponse) {
                        return false;
                    }

                    @Override
                    public void onComplete(int errCode, Object data) {
                        handleResponse(errCode, (JSONObject) data);
                    }

                    protected void handleResponse(int errCode, JSONObject rawData) {
                        // An error code, a null reply or an empty JSON object sends nothing.
                        if (errCode != 0 || rawData == null || rawData.length() == 0) {
                            return;
                        }
                        int b2cCartNum = 0;
                        int o2oCartNum = 0;
                        int rxCartNum = 0;
                        int bizCartNum = 0;

                        if (!rawData.isNull("b2cCartNum")) {
                            b2cCartNum = rawData.optInt("b2cCartNum");
                        }
                        if (!rawData.isNull("o2oCartNum")) {
                            o2oCartNum = rawData.optInt("o2oCartNum");
                        }
                        if (!rawData.isNull("rxCartNum")) {
                            rxCartNum = rawData.optInt("rxCartNum");
                        }
                        // The message is sent only when bizCartNum is present and not null; optInt
                        // yields 0 when the value can't be read as a number.
                        if (!rawData.isNull("bizCartNum")) {
                            bizCartNum = rawData.optInt("bizCartNum");
                            sendMessage(kBizCartNum, 0, 0, bizCartNum);
                        }
                    }
                });
    }
    /**
     * 判断是否存在"我的问医生"入口
     * @param bannerListResult banner数组
     * @param boothInfo booth信息
     * @return 如果存在，返回下标（booth信息中的优先）, 否则，返回-1
     */
    public int  findAskDoctorIndex(List<MineItemEntry> bannerListResult, RCBoothList boothInfo) {
        // Each do-while(false) is a block that break can leave early. The banner scan keeps the
        // first banner index whose booth holds MY_ASK_DOCTOR, and the booth scan returns directly,
        // so a booth hit takes priority. For example, a banner hit at 2 and a booth hit at 0
        // return 0.
        int res = -1;
        do {
            if (bannerListResult == null
                    || bannerListResult.size() == 0) {
                break;
            }

            final int len = bannerListResult.size();
            for (int i = 0; i < len; i++) {
                MineItemEntry item = bannerListResult.get(i);
                if (item == null) {
                    continue;
                }
                // Each non-null entry's data must be an RCBooth or null, or this cast throws.
                RCBooth rc = (RCBooth)item.data;
                int index = findShowcaseIndex(i, rc, "MY_ASK_DOCTOR");
                // findShowcaseIndex returns the passed index or -1, so equality means a match.
                if (index == i) {
                    res = index;
                    break;
                }
            }
        }while (false);

        // 查找booth
        do {
            if (boothInfo == null) {
                break;
            }

            List<RCBooth> list = boothInfo.value;
            if (list == null || list.size() == 0) {
                break;
            }

            final int len = list.size();
            for (int i = 0; i < len; i++) {
                int index = findShowcaseIndex(i, list.get(i), "MY_ASK_DOCTOR");
                if (index == i) {
                    return  index;
                }
            }
        } while (false);

        return res;
    }

    /**
     * 在每个item子项中 查找showCase中是否存在"我的问医生"
     * @param i item子项下标
     * @param srcShowcase 从该数组中查找
     * @param code 查找的item是否包含该bizCode-- MY_ASK_DOCTOR
     * @return 如果存在, 返回item子项下标, 否则 返回-1
     */
    private int findShowcaseIndex(int i, RCBooth srcShowcase, String code) {
        // A non-null booth must have a non-null showcases list; the result is the caller's item
        // index i, not the showcase index j.
        if (srcShowcase == null
                || srcShowcase.showcases.size() == 0) {
            return -1;
        }

        int res = -1;
        final int length = srcShowcase.showcases.size();
        for (int j = 0; j < length; j++) {
            if (TextUtils.equals(srcShowcase.showcases.get(j).bizCode, code)) {
                res = i;
                break;
            }
        }
        return res;
    }

    //请求booth角标信息
    public void requestCornerInfo(final List<String> boothCodes, final HashMap<String, MineAdapterNew.ViewHolder> holderMap) {
        // One fixed key covers all booth codes, so a second call is skipped while any corner
        // request is in flight, whatever its codes.
        String status = "requestMyAskDoctor";
        if (actionStatus.testAndSet(status)) {
            return;
        }

        // The codes are wrapped in a request object and sent as a single JSON string under the
        // "request" parameter.
        final Api_CONSULTASSIST_BoothReq req = new Api_CONSULTASSIST_BoothReq();
        req.boothCodes = boothCodes;
        ASyncApiRequest.send(new JkRequest.Builder()
                .setApiName("consultAssist.getMultiBoothsCornerInfo")
                .addParam("request", GsonUtil.toJson2(req))
                .build(), new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int errCode, Object data) {
                handleResponse(errCode, (JSONObject) data);
            }

            protected void handleResponse(int errCode, JSONObject data) {
                Api_CONSULTASSIST_BoothResp result = null;
                // The key is released before the reply is examined, so every outcome frees it.
                actionStatus.remove("requestMyAskDoctor");

                if (errCode == 0 && data != null) {
                    result = GsonUtil.fromJsonObject(data, Api_CONSULTASSIST_BoothResp.class);

                    // A null result or an empty booth list resets every corner instead of leaving
                    // earlier badges shown.
                    if (result == null) {
                        resetCorners(boothCodes, holderMap);
                        return;
                    }

                    final List<Api_CONSULTASSIST_BoothDTO> booths = result.booths;
                    if (booths == null || booths.size() == 0) {
                        resetCorners(boothCodes, holderMap);
                        return;
                    }

                    // View changes run inside a runnable posted to the handler rather than in this
                    // callback.
                    MineControl.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ContainerView rootView = null;
                            // Holds every non-empty booth code in the reply, even those without a
                            // holder. Tags and tips views for codes not in this list are removed
                            // or hidden afterwards.
                            List<String> markedBooths = new ArrayList<>();
                            for (Api_CONSULTASSIST_BoothDTO booth : booths) {
                                if (booth == null || TextUtils.isEmpty(booth.boothCode)) {
                                    continue;
                                }

                                markedBooths.add(booth.boothCode);
                                // With no holder map, only the first valid code is recorded and no
                                // view is touched.
                                if (holderMap == null) {
                                    break;
                                }

                                MineAdapterNew.ViewHolder holder = holderMap.get(booth.boothCode);
                                if (holder == null) {
                                    continue;
                                }
                                String boothCode = booth.boothCode;
                                int type = booth.cornerInfoType;
                                String text = booth.cornerInfoText;
                                Log.d("MineAdapterNew", "加载 " + holder.toString() + " ismarked：" + holder.requested);

                                // 1显示tipsView
                                if (type == 1) {
                                    holder.tipsView.setVisibility(View.VISIBLE);
                                    rootView = attachContainer(rootView, boothCode, holder);
                                    continue;
                                }

                                // 2显示文案
                                if (type == 2) {
                                    holder.tipsView.setVisibility(View.GONE);
                                    int x = 0;
                                    int y = 0;
                                    View view = holder.iconView;
                                    ViewParent parent = null;
                                    while (view != null) {
                                        x += view.getLeft();
                                        y += view.getTop();
                                        parent = view.getParent();
                                        if (parent == null || parent instanceof ContainerView) {
                                            break;
                                        }
                                        view = (View) parent;
                                    }
                                    // The first container found is reused for every later booth,
                                    // so all holders are expected to share one ContainerView.
                                    if (rootView == null && parent != null) {
                                        rootView = (ContainerView) parent;
                                    }
                                    if (rootView != null) {
                                        // On the first type-2 pass for a holder, any old tag is
                                        // replaced. After that, the tag at the same position gets
                                        // the new text, or a new one is added if none is found.
                                        // requested marks that a tag was placed.
                                        if (!holder.requested) {
                                            rootView.removeTag(boothCode);
                                            rootView.addTag(boothCode, text, y, x);
                                        } else {
                                            TextView existing = rootView.findTag(x, y, boothCode);
                                            if (existing != null) {
                                                existing.setText(text);
                                            } else {
                                                rootView.addTag(boothCode, text, y, x);
                                            }
                                        }
                                        holder.requested = true;
                                    }
                                    continue;
                                }

                                // default
                                holder.tipsView.setVisibility(View.GONE);
                                rootView = attachContainer(rootView, boothCode, holder);
                            }

                            // Drops tags whose codes were not in this reply.
                            if (rootView != null) {
                                rootView.retainTags(markedBooths);
                            }

                            // Runs inside the posted runnable, after the tags, so holders missing
                            // from the reply end with hidden tips views.
                            hideStaleCorners(markedBooths, holderMap);
                        }
                    });

                } else {
                    // A non-zero error code or null data resets every corner.
                    resetCorners(boothCodes, holderMap);
                }
            }
        });
    }

    /**
     * Locates the ContainerView ancestor of the tips view only while rootView is still null, then
     * reuses it. It removes this booth's tag and clears requested, so a later type-2 reply adds a
     * fresh tag. It may return null when no ContainerView ancestor exists.
     */
    private ContainerView attachContainer(ContainerView rootView, String boothCode, MineAdapterNew.ViewHolder holder) {
        if (rootView == null) {
            ViewParent parent = null;
            View view = holder.tipsView;
            while (view != null) {
                parent = view.getParent();
                if (parent == null || parent instanceof ContainerView || !(parent instanceof View)) {
                    break;
                }
                view = (View) parent;
            }

            if (parent != null && parent instanceof ContainerView) {
                rootView = (ContainerView) parent;
                rootView.removeTag(boothCode);
            }
        } else {
            rootView.removeTag(boothCode);
        }

        holder.requested = false;
        return rootView;
    }

    // 重置
    private void resetCorners(final List<String> boothCodes, final HashMap<String, MineAdapterNew.ViewHolder> holderMap) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String first = null;
                    MineAdapterNew.ViewHolder holder = null;
                    if (boothCodes != null
                            && boothCodes.size() > 0
                            && !TextUtils.isEmpty(first = boothCodes.get(0))
                            && holderMap != null) {
                        holder = holderMap.get(first);
                    }

                    if (holder != null) {
                        ViewParent parent = null;
                        View view = holder.tipsView;
                        while (view != null) {
                            parent = view.getParent();
                            if (parent == null || parent instanceof ContainerView || !(parent instanceof View)) {
                                break;
                            }
                            view = (View) parent;
                        }
                        if (parent != null && parent instanceof ContainerView) {
                            ContainerView container = (ContainerView) parent;
                            container.clearTags();
                        }
                    }

                    Collection<MineAdapterNew.ViewHolder> holders = holderMap.values();
                    for (MineAdapterNew.ViewHolder holderTemp : holders) {
                        if (holderTemp.tipsView != null) {
                            holderTemp.tipsView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    // 隐藏
    private void hideStaleCorners(final List<String> codes, final HashMap<String, MineAdapterNew.ViewHolder> holderMap) {
        if (holderMap == null) {
            return;
        }

        Set<String> markedAll = holderMap.keySet();
        for (String code : markedAll) {
            if (codes != null && !codes.contains(code)) {
                MineAdapterNew.ViewHolder holder = holderMap.get(code);
                if (holder != null) {
                    holder.tipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * [内部类:处理Mine数据的缓存]
     * <p/>
     */
    private static class CacheManager {
        LocalJsonCache<JKUserInfoModel.Api_SIMS_UserProfile> cache;

        /*package*/CacheManager(Context context, final Handler handler) {
            this.cache = new LocalJsonCache<JKUserInfoModel.Api_SIMS_UserProfile>(context);
            this.cache.setCallback(new LocalJsonCache.Callback<JKUserInfoModel.Api_SIMS_UserProfile>() {
                @Override
                public void onSave(String name) {

                }

                @Override
                public void onParse(String name, JKUserInfoModel.Api_SIMS_UserProfile t) {
                    deliverProfile(name, t);

                }

                private void deliverProfile(String name, JKUserInfoModel.Api_SIMS_UserProfile profile) {
                    if (profile != null) {
                        handler.obtainMessage(MineControl.kUserProfile, profile).sendToTarget();
                    }
                }
            });
        }

        public void loadProfile() {
            // Loading is asynchronous; the result comes back through onParse, not as a return
            // value.
            cache.load(JKUserInfoModel.Api_SIMS_UserProfile.class.getSimpleName(), JKUserInfoModel.Api_SIMS_UserProfile.class);
        }

        public void saveProfile(JKUserInfoModel.Api_SIMS_UserProfile profile) {
            cache.save(JKUserInfoModel.Api_SIMS_UserProfile.class.getSimpleName(), profile);
        }
    }
}
