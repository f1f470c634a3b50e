/*
 * Shows a titled, non-scrolling list of anchors backed by one adapter that shares this view's
 * anchors list. setData chooses between a title-bar more link and a bottom expand control from the
 * ranking type and anchor count, refills the shared list, toggles the empty message and sets the
 * expand or collapse state. Clicks on rows, the title more link and the expand control go to
 * listener classes that receive this view.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.ActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.AnchorAdapter;
import com.pingan.papd.ui.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LSAnchorListItemView extends LinearLayout {

    private LinearLayout moreLayout;
    private ImageView moreIcon;
    private TextView moreText;
    private NoScrollListView listView;
    private LSTopTitle titleView;
    private Context context;
    private View rootView;
    private LinearLayout emptyLayout;
    private AnchorAdapter anchorAdapter;
    private ActionsCreator actionsCreator;

    @TargetApi(11)
    public LSAnchorListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LSAnchorListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSAnchorListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ls_anchor_view, this, true);
        context = getContext();
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_anchor);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreIcon = (ImageView) rootView.findViewById(R.id.iv_loading_more);
        moreText = (TextView) rootView.findViewById(R.id.tv_loading_more);
        listView = (NoScrollListView) rootView.findViewById(R.id.lv);
        titleView = (LSTopTitle) rootView.findViewById(R.id.hot_topic_title);
        // The adapter is given the anchors list itself, so setData refills that list in place
        // instead of replacing the adapter.
        anchorAdapter = new AnchorAdapter(context, anchors);
        listView.setAdapter(anchorAdapter);
        listView.setOnItemClickListener(new AnchorListItemClickListener(this));
    }

    public interface AnchorItemListener {
        public void onAnchorClick(AnchorVO anchor);

        public void onTitleMoreClick();

        public void onExpandChanged(int type,boolean flag);
    }

    public void setmActionsCreator(ActionsCreator mActionsCreator) {
        this.actionsCreator = mActionsCreator;
    }

    AnchorItemListener itemListener;

    public void setItemClickListener(AnchorItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Shared with the adapter; assigning a new list here would leave the adapter holding the old
     * one.
     */
    public List<AnchorVO> anchors = new ArrayList<AnchorVO>();

    /**
     * Type 10 hides the bottom control and shows the title more link when there are at least 3
     * anchors; any other type hides the title link and shows the bottom control only for more than
     * 3. Example: 3 anchors shows the title link for type 10 but no control for other types. Null
     * data does nothing.
     */
    public void setData(AnchorRankingVO data) {
        if (data != null) {
            anchorAdapter.setActionsCreator(actionsCreator);
            titleView.setTagText(data.title);
            if (10 == data.type) {
                moreLayout.setVisibility(View.GONE);
                if (data.anchors != null && data.anchors.size() >= 3) {
                    titleView.setMoreVisible(true);
                    titleView.setOnMoreClickListener(new TitleMoreClickListener(this));
                } else {
                    titleView.setMoreVisible(false);
                }
            } else {
                titleView.setMoreVisible(false);
                if (data.anchors != null && data.anchors.size() > 3) {
                    moreLayout.setVisibility(View.VISIBLE);
                    moreLayout.setOnClickListener(new ExpandClickListener(this,data));
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
            }
            if (anchors != null) {
                // Cleared before refilling so repeated calls never accumulate old anchors.
                anchors.clear();
            }
            if (null == data.anchors || 0 == data.anchors.size()) {
                emptyLayout.setVisibility(VISIBLE);
            } else {
                emptyLayout.setVisibility(GONE);
                if (anchors != null) {
                    anchors.addAll(data.anchors);
                }
            }
            updateMoreButton(data);
        }
    }

    /**
     * flag true shows the expand label and icon and collapses the adapter; false shows the
     * collapse label and icon and expands it.
     */
    public void updateMoreButton(AnchorRankingVO recommendItem) {
        if (recommendItem.flag) {
            moreText.setText("展开更多");
            moreIcon.setImageResource(R.drawable.sy_jkjh_xl);
            anchorAdapter.setCollapsed(true);
        } else {
            moreText.setText("收起");
            moreIcon.setImageResource(R.drawable.sy_jkjh_sq);
            anchorAdapter.setCollapsed(false);
        }
    }

}
