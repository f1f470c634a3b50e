package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingEvaluaResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.views.EvaluateView;

/**
 * A doctor's evaluations from the server, PAGE_SIZE a page: the first page sets the list and the
 * count, later pages are appended; the footer shows while more are loading and says when there
 * are no more. After release no answer reaches the view.
 */
public class EvaluatePresenterImpl implements EvaluatePresenter {
    static final int PAGE_SIZE = 10;

    private final Context context;
    private EvaluateView view;
    private long doctorId;
    private int pageIndex;
    private boolean loading;
    private boolean hasMore = true;

    public EvaluatePresenterImpl(Context context, EvaluateView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(long doctorId) {
        this.doctorId = doctorId;
        this.pageIndex = 1;
        this.hasMore = true;
        request(true);
    }

    @Override
    public void loadData(com.ixrovo.hm.sdk.android.entity.ConsultingContext context) {
        if (context != null && context.doctorInfo != null && context.doctorInfo.doctorId > 0) {
            loadData(context.doctorInfo.doctorId);
        }
    }

    @Override
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        pageIndex++;
        if (view != null) {
            view.showLoadMoreFooter();
        }
        request(false);
    }

    private void request(final boolean first) {
        loading = true;
        NetManager.getInstance(context).doGetDocotrConsultingEvaluaList(doctorId, pageIndex, PAGE_SIZE,
                new OnResponseListener<ConsultingEvaluaResult>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingEvaluaResult result, int code, String msg) {
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (!isSuccess || result == null) {
                            if (!first) {
                                pageIndex--;
                                view.hideLoadMoreFooter();
                            }
                            return;
                        }
                        int size = result.list == null ? 0 : result.list.size();
                        hasMore = size >= PAGE_SIZE;
                        if (first) {
                            view.setEvaluationCount(result.count);
                            view.setEvaluations(result.list);
                        } else {
                            view.appendEvaluations(result.list);
                        }
                        if (hasMore) {
                            view.hideLoadMoreFooter();
                        } else if (!first) {
                            view.setLoadMoreText("没有更多评价了");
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
