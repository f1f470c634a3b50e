package com.pingan.consultation.patient.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.patient.view.UserSelectView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * The pages of patients to choose from. A failure shows the network or server error view.
 */
public class UserArchivePresenterImpl implements UserArchivePresenter, ArchivePageLoader.Callback {

    private final UserSelectView view;
    private final ArchivePageLoader loader;

    public UserArchivePresenterImpl(Context context, UserSelectView view) {
        this.view = view;
        this.loader = new ArchivePageLoader(context);
    }

    @Override
    public void refresh() {
        loader.loadFirst(this);
    }

    @Override
    public void loadMore() {
        loader.loadNext(this);
    }

    @Override
    public void onPage(boolean first, List<UserArchive> list, PullToRefreshBase.Mode mode) {
        if (first) {
            view.onRefreshSuccess(list, mode);
        } else {
            view.onLoadMoreSuccess(list, mode);
        }
    }

    @Override
    public void onError(boolean first, boolean network, String msg) {
        if (!first) {
            view.onLoadMoreSuccess(null, PullToRefreshBase.Mode.BOTH);
            return;
        }
        view.onRefreshSuccess(null, PullToRefreshBase.Mode.PULL_FROM_START);
        if (network) {
            view.showErroredView(msg);
        } else {
            view.showFailedView(msg);
        }
    }
}
