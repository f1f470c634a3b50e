/*
 * Shows one suggested search word with the user's keyword greyed out and reports a tap to the
 * listener given at construction. bindData stores the entry, the helper and the page info, then
 * builds the highlighted text. onClick passes the stored word along with an analytics record
 * tagged with the entry's index.
 */
package com.pingan.papd.search.commonviewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordEntity;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 思维词
 */
@Instrumented
public class ThinkWordViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_ThinkWordEntity, StupidCutdown> implements View.OnClickListener{

    private TextView thinkWordView;

    private Api_SKYDIVE_ThinkWordEntity thinkWordEntity;

    private OnItemClickListener itemClickListener;

    public ThinkWordViewHolder(View itemView, OnItemClickListener<Api_SKYDIVE_ThinkWordEntity> callbcak) {
        super(itemView);
        context=itemView.getContext();
        this.itemClickListener=callbcak;
        thinkWordView=(TextView)itemView.findViewById(R.id.search_alert_keyword);
    }

    @Override
    public void bindData(Api_SKYDIVE_ThinkWordEntity data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {
        // Fields are set before the null check. A null entry clears the stored entry, so later
        // clicks do nothing, while the view keeps its old text.
        this.thinkWordEntity=data;
        this.statsHelper=helper;
        this.pageInfo=pageInfo;
        // 思维词
        if(data !=null && !TextUtils.isEmpty(data.thinkWord)){
            SpannableString ss= new SpannableString(data.thinkWord);
            // Any failure while highlighting is ignored, so the word is still shown, either plain
            // or with the spans set so far.
            try {
                if(helper !=null && !TextUtils.isEmpty(helper.keyword)){
                    // Quoting makes the trimmed keyword match literally, and matches are
                    // case-sensitive. For example, keyword " c++ " greys each "c++" in "c++
                    // tutorial".
                    String regExp=Pattern.quote(helper.keyword.trim());
                    Pattern pattern = Pattern.compile(regExp);
                    Matcher matcher = pattern.matcher(ss);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan c = new ForegroundColorSpan(0xff999999);
                        ss.setSpan(c, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }catch (Exception e){
            }
            thinkWordView.setText(ss);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ThinkWordViewHolder.class);
        if(itemClickListener!=null && thinkWordEntity!=null){
            SearchData data = new SearchData().reset();
            // Unlike the mall holders, this listener receives the word string itself instead of a
            // filter entity.
            data.keywordType("tipskeyword").eventTag(SearchSpmEvent.searchTipsPrompt +thinkWordEntity.index);
            itemClickListener.onItemClick(v,getLayoutPosition(),thinkWordEntity.thinkWord,data);
        }
    }
}
