/*
 * Lays out one suggestion row: a suggested search word with the user's keyword characters greyed
 * out, followed by as many extension labels as fit in the remaining screen width. bindData
 * highlights and measures the word first, because that measured width is taken out of the space
 * addExtendWords may fill. Tapping the row searches for the suggested word. Tapping a label
 * searches it filtered by brand or by the life-hall flag. Both paths report through the listener
 * passed to the constructor, each with its own analytics tag.
 */
package com.pingan.papd.search.commonviewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_ExtendThinkingWord;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordEntity;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.List;

/**
 * 男大夫商城拓展搜索词
 */
@Instrumented
public class MallThinkingWordViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_GeneralThinkWordEntity,StupidCutdown> implements View.OnClickListener{

    private LinearLayout container;
    private TextView thinkWordView;

    Api_SKYDIVE_GeneralThinkWordEntity thinkWordEntity;

    /**
     * Screen width, read once at construction, is the starting point of the label width budget.
     */
    private int screenWidth;

    /**
     * Measured width of the highlighted word from the last bind, or 0 when the word was not shown.
     */
    private int thinkWordWidth;

    TipsFilterEntity filterEntity;

    /**
     * 15dp of padding, counted on each side of the row when the label budget is computed.
     */
    private int horizontalPadding=0;

    /**
     * 26dp gap kept between the word and the first label.
     */
    private int extendWordSpacing=0;

    private OnItemClickListener itemClickListener;


    public MallThinkingWordViewHolder(View itemView, OnItemClickListener<TipsFilterEntity> callbcak) {
        super(itemView);
        this.itemClickListener=callbcak;
        this.container=(LinearLayout)itemView.findViewById(R.id.container_layout);
        this.thinkWordView=(TextView)itemView.findViewById(R.id.tv_exthinkingword);
        this.screenWidth= DisplayUtil.getScreenWidth(itemView.getContext());
        horizontalPadding= DisplayUtil.dpToPx(itemView.getContext(),15);
        extendWordSpacing= DisplayUtil.dpToPx(itemView.getContext(),26);
        this.filterEntity=new TipsFilterEntity();
    }

