/*
 * Shows one associative word suggestion with every literal occurrence of the user's trimmed
 * keyword coloured grey, and reports taps to an OnItemClickListener along with a SearchData tagged
 * "tipskeyword". bindData takes the keyword to highlight from the StupidCutdown passed in, so that
 * argument must be non-null whenever the suggestion is non-empty.
 */
package com.pingan.papd.search.commonviewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class HioThinkWordViewHolder extends BaseRecycleViewHolder<String,StupidCutdown> implements View.OnClickListener{

    private String keyword;
    private TextView keywordView;
    private OnItemClickListener<String> itemClickListener;

    public HioThinkWordViewHolder(View itemView, OnItemClickListener<String> listener) {
        super(itemView);
        // context is an inherited field, set here from the row view.
        context = itemView.getContext();
        itemClickListener = listener;
        keywordView = itemView.findViewById(R.id.search_alert_keyword);
    }

    @Override
    public void bindData(String hitKey, int i, StupidCutdown thinkWords, ViewPageInfo viewPageInfo) {
        keyword = hitKey;
        statsHelper = thinkWords;
        pageInfo = viewPageInfo;
        if (!ExTextUtils.isEmptyOrNull(hitKey)){
            SpannableString ss = new SpannableString(hitKey);
            // the typed keyword is highlighted literally
            Pattern p = Pattern.compile(Pattern.quote(thinkWords.keyword.trim()));
            Matcher m = p.matcher(ss);
            // Each match gets its own span; for example, keyword "ab" in "abcab" colours ranges
            // 0-2 and 3-5.
            while(m.find()){
                int start = m.start();
                int end = m.end();
                ss.setSpan(new ForegroundColorSpan(0xff999999), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            keywordView.setText(ss);
        } else {
            // Clearing the text stops a recycled row from showing the previous suggestion.
            keywordView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HioThinkWordViewHolder.class);
        if(itemClickListener != null){
            SearchData searchData = new SearchData().reset();
            searchData.keywordType("tipskeyword");
            // The listener receives the layout position at tap time, the bound suggestion text and
            // the tagged SearchData.
            itemClickListener.onItemClick(v,getLayoutPosition(),keyword,searchData);
        }
    }
}
