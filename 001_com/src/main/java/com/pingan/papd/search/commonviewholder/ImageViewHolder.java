/*
 * Handles a search-list row that, when tapped, reports a search analytics event and then opens a
 * quick-consult page through a schema link. bindData only stores the entry, the stats helper and
 * the page info. onClick reads all three, so a row must be bound before it is clicked. The click
 * builds a JSON payload, appends it to the schema, logs a URL-decoded copy and passes the
 * undecoded schema to SchemaBridgeHelper.
 */
package com.pingan.papd.search.commonviewholder;

import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.NbSearchData;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.headfootview.EmptyViewEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ImageViewHolder extends BaseRecycleViewHolder<EmptyViewEntry,StupidCutdown> implements View.OnClickListener{

    public ImageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

    }

    /**
     * Last bound entry. Its title picks the analytics event in onClick and is also passed into the
     * payload.
     */
    EmptyViewEntry entry;
    @Override
    public void bindData(EmptyViewEntry data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {
        entry = data;
        // A null helper keeps whatever statsHelper an earlier bind set, so a recycled row can
        // report with the previous keyword.
        if(helper !=null){
            statsHelper = helper;
        }
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ImageViewHolder.class);
        if(statsHelper != null){
            // Title "1" reports a search click tagged as the tips quick-consult prompt. Any other
            // title reports a result-detail event with the page index and name, which become null
            // when no page info was bound.
            if(TextUtils.equals(entry.title,"1")){
                new SearchData().reset().eventName("pajk_search_search_click").keyword(statsHelper.keyword).channelCode(statsHelper.channelCode)
                        .keywordCategory("kuaisuwenzhen").eventTag(SearchSpmEvent.searchTipsPromptQuickConsult).source(statsHelper.source).keywordType("tipsfunction").report(v.getContext());
            }else{
                new SearchData().reset().eventName("pajk_search_result_detail").keyword(statsHelper.keyword).channelCode(statsHelper.channelCode).keywordCategory("kuaisuwenzhen")
                        .source(statsHelper.source).resultPage(pageInfo !=null ?""+pageInfo.pageIndex:null).resultLoc(pageInfo !=null ?""+pageInfo.pageName:null).type(entry.title).report(v.getContext());
            }
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("bizType", 1);
            obj.put("da_biz_type", "quickinquiry");
            // The source gets a prefix, so source "home" gives "search_home". A missing helper or
            // an empty source falls back to "NoPageSource".
            if(statsHelper!=null && !TextUtils.isEmpty(statsHelper.source)){
                obj.put("da_source", "search_"+statsHelper.source);
            }else{
                obj.put("da_source", "NoPageSource");
            }
            NbSearchData.putExtDefault(obj, entry.title, statsHelper,context.getString(R.string.search_ai_ask));

        } catch (JSONException e) {
            // A JSON failure only prints the trace. The click still opens the schema with whatever
            // fields were put before the failure.
            ThrowableExtension.printStackTrace(e);
        }
        String schema = "pajk://consult_guide_inquiry?content="+JSONObjectInstrumentation.toString(obj);
        if (!TextUtils.isEmpty(schema)){
            try {
                // Only the logged copy is decoded. The schema opened below stays as built.
                PajkLogger.log(URLDecoder.decode(schema, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        SchemaBridgeHelper.openSchema(context, schema);
    }
}
