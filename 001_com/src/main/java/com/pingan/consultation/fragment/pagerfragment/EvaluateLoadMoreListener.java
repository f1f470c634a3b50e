package com.pingan.consultation.fragment.pagerfragment;

import com.pingan.consultation.widget.AutoLoadLisenter;

/**
 * The evaluation list scrolled to its end: the next page is asked for.
 */
class EvaluateLoadMoreListener implements AutoLoadLisenter.ILoadCallBack {
    private final EvaluateListFragment fragment;

    EvaluateLoadMoreListener(EvaluateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (fragment.presenter != null) {
            fragment.presenter.loadMore();
        }
    }
}
