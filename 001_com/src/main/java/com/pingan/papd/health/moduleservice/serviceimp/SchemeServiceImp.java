/*
 * Adapts the bridge scheme service to SchemeUtil: each operateScheme overload forwards its
 * arguments to a matching SchemeUtil entry point and keeps no state of its own.
 */
package com.pingan.papd.health.moduleservice.serviceimp;

import android.content.Context;
import android.webkit.WebView;

import com.ixrovo.healthmodulebridge.service.SchemeService;
import com.pingan.papd.utils.SchemeUtil;

public class SchemeServiceImp implements SchemeService {

    @Override
    public void operateScheme(Context context, Object params, String scheme) {
        // The params object and the false flag pass straight through to dispatchScheme.
        SchemeUtil.dispatchScheme(params, context, scheme, false);
    }

    @Override
    public void operateScheme(Context context, String scheme) {
        // This overload has no params object, so null is passed in its place.
        SchemeUtil.operateScheme(null, context, scheme);
    }

    @Override
    public void operateScheme(Context context, String where, String referrerType) {

        SchemeUtil.operateSchemeWithReferrer(context, where, referrerType);
    }

    @Override
    public void operateScheme(Context context, WebView webView, String schemeUrl, String classname) {

        SchemeUtil.operateWebViewScheme(context, webView, schemeUrl, classname);
    }
}
