package com.pingan.papd.jigsaw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetailsArrayResp;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCServiceInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.utils.AdDownloadUtils;
import com.pingan.papd.utils.CacheStore;

import java.util.ArrayList;

/**
 * Loads the module list of the home page (the "jigsaw") from the gateway and keeps the last one
 * that came, so that the page can be built from it before the next answer.
 */
public class JigSawLoader {

    static final String CACHE_KEY = "jigsaw_main_page_modules";

    /** What a load hands back: the module list, or null when none came. */
    public interface ModulesCallback {
        void onModules(RCMainPageInfoList modules);
    }

    /** The purchased services of the paid-service widget, and the answers posted to its handler. */
    static final String START_AD_BOOTH_CODE = "APP_START_AD";
    static final String SERVICE_BOOTH_CODE = "APP_MAINPAGE_PURCHASED_SERVICE";
    static final int MSG_SERVICES_CHANGED = 513;
    static final int MSG_SERVICES = 514;
    static final int MSG_NO_SERVICES = 515;
    static final int MSG_DOCTOR = 527;
    static final int MSG_DOCTOR_FAILED = 528;
    static final int MSG_BIZ_INFO = 529;
    static final int MSG_BIZ_INFO_FAILED = 530;

    private final Context mContext;
    private final Handler mHandler;
    private RCServiceInfo mServices;

    public JigSawLoader(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** The paid-service widget's loader; the broadcast manager is the one it listens on. */
    public JigSawLoader(Context context, Handler handler, LocalBroadcastManager broadcastManager) {
        this(context, handler);
    }

    public void loadServices() {
        loadServices(false);
    }

    /**
     * Fetches the user's purchased services: 514 with the RCServiceInfo when there are some, 515
     * when there are none; with refresh true and the same services as before, 513.
     */
    public void loadServices(final boolean refresh) {
        NetManager.getInstance(mContext).doGetRCSerivceList(SERVICE_BOOTH_CODE,
                new OnResponseListener<RCServiceInfo>() {
                    @Override
                    public void onComplete(boolean isOk, RCServiceInfo result, int code, String msg) {
                        if (!isOk || result == null || result.purchasedServices == null
                                || result.purchasedServices.isEmpty()) {
                            mServices = null;
                            mHandler.sendEmptyMessage(MSG_NO_SERVICES);
                        } else if (refresh && mServices != null
                                && mServices.purchasedServices.size() == result.purchasedServices.size()) {
                            mServices.purchasedServices.clear();
                            mServices.purchasedServices.addAll(result.purchasedServices);
                            mHandler.sendEmptyMessage(MSG_SERVICES_CHANGED);
                        } else {
                            mServices = result;
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SERVICES, result));
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        mHandler.sendEmptyMessage(MSG_NO_SERVICES);
                    }
                });
    }

    /**
     * The startup ad booth: the picture of its first showcase is downloaded into the image cache
     * (off the main thread) and becomes the splash picture.
     */
    public void loadAdConfig() {
        ArrayList<String> codes = new ArrayList<String>(1);
        codes.add(START_AD_BOOTH_CODE);
        NetManager.getInstance(mContext).doGetMultiBooths(codes, new OnResponseListener<RCBoothList>() {
            @Override
            public void onComplete(boolean isOk, RCBoothList result, int code, String msg) {
                if (!isOk || result == null || result.value == null) {
                    return;
                }
                for (RCBooth booth : result.value) {
                    if (booth != null && START_AD_BOOTH_CODE.equals(booth.code) && booth.showcases != null
                            && !booth.showcases.isEmpty() && !TextUtils.isEmpty(booth.showcases.get(0).imgUrl)) {
                        final String url = ImageUtils.getImageFullUrl(booth.showcases.get(0).imgUrl);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (AdDownloadUtils.isCached(url) || AdDownloadUtils.download(url, mContext) != null) {
                                    SharedPreferenceUtil.setSplashUrl(mContext, url);
                                }
                            }
                        }).start();
                        return;
                    }
                }
            }

            @Override
            public void onInernError(int code, String msg) {
            }
        });
    }

    /** The enterprise of a biz user: 529 with the EnterpriseDetailsArrayResp, else 530. */
    public void loadBizUserInfo() {
        NetManager.getInstance(mContext).doGetUserBiz(new OnResponseListener<EnterpriseDetailsArrayResp>() {
            @Override
            public void onComplete(boolean isOk, EnterpriseDetailsArrayResp result, int code, String msg) {
                if (isOk && result != null && result.value != null && !result.value.isEmpty()) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_BIZ_INFO, result));
                } else {
                    mHandler.sendEmptyMessage(MSG_BIZ_INFO_FAILED);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                mHandler.sendEmptyMessage(MSG_BIZ_INFO_FAILED);
            }
        });
    }

    /**
     * The family doctor of the user: 527 with the DoctorInfo, else 528 with the message and the
     * code in arg1.
     */
    public void openDoctorChat(long doctorId) {
        NetManager.getInstance(mContext).doGetDoctorInfoWithAllStatus(doctorId, new OnResponseListener<DoctorInfo>() {
            @Override
            public void onComplete(boolean isOk, DoctorInfo result, int code, String msg) {
                if (isOk) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_DOCTOR, result));
                } else {
                    onInernError(code, msg);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                Message message = mHandler.obtainMessage(MSG_DOCTOR_FAILED, msg);
                message.arg1 = code;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches the module list and stores it; with force false a stored list is kept as it is.
     */
    public void download(boolean force) {
        if (!force && hasCachedModules(mContext)) {
            return;
        }
        load(null);
    }

    /** Fetches the module list, stores a list that came and hands it (or null) to the callback. */
    public void load(final ModulesCallback callback) {
        NetManager.getInstance(mContext).doGetMainPageModule("APP_MAINPAGE_MODULE",
                new OnResponseListener<RCMainPageInfoList>() {
                    @Override
                    public void onComplete(boolean isOk, RCMainPageInfoList result, int code, String msg) {
                        RCMainPageInfoList modules = isOk ? result : null;
                        if (modules != null && modules.value != null) {
                            CacheStore.put(mContext, CACHE_KEY, modules);
                        }
                        if (callback != null) {
                            callback.onModules(modules);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        if (callback != null) {
                            callback.onModules(null);
                        }
                    }
                });
    }

    /** The stored module list, or null. */
    public static RCMainPageInfoList getCachedModules(Context context) {
        Object cached = CacheStore.readObject(context, CACHE_KEY);
        return cached instanceof RCMainPageInfoList ? (RCMainPageInfoList) cached : null;
    }

    public static boolean hasCachedModules(Context context) {
        return getCachedModules(context) != null;
    }
}