    @Override
    public void bindData(Api_SKYDIVE_GeneralThinkWordEntity data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {
        if(data==null){
            return;
        }
        this.statsHelper=helper;
        thinkWordEntity=data;
        if(this.statsHelper!=null && !TextUtils.isEmpty(data.thinkWord) && !TextUtils.isEmpty(thinkWordEntity.thinkWord) && !TextUtils.isEmpty(this.statsHelper.keyword)){
            String keyword=statsHelper.keyword.trim();
            SpannableString ss;
            ss = new SpannableString(data.thinkWord);
            // Highlighting works per character, not per substring. Keyword "cold" greys every c,
            // o, l and d in the word wherever they appear, even out of order.
            for(int j = 0; j < keyword.length(); j++) {
                String keyStr = "" + keyword.charAt(j);
                if(data.thinkWord.contains(keyStr)) {
                    int index = data.thinkWord.indexOf(keyStr);
                    // Searching again from index+1 walks every occurrence of the character, so
                    // repeated letters are each coloured.
                    while (index != -1) {
                        ss.setSpan(new ForegroundColorSpan(0xff999999), index, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        index = data.thinkWord.indexOf(keyStr, index+1);
                    }
                }
            }
            thinkWordView.setText(ss);
            // The word is measured after its text is set, so the width matches the word actually
            // shown.
            thinkWordWidth= ViewUtil.measureWidth(this.thinkWordView);
        }else{
            thinkWordWidth=0;
        }

        // Labels from a previous bind are removed before new ones are added, so recycled rows
        // don't collect extra labels.
        container.removeAllViews();
        if(thinkWordEntity.extendThinkingWords != null && thinkWordEntity.extendThinkingWords.size() != 0 ){
            addExtendWords(thinkWordEntity.extendThinkingWords,thinkWordEntity.thinkWord);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MallThinkingWordViewHolder.class);
        if(itemClickListener!=null && thinkWordEntity!=null){
            // A new entity is made for each row click, so the brand id and life-hall flag set by
            // an earlier label click are not carried into a plain word search.
            filterEntity=new TipsFilterEntity();
            filterEntity.searchKey=thinkWordEntity.thinkWord;
            SearchData data = new SearchData().reset();
            // The analytics tag is the tips-prompt tag followed by the entry's index.
            data.keywordType("tipskeyword").eventTag(SearchSpmEvent.searchTipsPrompt +thinkWordEntity.index);
            itemClickListener.onItemClick(v,getLayoutPosition(),filterEntity,data);
        }
    }


    private void addExtendWords(List<Api_SKYDIVE_ExtendThinkingWord> extendThinkingWords, String thinkingword) {
        if(extendThinkingWords == null || extendThinkingWords.size() == 0){
            return;
        }

        // Start of the label budget: screen width minus padding on both sides, the word gap and
        // the word's own width.
        int allWidth=screenWidth-horizontalPadding*2-extendWordSpacing-thinkWordWidth;
        for(int i = 0; i < extendThinkingWords.size(); i++) {
            final Api_SKYDIVE_ExtendThinkingWord word = extendThinkingWords.get(i);
            if(TextUtils.isEmpty(word.showText)){
                continue;
            }
            String showWord;
            // Labels longer than 10 characters are cut to their first 10.
            if(word.showText.length() > 10){
                showWord = word.showText.substring(0, 10);
            }else{
                showWord = word.showText;
            }
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(showWord);
            textView.setSingleLine();
            textView.setMaxEms(10);
            textView.setTextColor(Color.parseColor("#ff666666"));
            textView.setBackground(context.getResources().getDrawable(R.drawable.search_mallthinkingword_bg));
            // The loop index is captured for the analytics tag and made 1-based below. It also
            // counts empty labels that were skipped.
            final int wordIndex=i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, MallThinkingWordViewHolder.class);
                    // Label clicks write into the holder's current filter entity. A type other
                    // than 0 or 1 leaves the brand id and life-hall flag as they were last set.
                    if(word != null ){
                        if(word.type == 0){//扩展词为品牌id type=0
                            filterEntity.brandId=word.id;
                            filterEntity.lifeHealth=false;
                        }else if(word.type == 1){//type=1是生活馆
                            filterEntity.brandId=-1;
                            filterEntity.lifeHealth=true;
                        }
                        // An empty word leaves the entity's searchKey unchanged.
                        if(!TextUtils.isEmpty(thinkingword)){
                            filterEntity.searchKey=thinkingword;
                        }
                        filterEntity.tipsLableName=word.showText;
                    }

                    if(itemClickListener!=null){
                        SearchData data = new SearchData().reset();
                        data.keywordType("tipslabel").eventTag(SearchSpmEvent.searchTipsPromptTags +(wordIndex+1));
                        itemClickListener.onItemClick(view,getLayoutPosition(),filterEntity,data);
                    }
                }
            });
            // The label is measured before it is added, so its width can be checked against the
            // remaining budget.
            int itemWidth= ViewUtil.measureWidth(textView);
            LinearLayout.LayoutParams lparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i!=0){
                lparams.leftMargin=DisplayUtil.dpToPx(context,10);
            }
            lparams.gravity= Gravity.CENTER_VERTICAL;
            // Each label spends its width, and 10dp more for spacing if it fits. Example at 3px
            // per dp on a 1080px screen with a 300px word: the budget is 1080-90-78-300=612.
            // Labels of 200, 250 and 150px leave 382, then 102, then -48, so the third label is
            // dropped.
            allWidth-=itemWidth;
            if(allWidth>0){
                allWidth-=DisplayUtil.dpToPx(context,10);
                container.addView(textView,lparams);
            }else{
                // The first label that doesn't fit ends the loop, so later labels are not tried
                // even if they are shorter.
                return;
            }
        }
    }
}
