/*
 * Wraps the top-three ranking view in a header layout and passes the giver list on to it.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.pingan.papd.R;

import java.util.List;

/**
 * 送花榜头部 显示前三甲
 */
public class LSDetailTopHeaderView extends LinearLayout {
    private LSDetailTopThreeView threeView;

    public LSDetailTopHeaderView(Context context) {
        super(context);
        initViews();
    }

    public LSDetailTopHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSDetailTopHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // View.inflate with this as the root attaches the layout as children, so the lookup below
        // finds top_three_view.
        inflate(getContext(), R.layout.live_show_top_header_view_layout, this);
        threeView = (LSDetailTopThreeView) findViewById(R.id.top_three_view);
    }

    /**
     * @param datas 赠花排行数据
     *
     * */
    public void setData(List<PresentGiverVO> datas) {
        // A null or empty list is ignored, leaving whatever the three views showed before.
        if(datas != null && datas.size() > 0){
            threeView.setData(datas);
        }
    }

}
