/*
 * Shows a mall guide tip row: a business-type label and a line of text with the searched keyword
 * greyed out. Taps are forwarded as a filter request. bindData stores the tip and the stats
 * helper, styles the label from bizType and builds the highlighted text. onClick then fills the
 * reused filter entity from the stored tip and keyword and passes it, with an analytics record, to
 * the listener given to the constructor. Clicks do nothing until a non-null tip has been bound.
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
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_BizeType;
import com.pingan.papd.search.entity.Api_SKYDIVE_MallGuideTip;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 男大夫商城导购提示
 */

@Instrumented
public class MallGuideTipViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_MallGuideTip, StupidCutdown> implements View.OnClickListener{

    private TextView iconDescView;
    private TextView thinkingWordView;

    /**
     * The filter entity is created once here and reused, so every click on this holder hands out
     * the same instance with its fields overwritten.
     */
    public MallGuideTipViewHolder(View itemView , OnItemClickListener<TipsFilterEntity> callbcak) {
        super(itemView);
        this.iconDescView = (TextView)itemView.findViewById(R.id.tv_icondes);
        this.thinkingWordView=(TextView)itemView.findViewById(R.id.tv_thinkingword);
        this.filterEntity=new TipsFilterEntity();
        this.itemClickListener=callbcak;
    }

    Api_SKYDIVE_MallGuideTip guideTip;

    TipsFilterEntity filterEntity;

    private OnItemClickListener itemClickListener;
    

    @Override
    public void bindData(Api_SKYDIVE_MallGuideTip data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {
       // A null tip returns before anything is stored, leaving the views and fields from the
       // previous bind.
       if(data==null){
            return;
       }
        this.statsHelper=helper;
        guideTip=data;
        if(data.bizType!=null){
            applyBizTypeLabel(iconDescView,data.bizType);
        }

        if(statsHelper!=null && !TextUtils.isEmpty(data.showText) && !TextUtils.isEmpty(statsHelper.keyword)){

            // The ${} placeholder is replaced with the raw keyword, so showText "Find ${} abroad"
            // with keyword "vit" gives "Find vit abroad".
            String fullText = data.showText.replace("${}", statsHelper.keyword);
            SpannableString ss = new SpannableString(fullText);
            // Quoting makes characters like "+" or "." in the keyword match literally. The pattern
            // uses the trimmed keyword, so any spaces around the inserted text stay uncoloured.
            Pattern pattern = Pattern.compile(Pattern.quote(statsHelper.keyword.trim()));
            Matcher matcher = pattern.matcher(ss);
            // Every occurrence of the keyword is coloured grey, not just the one that was
            // inserted.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ss.setSpan(new ForegroundColorSpan(0xff999999), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            thinkingWordView.setText(ss);
        }
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MallGuideTipViewHolder.class);
        if(itemClickListener!=null && guideTip!=null){
            filterEntity.hasO2O=false;
            // Only bizType id 0 counts as overseas. A missing bizType counts as not overseas.
            filterEntity.overseas=guideTip.bizType!=null && guideTip.bizType.id==0;
            filterEntity.searchKey=statsHelper.keyword;
            SearchData data = new SearchData().reset();
            // The record gets the tipsentry keyword type and the oversea label text only when the
            // tip is overseas. Otherwise it is sent in its reset state with no extra fields.
            if(filterEntity.hasO2O ){
                data.keywordType("tipsentry").tipsEntry(filterEntity.hasO2O?context.getString(R.string.search_onehour):null);
            }else if(filterEntity.overseas){
                data.keywordType("tipsentry").tipsEntry(filterEntity.overseas?context.getString(R.string.search_oversea):null);
            }

            itemClickListener.onItemClick(v,getLayoutPosition(),filterEntity,data);
        }
    }

    /**
     * Id 0 shows the name on the sea-shopping background and id 1 on the one-hour background. An
     * empty name or any other id leaves the view as an earlier bind styled it.
     */
    private void applyBizTypeLabel(TextView view, Api_SKYDIVE_BizeType bizeType){
        if(!TextUtils.isEmpty(bizeType.name) && bizeType.id==0){
            view.setText(bizeType.name);
            view.setBackground(context.getResources().getDrawable(R.drawable.search_sea_shopping_lable));

        }else if(!TextUtils.isEmpty(bizeType.name) && bizeType.id==1){
            view.setText(bizeType.name);
            view.setBackground(context.getResources().getDrawable(R.drawable.search_one_hour_lable));
        }
    }



}
