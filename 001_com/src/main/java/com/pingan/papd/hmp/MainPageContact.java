/*
 * Defines the presenter and view contract for a main page. The presenter loads page modules,
 * icons, free consult, consult revisit and dynamic appraise data from a MainPageModuleReq and
 * reports a module count. The view refreshes itself, shows modules and shows doctor info.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.presenter.BasePresenter;
import com.pingan.papd.ui.views.BaseView;

public interface MainPageContact {
    interface Presenter extends BasePresenter {
        void loadMainPage(MainPageModuleReq request);
        void loadIcons(MainPageModuleReq request, boolean refresh);
        void loadFreeConsult(MainPageModuleReq request, boolean refresh);
        int getModuleCount();
        void loadConsultRevisit(MainPageModuleReq request, boolean refresh);
        void loadDynamicAppraise(MainPageModuleReq request);
    }

    interface View extends BaseView<Presenter> {
        void refreshView();
        void showModules(MainPageModules mainPageModules);
        void showDoctorInfo(DoctorInfo doctorInfo);
    }
}
