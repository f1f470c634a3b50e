/*
 * Provider that yields a fresh ConsultDynamicAppraiseViewDelegate for each context and source
 * pair. NestingDynamicViewProviders.forType returns this provider for type 1.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;

public class NDVConsultAppraiseProviders extends NestingDynamicViewProviders {
    @Override
    public NestingDynamicViewDelegate createDelegate(Context context, String source) {
        return createConsultDelegate(context, source);
    }

    public ConsultDynamicAppraiseViewDelegate createConsultDelegate(Context context, String source) {
        return new ConsultDynamicAppraiseViewDelegate(context, source);
    }
}
