/*
 * Unwraps a BooleanResp into its Boolean value as an RxJava mapping function, turning a stream of
 * responses into a stream of booleans.
 */
package com.pingan.papd.ui.activities.scan;

import com.ixrovo.hm.sdk.android.entity.BooleanResp;

import io.reactivex.functions.Function;

class BooleanRespValueFunction implements Function {
    @Override
    public Object apply(Object booleanResp) throws Exception {
        return extractValue((BooleanResp)booleanResp);
    }

    public Boolean extractValue(BooleanResp booleanResp) throws Exception {
        return booleanResp.value;
    }
}
