/*
 * Shows the search-hint row: an icon chosen by the suggested tab's code, the typed words, the hint
 * text and a formatted hit count, with taps forwarded to an OnAlertHitClickListener. The
 * constructor works out once how much width the keyword and count can share after the fixed
 * paddings and the two measured static labels. bindData uses that budget to decide whether to pin
 * the count's width. onClick passes the listener the tab code as a string, the typed words and a
 * SearchData tagged by tab.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_InputHitEntity;
import com.pingan.papd.search.listener.OnAlertHitClickListener;

@Instrumented
public class HintsViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_InputHitEntity, StupidCutdown> implements View.OnClickListener {

    private ImageView alertIconView;
    private TextView keysView;
    private TextView zaiView;
    private TextView hitView;
    private TextView searchView;
    private TextView numsView;

    private Api_SKYDIVE_InputHitEntity hitEntity;

    private Context ctx;

    private OnAlertHitClickListener hitClickListener;

    /**
     * Widths are in pixels. availableWidth is computed once in the constructor and reused by every
     * bind.
     */
    int reservedWidth,spareWidth,zaiWidth,searchWidth,screenWidth,availableWidth;

    public HintsViewHolder(View v, OnAlertHitClickListener clickListener) {
        super(v);
        ctx = v.getContext();
        hitClickListener = clickListener;
        alertIconView = itemView.findViewById(R.id.iv_alert_icon);
        keysView = itemView.findViewById(R.id.tv_search_alert_hit_keys);
        zaiView = itemView.findViewById(R.id.tv_zai);
        hitView = itemView.findViewById(R.id.tv_search_alert_hit);
        searchView = itemView.findViewById(R.id.tv_sousuo);
        numsView = itemView.findViewById(R.id.tv_search_alert_hit_nums);

        // Fixed horizontal space of 10 + 15 + 7 + 13 * 2 = 58 dp, with each part converted to
        // pixels.
        reservedWidth = DisplayUtil.dpToPx(ctx,10f) + DisplayUtil.dpToPx(ctx,15f) + DisplayUtil.dpToPx(ctx,7f) + DisplayUtil.dpToPx(ctx,13f) * 2;

        // The static labels are measured once, with whatever text the layout gives them.
        zaiWidth = ViewUtil.measureWidth(zaiView);
        searchWidth = ViewUtil.measureWidth(searchView);
        screenWidth = DisplayUtil.getScreenWidth(ctx);

        // spareWidth is still 0 at this point. For example, a 1080 px screen with 116 px reserved
        // and labels of 40 and 60 px leaves 864 px.
        availableWidth = screenWidth - reservedWidth - spareWidth - zaiWidth - searchWidth;
    }

    @Override
    public void bindData(Api_SKYDIVE_InputHitEntity hitEntity, int i, StupidCutdown alertHoles, ViewPageInfo viewPageInfo) {
        this.hitEntity = hitEntity;
        statsHelper = alertHoles;
        pageInfo = viewPageInfo;

        // Icon and hit text are cleared, then set only when show_text is non-empty. Codes outside the
        // five listed set no icon.
        alertIconView.setBackgroundResource(0);
        hitView.setText("");
        if(hitEntity.searchTab != null && !TextUtils.isEmpty(hitEntity.searchTab.show_text)){
            if (hitEntity.searchTab.code == 13000) {
                alertIconView.setBackgroundResource(R.drawable.search_tips_doctor);
            } else if (hitEntity.searchTab.code == 12000) {
                alertIconView.setBackgroundResource(R.drawable.search_tips_hospital);
            } else if (hitEntity.searchTab.code == 14000) {
                alertIconView.setBackgroundResource(R.drawable.search_tips_mall);
            } else if (hitEntity.searchTab.code == 11000) {
                alertIconView.setBackgroundResource(R.drawable.search_tips_sick);
            } else if (hitEntity.searchTab.code == 15000) {
                alertIconView.setBackgroundResource(R.drawable.search_tips_headline);
            }

            hitView.setText(hitEntity.searchTab.show_text);
        }
        keysView.setText(hitEntity.inputWord);
        // The hit count is formatted with the wan unit and placed into the search_result_nums
        // string.
        numsView.setText(ctx.getString(R.string.search_result_nums, CustomTextUtils.formatCount(hitEntity.hitNum, ctx.getString(R.string.unit_wan))));

        int keysWidth = ViewUtil.measureWidth(keysView);
        int numsWidth = ViewUtil.measureWidth(numsView);

        // When the keyword and count together overflow the budget but the count alone fits, the
        // count view is given a fixed width equal to its measured width. For example, 300
        // available with keywords at 250 and the count at 80 gives -30 and 220, so the width is
        // pinned.
        if (availableWidth - keysWidth - numsWidth < 0 && availableWidth - numsWidth > 0){
            numsView.setWidth(numsWidth);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HintsViewHolder.class);
        // A tap needs both a listener and a suggested tab, or nothing happens. Code 14000 is
        // tagged "tipsmedical" and 13000 "tipsdoctor"; other codes send a SearchData with no
        // keyword type.
        if (hitClickListener != null && hitEntity.searchTab != null) {
            SearchData data = new SearchData().reset();
            if(hitEntity != null && hitEntity.searchTab != null) {
                if (hitEntity.searchTab.code == 14000) {
                    //商城
                    data.keywordType("tipsmedical");
                } else if (hitEntity.searchTab.code == 13000){
                    data.keywordType("tipsdoctor");
                }
                // The numeric code is sent as a decimal string, so 12000 becomes "12000".
                hitClickListener.onAlertHitClick(hitEntity.searchTab.code + "", hitEntity.inputWord, data);
            }
        }
    }
}
