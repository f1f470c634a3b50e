package com.pingan.consultation.patient.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.entity.UserArchiveResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the user's archives (hm.getArchiveListByUserId, pages from 1). The mode given
 * with each page lets the list pull up for more while fewer than the total are loaded.
 */
class ArchivePageLoader {

    static final int PAGE_SIZE = 20;

    interface Callback {
        void onPage(boolean first, List<UserArchive> list, PullToRefreshBase.Mode mode);

        /** network: the request did not reach the server (else the server refused it). */
        void onError(boolean first, boolean network, String msg);
    }

    private final Context context;
    private int pageNo;
    private int loaded;

    ArchivePageLoader(Context context) {
        this.context = context;
    }

    void loadFirst(Callback callback) {
        load(1, callback);
    }

    void loadNext(Callback callback) {
        load(pageNo + 1, callback);
    }

    private void load(final int page, final Callback callback) {
        NetManager.getInstance(context).doGetArchiveListByUserId(page, PAGE_SIZE,
                new OnResponseListener<UserArchiveResult>() {
                    @Override
                    public void onComplete(boolean isSuccess, UserArchiveResult result, int code, String msg) {
                        if (!isSuccess) {
                            callback.onError(page == 1, false, msg);
                            return;
                        }
                        List<UserArchive> list = result == null || result.list == null
                                ? new ArrayList<UserArchive>() : result.list;
                        pageNo = page;
                        loaded = (page == 1 ? 0 : loaded) + list.size();
                        long total = result == null ? 0 : result.count;
                        callback.onPage(page == 1, list, loaded < total && !list.isEmpty()
                                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        callback.onError(page == 1, true, msg);
                    }
                });
    }
}
