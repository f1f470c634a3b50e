/*
 * Renders news search results, each item showing a thumbnail, a title and a summary, by filling
 * the hooks of SearchResultBaseView. createItemView stores the item's child views in fields, and
 * bindView writes into the views from the latest createItemView call, not into itemView. The
 * setData and initView overrides only delegate to the base class.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.core.helper.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

import java.util.List;

public class NewsResultView extends SearchResultBaseView<LoganNewsEntity> {
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDesc;

    public NewsResultView(Context context) {
        super(context);
    }

    public NewsResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int position) {
        final View view = View.inflate(getContext(), R.layout.view_search_result_news_item, null);
        mIcon = (ImageView) view.findViewById(R.id.item_icon);
        mTitle = (TextView) view.findViewById(R.id.item_title);
        mDesc = (TextView) view.findViewById(R.id.item_desc);

        return view;
    }

    @Override
    public void bindView(View itemView, int postion, LoganNewsEntity entity) {
        mTitle.setText(entity.title);
        mDesc.setText(entity.content);

        // Loads a 120x120 thumbnail of img, with a list placeholder drawable as default.
        ImageLoader2.displayImage(getContext(), mIcon, ImageUtils.getThumbnailFullPath(entity.img, "120x120"), R.drawable.ground_liebiaomoren);
    }

    @Override
    public String getTitle(int itemCount) {
        return getContext().getString(R.string.search_result_title_news, itemCount);
    }

    @Override
    public void setData(List<LoganNewsEntity> list) {
        // Delegates unchanged; there is no news-specific handling.
        super.setData(list);
    }

    @Override protected void initView() {
        super.initView();
    }
}
