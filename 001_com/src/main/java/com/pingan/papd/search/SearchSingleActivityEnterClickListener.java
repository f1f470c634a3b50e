/*
 * Click handler that cancels its dialog and reports a prompt click with click type "2". It then
 * opens a consultation schema whose content parameter is JSON built from the activity's
 * cutdownData, and sends a "mainSuitEnter" beacon with the cutdownData keyword. It reads the
 * activity's package-visible keyword, tabCode, sourcePage and cutdownData fields directly.
 */
package com.pingan.papd.search;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.dataanalysis.CovertTabCodeToDes;
import com.pingan.papd.search.dataanalysis.NbSearchData;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.entity.Api_SKYDIVE_Beacon;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class SearchSingleActivityEnterClickListener implements View.OnClickListener {
    /**
     * Both fields must be assigned before the first click; onClick dereferences both.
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
                .clickTypeSetter("2")
                .source(activity.sourcePage).report(activity.getApplicationContext());
        JSONObject nbData = null;
        nbData = new JSONObject();
        // A JSONException skips the puts that remain, but the schema still opens with the keys
        // added so far.
        try {
            nbData.put("bizType", 1);
            // da_biz_type is added only when a tab code exists. da_source always gets a value:
            // "search_" plus the source page, or "NoPageSource". Example: source page "2B" gives
            // "search_2B".
            if (activity.cutdownData != null && !TextUtils.isEmpty(activity.cutdownData.tabCode)) {
                nbData.put("da_biz_type", CovertTabCodeToDes.convert(activity.cutdownData.tabCode));
            }
            if (activity.cutdownData != null && !TextUtils.isEmpty(activity.cutdownData.sourcePage)) {
                nbData.put("da_source", "search_" + activity.cutdownData.sourcePage);
            } else {
                nbData.put("da_source", "NoPageSource");
            }
            NbSearchData.putExtDefault(nbData, "-1", activity.cutdownData, activity.getString(R.string.search_ai_ask));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        //跳到问答
        String schema = "pajk://consult_guide_inquiry?content=" + JSONObjectInstrumentation.toString(nbData);
        PajkLogger.log(schema);
        SchemaBridgeHelper.openSchema(activity.getApplicationContext(), schema);
        // Reports the click as a beacon on the inquiry-suggest page, keyed by the cutdownData
        // keyword.
        SearchController controller = new SearchController(view.getContext());
        Api_SKYDIVE_Beacon apiSkydiveBeacon = new Api_SKYDIVE_Beacon();
        apiSkydiveBeacon.eventId = "mainSuitEnter";
        apiSkydiveBeacon.keyword = activity.cutdownData.keyword;
        apiSkydiveBeacon.pageId = "mainSuitInquirySuggest";
        controller.reportBeacon(apiSkydiveBeacon);
    }
}
