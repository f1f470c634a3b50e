package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;

/**
 * Gateway request hm.checkConsultService; its answer is read into bt.
 */
public class au extends com.pingan.e.b.c_2<com.pingan.e.a.b.bt> {

    public au(PollingQuery pollingQuery, ConsultFeatures consultFeatures) {
        setMethodName("hm.checkConsultService");
        put("pollingQuery", pollingQuery);
        put("consultFeatures", consultFeatures);
    }

    @Override
    protected com.pingan.e.a.b.bt parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bt(content);
    }
}
