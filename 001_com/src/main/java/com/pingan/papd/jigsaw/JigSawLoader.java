package com.pingan.papd.jigsaw;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.utils.CacheStore;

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

    private final Context mContext;
    private final Handler mHandler;

    public JigSawLoader(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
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
