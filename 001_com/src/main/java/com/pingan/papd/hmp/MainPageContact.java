package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.presenter.BasePresenter;
import com.pingan.papd.ui.views.BaseView;

public interface MainPageContact {
    interface Presenter extends BasePresenter {
    }

    /**
     * View is typed on this Presenter, which pairs the two contracts for the main page.
     */
    interface View extends BaseView<Presenter> {
        void refreshView();
        void showModules(MainPageModules mainPageModules);
        void showDoctorInfo(DoctorInfo doctorInfo);
    }
}
