/*
 * Result holder that pairs a BaseResult with the patient's revisit data. DEFAULT is a shared empty
 * instance whose fields are both null.
 */
package com.pingan.papd.hmp.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

public class ConsultRevisitResult {
    public final static ConsultRevisitResult DEFAULT = new ConsultRevisitResult();

    public BaseResult baseResult;
    public MyRevisit myRevisit;

    @Override
    public String toString() {
        return "ConsultRevisitResult{" +
                "baseResult=" + baseResult +
                ", myRevisit=" + myRevisit +
                '}';
    }
}
