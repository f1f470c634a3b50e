package com.pingan.papd.jigsaw;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.ArrayList;

/**
 * Loads the home page's second ad booth (the slot with one image and a title) and hands its first
 * showcase to the ad entrance's handler as message 512.
 */
public class AdEntranceController {
    static final int MSG_SHOWCASE = 512;
    static final String BOOTH_CODE = "APP_MAINPAGE_AD2";

    private final Context mContext;
    private final Handler mUiHandler;

    public AdEntranceController(Context context, Handler uiHandler) {
        mContext = context;
        mUiHandler = uiHandler;
    }

    public void loadData() {
        ArrayList<String> codes = new ArrayList<String>(1);
        codes.add(BOOTH_CODE);
        NetManager.getInstance(mContext).doGetMultiBooths(codes, new ShowcaseListener(mUiHandler));
    }

    static class ShowcaseListener implements OnResponseListener<RCBoothList> {
        private final Handler handler;

        ShowcaseListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(boolean isOk, RCBoothList result, int code, String msg) {
            if (!isOk || result == null || result.value == null) {
                return;
            }
            for (RCBooth booth : result.value) {
                if (booth != null && BOOTH_CODE.equals(booth.code) && booth.showcases != null
                        && !booth.showcases.isEmpty()) {
                    handler.sendMessage(handler.obtainMessage(MSG_SHOWCASE, booth.showcases.get(0)));
                    return;
                }
            }
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }
}
