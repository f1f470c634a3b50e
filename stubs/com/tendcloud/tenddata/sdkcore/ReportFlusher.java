package com.tendcloud.tenddata.sdkcore;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Stand-in for the analytics core's report builder (not in the tree): the stored events, one a
 * line, go as one ReportRequest to ReportSender (through EventBus) and leave the store. Without
 * a collector host (SdkConfig.apiHost, which nothing in the app sets) they stay stored.
 */
final class ReportFlusher {

    static synchronized void flush() {
        if (TextUtils.isEmpty(SdkConfig.apiHost) || SdkConfig.appContext == null || !SdkConfig.sendEnabled) {
            return;
        }
        DefaultProvider store = DefaultProvider.getInstance();
        List<String> events = store.loadEvents();
        if (events.isEmpty()) {
            return;
        }
        ReportRequest request = new ReportRequest();
        request.url = SdkConfig.apiHost + "/g/d?appId=" + SdkConfig.appId;
        request.appKey = SdkConfig.appKey;
        request.host = SdkConfig.apiHost;
        request.action = "report";
        request.contentType = "application/octet-stream";
        request.payload = TextUtils.join("\n", events).getBytes(Charset.forName("UTF-8"));
        store.clearEvents();
        EventBus.getInstance().post(request);
    }
}
