/*
 * Holds a login app list together with one icon URI, through plain getters and setters that do no
 * checks.
 */
package com.pingan.anydoor.rymlogin.sdk.login.bean;

import java.util.ArrayList;

public class AppListResult {

    String curIconUri;

    ArrayList<LoginAppBean> loginAppList;

    public String getCurIconUri() {
        return curIconUri;
    }

    public void setCurIconUri(String curIconUri) {
        this.curIconUri = curIconUri;
    }

    public ArrayList<LoginAppBean> getLoginAppList() {
        return loginAppList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLoginAppList.
     */
    public void setLoginAppList(ArrayList<LoginAppBean> loginAppList) {
        this.loginAppList = loginAppList;
    }
}
