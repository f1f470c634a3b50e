/*
 * Lays out the ranking's top three as one champion view followed by two runner-up views, and fills
 * them in order from a giver list. Each slot is handled through the PresentGiverItem interface, so
 * setData treats all three the same way.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 送花榜头部 前三甲
 */
public class LSDetailTopThreeView extends LinearLayout {
    private Context context;
    private View contentView;

    public LSDetailTopThreeView(Context context) {
        super(context);
        initViews();
    }

    public LSDetailTopThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSDetailTopThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_show_top_three_layout, this, true);
        context = getContext();
    }

    private static class ViewHolder {
        List<PresentGiverItem> items = new ArrayList<PresentGiverItem>();
    }

    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        // The order matters: slot 0 is first place, slot 1 second and slot 2 third, matching the
        // order of datas.
        viewHolder.items.add((LSDetailTopChampionView) view.findViewById(R.id.champion_one));
        viewHolder.items.add((LSDetailTopNotChampionView) view.findViewById(R.id.champion_second));
        viewHolder.items.add((LSDetailTopNotChampionView) view.findViewById(R.id.champion_thrid));
        return viewHolder;
    }

    /**
     * @param datas 赠花排行数据
     *
     * */
    public void setData(List<PresentGiverVO> datas) {
        // A null list returns early. An empty list passes this check and the loop below does
        // nothing.
        if(datas == null || datas.size()< 0)
            return;
        ViewHolder viewHolder = createViewHolder(contentView);
        // datas.get(i) goes to slot i, and there are three slots, so the list is expected to hold
        // no more than three entries. A shorter list leaves the remaining slots as they were.
        for (int i = 0, n = datas.size(); i < n; i++) {
            viewHolder.items.get(i).setData(datas.get(i));
        }
    }

}
