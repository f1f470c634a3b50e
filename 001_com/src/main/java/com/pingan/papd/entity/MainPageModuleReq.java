/*
 * Builds a main-page module request in fluent style. getInstance returns a new object, and every
 * setter except setFreeFamoudDocConsult returns this, so the calls can be chained.
 */
package com.pingan.papd.entity;

public class MainPageModuleReq {
    public String mMainPageCode;
    public String mMyServicesTypeCody;
    public boolean isRefreshDataOpt;
    public boolean isShowLoadingView;
    public ConsultTypeReq mConsultType;
    public String freeFamoudDocConsult;

    /**
     * Each call creates a fresh object; no instance is shared.
     */
    public static MainPageModuleReq getInstance(){
        return new MainPageModuleReq();
    }

    public MainPageModuleReq setShowLoadingView(boolean showLoadingView) {
        isShowLoadingView = showLoadingView;
        return this;
    }

    public MainPageModuleReq setRefreshDataOpt(boolean refreshDataOpt) {
        isRefreshDataOpt = refreshDataOpt;
        return this;
    }

    public MainPageModuleReq setMainPageCode(String mainPageCode) {
        mMainPageCode = mainPageCode;
        return this;
    }

    public MainPageModuleReq setMyServicesTypeCody(String myServicesTypeCody) {
        mMyServicesTypeCody = myServicesTypeCody;
        return this;
    }

    public MainPageModuleReq setConsultType(ConsultTypeReq consultType) {
        mConsultType = consultType;
        return this;
    }

    /**
     * This setter returns void, so it must be called on its own rather than inside a chain.
     */
    public void setFreeFamoudDocConsult(String freeFamoudDocConsult) {
        this.freeFamoudDocConsult = freeFamoudDocConsult;
    }
}
