package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The hot posts (news) of the health forum for the home page: a page of them is posted to the
 * handler as message 1006 (arg1 0 with the list of posts, else the error code).
 */
public class CommunityForumController {

    static final int MSG_HOT_FORUM_LIST = 1006;

    private final Context mContext;
    private final Handler mHandler;

    public CommunityForumController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Nothing loads before the page asks for a list. */
    public void start() {
    }

    /** Loads page pageIndex (from 1) of pageSize hot posts. */
    public void loadHotForumList(int pageIndex, final int pageSize) {
        int start = (pageIndex - 1) * pageSize;
        NetManager.getInstance(mContext).doQueryHotForumInfo(start, pageSize, new OnResponseListener<PostsList>() {
            @Override
            public void onComplete(boolean isOk, PostsList list, int code, String msg) {
                Message.obtain(mHandler, MSG_HOT_FORUM_LIST, isOk ? 0 : code, 0,
                        isOk && list != null ? list.posts : null).sendToTarget();
            }

            @Override
            public void onInernError(int code, String msg) {
                Message.obtain(mHandler, MSG_HOT_FORUM_LIST, code, 0).sendToTarget();
            }
        });
    }
}
