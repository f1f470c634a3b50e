package com.pingan.papd.ui.activities.liveshow.action;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.actions.ActionsCreator;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of a recorded show's comments: a page of them (hm.listCommentForApp, after the last
 * comment shown) and a new text or gift comment (webcast add comment); one per dispatcher.
 */
public class ChatCommentModel extends ActionsCreator {
    public static final String ACTION_GET_COMMENT = "action_get_comment";
    public static final String ACTION_ADD_COMMENT = "action_add_comment";
    public static final int PAGE_SIZE = 10;

    private static final Map<Dispatcher, WeakReference<ChatCommentModel>> models = new WeakHashMap<Dispatcher, WeakReference<ChatCommentModel>>();

    private ChatCommentModel(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized ChatCommentModel getInstance(Dispatcher dispatcher) {
        WeakReference<ChatCommentModel> ref = models.get(dispatcher);
        ChatCommentModel model = ref == null ? null : ref.get();
        if (model == null) {
            model = new ChatCommentModel(dispatcher);
            models.put(dispatcher, new WeakReference<ChatCommentModel>(model));
        }
        return model;
    }

    public void fetchComments(Context context, long videoId, int pageNo, long lastCommentId) {
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageNo = pageNo;
        pageInfo.pageSize = PAGE_SIZE;
        NetManager.getInstance(context).doListCommentForApp(videoId, lastCommentId, pageInfo, poster(ACTION_GET_COMMENT));
    }

    public void addComment(Context context, long videoId, String commentType, String comment) {
        NetManager.getInstance(context).doWebCastAddComments(videoId, commentType, comment, poster(ACTION_ADD_COMMENT));
    }
}
