package com.pingan.consultation.patient.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.patient.view.PatientListView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * The patient list's pages. The first page shows progress; an empty first page shows the empty
 * view; a failure shows the network or server error view.
 */
public class PatientListPresenterImpl implements PatientListPresenter, ArchivePageLoader.Callback {

    private final PatientListView view;
    private final ArchivePageLoader loader;

    public PatientListPresenterImpl(Context context, PatientListView view) {
        this.view = view;
        this.loader = new ArchivePageLoader(context);
    }

    @Override
    public void loadPatients() {
        view.showProgress();
        loader.loadFirst(this);
    }

    @Override
    public void loadMorePatients() {
        loader.loadNext(this);
    }

    @Override
    public void onPage(boolean first, List<UserArchive> list, PullToRefreshBase.Mode mode) {
        if (first) {
            view.hiddenProgress();
            view.onPatientsLoaded(list, mode);
            if (list.isEmpty()) {
                view.showEmptyView();
            }
        } else {
            view.onMorePatientsLoaded(list, mode);
        }
    }

    @Override
    public void onError(boolean first, boolean network, String msg) {
        if (!first) {
            view.onMorePatientsLoaded(null, PullToRefreshBase.Mode.BOTH);
            return;
        }
        view.hiddenProgress();
        if (network) {
            view.showErroredView(msg);
        } else {
            view.showFailedView(msg);
        }
    }
}
