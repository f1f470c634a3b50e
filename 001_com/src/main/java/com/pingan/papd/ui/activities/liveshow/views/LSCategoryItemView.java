/*
 * Renders one live-show category block: a title row with an optional "more" link above a grid of
 * media items. setData looks up the title and grid in the inflated layout and fills the title from
 * the category. It then attaches a new CategoryMediaAdapter, plus click handlers built around this
 * view. The listener given to setItemClickListener sits in a package-private field, which classes
 * in the same package can reach.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;
import com.pingan.views.AutoGridView;

import java.util.List;

/**
 * 正在直播中...
 */

public class LSCategoryItemView extends LinearLayout {
    private View contentView;
    private Context context;
    CategoryClickListener itemClickListener;

    public LSCategoryItemView(Context context) {
        super(context);
        initViews();
    }

    public LSCategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSCategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.ls_category_item_view, this, true);
        context = getContext();
    }

    public void setItemClickListener(CategoryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private static class ViewHolder {
        AutoGridView gridView;
        LSTopTitle title;
    }

    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.gridView = (AutoGridView) view.findViewById(R.id.gv_hot_headerview);
        viewHolder.title = (LSTopTitle) view.findViewById(R.id.hot_topic_title);
        return viewHolder;
    }

    /**
     * The views are looked up again on every call instead of being cached. categoryVO must be
     * non-null, since its name is read first. The more-click listener is set only when hasMore is
     * true, so when hasMore is false a listener from an earlier call stays in place.
     */
    public void setData(CategoryMediaVO categoryVO) {
        ViewHolder viewHolder = createViewHolder(contentView);
        viewHolder.title.setTagText(categoryVO.categoryName);
        viewHolder.title.setMoreVisible(categoryVO.hasMore);
        if (categoryVO.hasMore) {
            viewHolder.title.setOnMoreClickListener(new CategoryMoreClickListener(this));
        }
        final List<MediaVO> mediaList = categoryVO != null ? categoryVO.mediaVOList : null;
        // Each call builds a fresh adapter, so the grid shows only this category's media, and the
        // item listener is bound to that same adapter.
        CategoryMediaAdapter adapter = new CategoryMediaAdapter(context, mediaList);
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.gridView.setOnItemClickListener(new CategoryItemClickListener(this, adapter));
    }

    public interface CategoryClickListener {
        /**
         * 更多点击
         * */
        void onMoreClick();

        /**
         * item点击
         * */
        void onMediaClick(MediaVO vo);
    }
}
