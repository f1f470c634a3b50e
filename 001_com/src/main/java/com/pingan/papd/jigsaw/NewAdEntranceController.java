package com.pingan.papd.jigsaw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.ArrayList;

/**
 * Loads the booths of the old home's ad entrance (top banner and notice line) and hands them to
 * the entrance's handler as message 512 with the booth list.
 */
public class NewAdEntranceController {
    static final int MSG_BOOTHS = 512;

    private Context mContext;
    private Handler mUiHandler;

    public NewAdEntranceController(Context context, Handler uiHandler) {
        mContext = context;
        mUiHandler = uiHandler;
    }

    public void refresh() {
        ArrayList<String> codes = new ArrayList<String>(2);
        codes.add("APP_HOME_TOP");
        codes.add("APP_HOME_NOTICE");
        NetManager.getInstance(mContext).doGetMultiBooths(codes, new BoothsListener(mUiHandler));
    }

    static class BoothsListener implements OnResponseListener<RCBoothList> {
        private final Handler handler;

        BoothsListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(boolean isOk, RCBoothList result, int code, String msg) {
            if (isOk && result != null && result.value != null) {
                Message message = handler.obtainMessage(MSG_BOOTHS, result.value);
                handler.sendMessage(message);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }
}
