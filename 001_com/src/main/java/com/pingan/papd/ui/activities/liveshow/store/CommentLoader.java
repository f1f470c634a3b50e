package com.pingan.papd.ui.activities.liveshow.store;

import com.ixrovo.hm.sdk.android.entity.liveshow.CommentListVO;
import com.pingan.papd.ui.activities.liveshow.action.ChatCommentModel;
import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of a recorded show's comments: the last page loaded and where the next page starts
 * (page number and the last comment's id); posts "action_get_comment_ok/_ko" and
 * "action_add_comment_ok/_ko"; one per dispatcher.
 */
public class CommentLoader extends BaseStore {
    private static final Map<Dispatcher, WeakReference<CommentLoader>> loaders = new WeakHashMap<Dispatcher, WeakReference<CommentLoader>>();

    private CommentListVO commentList;
    private int pageNo = 1;
    private long lastCommentId;

    private CommentLoader(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized CommentLoader getInstance(Dispatcher dispatcher) {
        WeakReference<CommentLoader> ref = loaders.get(dispatcher);
        CommentLoader loader = ref == null ? null : ref.get();
        if (loader == null) {
            loader = new CommentLoader(dispatcher);
            loaders.put(dispatcher, new WeakReference<CommentLoader>(loader));
        }
        return loader;
    }

    public CommentListVO getCommentList() {
        return commentList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(long lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public void onEvent(Action action) {
        if (ChatCommentModel.ACTION_GET_COMMENT.equals(action.type)) {
            commentList = action.data instanceof CommentListVO ? (CommentListVO) action.data : null;
            emitChange("action_get_comment_ok", commentList);
        } else if ((ChatCommentModel.ACTION_GET_COMMENT + "_fail").equals(action.type)
                || (ChatCommentModel.ACTION_GET_COMMENT + "_error").equals(action.type)) {
            emitChange("action_get_comment_ko", action.data);
        } else if (ChatCommentModel.ACTION_ADD_COMMENT.equals(action.type)) {
            emitChange("action_add_comment_ok", action.data);
        } else if ((ChatCommentModel.ACTION_ADD_COMMENT + "_fail").equals(action.type)
                || (ChatCommentModel.ACTION_ADD_COMMENT + "_error").equals(action.type)) {
            emitChange("action_add_comment_ko", action.data);
        }
    }
}
