/*
 * Creates the nested dynamic appraise view for a consult source string. The source is decoded from
 * Base64 when that succeeds, and the delegate keeps at most one view at a time.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.support.util.EncodeUtil;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.nview.DynamicAppraiseViewNew;

public class ConsultDynamicAppraiseViewDelegate extends NestingDynamicViewDelegate {
    private DynamicAppraiseViewNew appraiseView;

    public ConsultDynamicAppraiseViewDelegate(Context context, String source) {
        super(context, source);
    }

    @Override
    public View createView(String id) {
        String formattedSource = source;
        if(!TextUtils.isEmpty(source)) {
            // A non-empty source is Base64-decoded. If decoding throws anything, encodeSource
            // returns the source unchanged.
            formattedSource = encodeSource();
        }
        if(appraiseView != null) {
            // The previous view is destroyed before a new one replaces it, so this delegate
            // references only the newest view.
            appraiseView.destroy();
        }
        appraiseView = new DynamicAppraiseViewNew(context, id, formattedSource);
        return appraiseView;
    }

    @Override
    public boolean canHandleView(View view) {
        if(view instanceof DynamicAppraiseViewNew) {
            DynamicAppraiseViewNew nview = (DynamicAppraiseViewNew) view;
            // Returns true only for a DynamicAppraiseViewNew that reports itself unavailable.
            return nview.isUnavailable();
        }
        return false;
    }

    private String encodeSource() {
        try {
            return EncodeUtil.decodeBase64ToString(source);
        } catch (Throwable e) {
        }
        return source;
    }
}
