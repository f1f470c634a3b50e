/*
 * Carries one login result as public fields that default to empty strings; toString renders it as
 * JSON through JsonUtil and yields null if that throws.
 */
package com.pingan.anydoor.sdk.module.login.model;

import android.text.TextUtils;

import com.pingan.anydoor.library.http.converter.JsonUtil;

import org.json.JSONException;

public class LoginInfo {

    public int status;
    public String mamcSsoTicket = "";
    public String key = "";
    public String mamcID = "";
    public String accessTicket = "";


    @Override
    public String toString() {
        try {
            return JsonUtil.objectToJsonString(this);
        } catch (IllegalAccessException e) {

        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Matches when this accessTicket is non-empty and equal to the other's, or else when the same
     * holds for mamcSsoTicket; empty tickets never match, so two default instances compare false.
     */
    public boolean equals(LoginInfo info) {
        if (info == null) {
            return false;
        }

        if (!TextUtils.isEmpty(accessTicket) && accessTicket.equals(info.accessTicket)) {
            return true;
        }
        if (!TextUtils.isEmpty(mamcSsoTicket) && mamcSsoTicket.equals(info.mamcSsoTicket)) {
            return true;
        }
        return false;
    }


}
