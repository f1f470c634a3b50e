package com.ixrovo.usercenter.credits;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.listener.OnQueryUserCreditListener;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

/**
 * The user's credits (points): a refresh asks the gateway for them and keeps them as the user's
 * score, which the check-in gift shows.
 */
public class CreditsManager {
    private static CreditsManager instance;

    private final Context mContext;

    private CreditsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CreditsManager getInstance(Context context) {
        if (instance == null) {
            instance = new CreditsManager(context);
        }
        return instance;
    }

    public void refresh() {
        NetManager.getInstance(mContext).doQueryUserCredit(new CreditListener(mContext));
    }

    static class CreditListener implements OnQueryUserCreditListener {
        private final Context context;

        CreditListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(boolean isSuccess, long credits, int code, String msg) {
            if (isSuccess) {
                SharedPreferenceUtil.setScore(context, credits);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }
}
