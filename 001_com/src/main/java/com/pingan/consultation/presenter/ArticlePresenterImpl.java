package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.views.ArticleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's articles from the server (hm.getPostsByDoctorId), PAGE_SIZE a page: the first page
 * replaces the list and sets the count, later pages are appended; the footer shows while more are
 * loading and says when there are no more. After release no answer reaches the view.
 */
public class ArticlePresenterImpl implements ArticlePresenter {
    static final int PAGE_SIZE = 10;
    private final Context context;
    private ArticleView view;
    private long doctorId;
    private int pageNo;
    private boolean loading;
    private boolean hasMore = true;

    public ArticlePresenterImpl(Context context, ArticleView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(long doctorId) {
        this.doctorId = doctorId;
        this.pageNo = 1;
        this.hasMore = true;
        request(true);
    }

    @Override
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        pageNo++;
        if (view != null) {
            view.showLoadMoreFooter();
        }
        request(false);
    }

    private void request(final boolean first) {
        loading = true;
        NetManager.getInstance(context).doGetPostsByDoctorId(doctorId, pageNo, PAGE_SIZE,
                new OnResponseListener<PostsList>() {
                    @Override
                    public void onComplete(boolean isSuccess, PostsList result, int code, String msg) {
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (!isSuccess || result == null) {
                            if (!first) {
                                pageNo--;
                                view.hideLoadMoreFooter();
                            }
                            return;
                        }
                        List<Posts> posts = result.posts == null ? new ArrayList<Posts>() : result.posts;
                        hasMore = posts.size() >= PAGE_SIZE;
                        if (first) {
                            view.setDoctorPostCount(result.count);
                            view.replacePosts(posts);
                        } else {
                            view.appendPosts(posts);
                        }
                        if (hasMore) {
                            view.hideLoadMoreFooter();
                        } else if (!first) {
                            view.setLoadMoreText("没有更多文章了");
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    @Override
    public void release() {
        view = null;
    }
}
