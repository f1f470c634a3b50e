/*
 * Response type for serving a consult with a prescription id, holding the base result, the
 * consulting info and a raw extProperties string.
 */
package com.ixrovo.hm.sdk.doctor.model.consult;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.doctor.model.JKModel;

public class ConsultOperationInfo extends JKModel {
    public BaseResult baseResult;
    public ConsultingInfo consultingInfo;
    public String extProperties;
}
