package com.pingan.protocol.api.request;

import com.ixrovo.hm.sdk.android.entity.HealthCalendarQuery;

/**
 * Gateway request hm.getHealthCalendarRecords.
 */
public class HealthCalendarRecordsRequest extends com.pingan.api.client.request.BasicRequest {

    public HealthCalendarRecordsRequest(HealthCalendarQuery healthCalendarQuery) {
        setMethodName("hm.getHealthCalendarRecords");
        put("healthCalendarQuery", healthCalendarQuery);
    }
}
