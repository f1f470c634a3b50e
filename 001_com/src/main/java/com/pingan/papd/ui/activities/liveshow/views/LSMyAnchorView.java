/*
 * Shows the anchors the user follows as a titled grid. A single AnchorMediaAdapter is created at
 * inflation and attached to the grid on every bindData call. bindData then wires item and "more"
 * clicks to helper listeners built with this view, the session and the list, and hands the media
 * to the adapter.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;
import com.pingan.papd.ui.activities.liveshow.adapters.AnchorMediaAdapter;
import com.pingan.views.AutoGridView;

import java.util.List;

/**
 * 
 * 我关注的主播
 * 
 */
public class LSMyAnchorView extends LinearLayout{
    Context context;
    private View contentView;
    private AnchorMediaAdapter anchorAdapter ;

    public LSMyAnchorView(Context context) {
        super(context);
        initViews();
    }

    public LSMyAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSMyAnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_show_my_anchor_view_layout, this, true);
        context= getContext();
        // The adapter is created with no data; items arrive only through addDataAll in bindData.
        anchorAdapter= new AnchorMediaAdapter(context,null);
    }

    private static class ViewHolder {
        AutoGridView gridView;
        LSComponentItemTitle titleView;
    }

    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.gridView=(AutoGridView) view.findViewById(R.id.ls_grid_view);
        viewHolder.titleView=(LSComponentItemTitle) view.findViewById(R.id.ls_cit_title);
        viewHolder.gridView.setAdapter(anchorAdapter);
        return viewHolder;
    }

    /**
     * mediaListVO must be non-null. When its list is null or empty, nothing changes: no listeners
     * are set, the title is not updated and no data is added. The "more" link is shown only when
     * hasMore is true, with a listener that also receives userId.
     */
    public void bindData(MediaListVO mediaListVO, final LiveActivity.LiveSession session, long userId) {
        ViewHolder viewHolder = createViewHolder(contentView);
        List<MediaVO> mediaVOList = mediaListVO.datas;
        if(mediaVOList != null && mediaVOList.size() > 0) {
            viewHolder.gridView.setOnItemClickListener(new MediaItemClickListener(this,mediaVOList,session));
            if (mediaListVO.hasMore) {
                viewHolder.titleView.setMoreVisible(true);
                viewHolder.titleView.setOnMoreClickListener(new MoreClickListener(this, session,mediaListVO,userId));
            } else {
                viewHolder.titleView.setMoreVisible(false);
            }
            // The session is passed to the adapter before the data is added.
            anchorAdapter.setLiveSession(session);
            anchorAdapter.addDataAll(mediaVOList);
        }

    }

    /**
     * The method is package-private and final, so listener helpers in this package can read this
     * tracking key and subclasses cannot change it.
     */
    final String getEventKey(){
        return "pajk_play_boardlist_list";
    }
}
