package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UnicornModuleDto;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Loads the home's medicine sale module (its countdown config in content, its products in
 * sections) from the gateway and hands it to the widget's handler as message 100.
 */
public class MeController {
    static final int MSG_MODULE = 100;
    static final String CHANNEL = "APP";
    static final String PAGE_TYPE = "MAIN_PAGE";
    static final String MODULE_TYPE = "CHOP_HAND";

    private final Context mContext;
    private final Handler mUiHandler;

    public MeController(Context context, Handler uiHandler) {
        mContext = context;
        mUiHandler = uiHandler;
    }

    /** The sale module with its products; nothing is posted when none comes. */
    public void loadMedicineEntrance() {
        NetManager.getInstance(mContext).doGetModuleByChannelAndPageTypeAndModuleType(CHANNEL, PAGE_TYPE,
                MODULE_TYPE, 0, "", 0, 0, new OnResponseListener<UnicornModuleDto>() {
                    @Override
                    public void onComplete(boolean isOk, UnicornModuleDto result, int code, String msg) {
                        if (isOk && result != null) {
                            mUiHandler.sendMessage(mUiHandler.obtainMessage(MSG_MODULE, result));
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                    }
                });
    }

    /** The same module, for the sale entrance's countdown. */
    public void loadData() {
        loadMedicineEntrance();
    }
}
