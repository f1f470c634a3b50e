/*
 * Opens in-app pages by building a route url for a fixed host through SchemeProvider and handing
 * it, with the caller's context, to the scheme bridge from BridgeManager.
 */
package com.pingan.consultation.scheme;

import android.content.Context;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;

public class SchemeWrapper {

    /**
     * 医生详情
     */
    public static void openDoctorDetail(Context context, String content) {
        // Null or empty content gives a url with no query part.
        String url = SchemeProvider.buildSchemeUrl("consult_doctordetail_jump", content);
        BridgeManager.getInstance().getSchemeBridge().openScheme(context,url);
    }

    /**
     * 聊天
     */
    public static void openConsultChat(Context context, String content) {
        String url = SchemeProvider.buildSchemeUrl("consult_consultchat_jump", content);
        BridgeManager.getInstance().getSchemeBridge().openScheme(context,url);
    }

}
