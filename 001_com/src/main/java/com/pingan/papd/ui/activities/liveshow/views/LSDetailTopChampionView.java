/*
 * Shows the first-place entry at the top of the flower-giving ranking: a round avatar and a
 * name-and-amount block. It implements PresentGiverItem, so LSDetailTopThreeView can fill it and
 * the runner-up views through the same setData call, one per rank.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;

/**
 * 
 * 送花榜头部 冠军奖
 */
public class LSDetailTopChampionView extends FrameLayout implements PresentGiverItem {
    private Context context;
    private View contentView;

    public LSDetailTopChampionView(Context context) {
        super(context);
        initViews();
    }

    public LSDetailTopChampionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSDetailTopChampionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The layout is inflated with attachToRoot true, so contentView is this view itself and later
     * lookups search its children.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_show_top_champion_layout, this, true);
        context= getContext();
    }

    private static class ViewHolder {
        private CircleImageView avatarView;
        private LSDetailTopDescribe describeView;
    }

    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatarView=(CircleImageView) view.findViewById(R.id.civ_head);
        viewHolder.describeView=(LSDetailTopDescribe) view.findViewById(R.id.tv_anchro_describe);
        return viewHolder;
    }

    /**
     * @param presentGiverVO 赠花排行信息
     *
     * */
    @Override
    public void setData(PresentGiverVO presentGiverVO) {
        // A new holder is built on every call, and presentGiverVO must be non-null. The avatar is
        // requested as a 140x140 thumbnail, with ls_ic_head as the default image. The text part is
        // handed to LSDetailTopDescribe.
        ViewHolder viewHolder=createViewHolder(contentView);
        String url = ImageUtils.getThumbnailFullPath(presentGiverVO.avatar, "140x140");
        ImageLoader2.displayImage(context,viewHolder.avatarView,url,R.drawable.ls_ic_head);
        viewHolder.describeView.setAnchorDescribe(presentGiverVO);
    }

}
