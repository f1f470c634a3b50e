/*
 * Click handler that cancels its dialog, reports a prompt click with click type "1" and sends a
 * "mainSuitQuit" beacon keyed by the activity's cutdownData keyword. Unlike the enter handler, it
 * opens no schema.
 */
package com.pingan.papd.search;

import android.app.Dialog;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.entity.Api_SKYDIVE_Beacon;

@Instrumented
class SearchSingleActivityQuitClickListener implements View.OnClickListener {
    /**
     * Both fields must be assigned before a click. onClick uses them, and activity.cutdownData,
     * without null checks.
     */
    SearchSingleActivity activity;
    Dialog dialog;
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, SearchSingleActivity.class);
        dialog.cancel();
        new SearchData().reset()
                .eventName("pajk_search_prompt_click")
                .keyword(activity.keyword)
                .channelCode(activity.tabCode)
                .clickTypeSetter("1")
                .source(activity.sourcePage).report(activity.getApplicationContext());
        SearchController controller = new SearchController(view.getContext());
        Api_SKYDIVE_Beacon apiSkydiveBeacon = new Api_SKYDIVE_Beacon();
        apiSkydiveBeacon.eventId = "mainSuitQuit";
        apiSkydiveBeacon.keyword = activity.cutdownData.keyword;
        apiSkydiveBeacon.pageId = "mainSuitInquirySuggest";
        controller.reportBeacon(apiSkydiveBeacon);
    }
}
