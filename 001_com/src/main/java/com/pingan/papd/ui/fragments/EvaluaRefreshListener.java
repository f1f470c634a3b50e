package com.pingan.papd.ui.fragments;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the end of the evaluation list loads the next page.
 */
class EvaluaRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ConsultingEvaluaFragment fragment;

    EvaluaRefreshListener(ConsultingEvaluaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadEvaluations();
    }
}
