package com.pingan.papd.ui.fragments;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The answer to one page request of RecommendExpertFragment (type 1 refresh, type 2 load more).
 * The address the fragment asks carries no expert list, so either way the request ends with no
 * experts added and the list's refresh or load-more state is closed.
 */
class ExpertListRequestCallback extends RequestCallBack<String> {

    private final RecommendExpertFragment fragment;
    private final int page;
    private final int type;

    ExpertListRequestCallback(RecommendExpertFragment fragment, int page, int type) {
        this.fragment = fragment;
        this.page = page;
        this.type = type;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        RecommendExpertFragment.showEmptyResult(fragment, type);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        RecommendExpertFragment.showEmptyResult(fragment, type);
    }
}
