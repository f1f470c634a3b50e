/*
 * Renders evaluation search results for the shared search result base view and overrides its
 * divider and container hooks. createItemView keeps the row's views in fields for bindView to
 * fill, so each bind must follow the creation of its own row.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loading.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganEvaluationEntity;
import com.pingan.papd.R;

public class EvaluationResultView extends SearchResultBaseView<LoganEvaluationEntity> {

    public EvaluationResultView(Context context) {
        super(context);
    }

    public EvaluationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluationResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mJoinPeopleNum;

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View rootView = inflate(getContext(), R.layout.view_search_result_evaluation_item, null);
        mIcon = (ImageView) rootView.findViewById(R.id.item_icon_iv);
        mTitle = (TextView) rootView.findViewById(R.id.item_title_tv);
        mJoinPeopleNum = (TextView) rootView.findViewById(R.id.item_join_people_num);
        return rootView;
    }

    /**
     * Each call inflates a new divider view from its layout.
     */
    @Override
    public View getDivider() {
        return inflate(getContext(), R.layout.view_search_result_item_divider, null);
    }

    @Override
    public ViewGroup getContainerWrapperView() {
        // Wraps the item list in a white LinearLayout padded by margin_10dp on the left, top and
        // right, with no padding at the bottom.
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_10dp);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout itemListWrapper = new LinearLayout(getContext());
        itemListWrapper.setPadding(padding, padding, padding, 0);
        itemListWrapper.setBackgroundColor(Color.WHITE);
        return itemListWrapper;
    }

    @Override
    public void bindView(View itemView, int position, LoganEvaluationEntity data) {
        // Only the name and the image are bound. The image URL is passed as is, with the list
        // placeholder drawable as the default.
        mTitle.setText(data.name);
        ImageLoader2.loadImage(getContext(), mIcon, data.img, R.drawable.ground_liebiaomoren);
    }

    @Override
    public String getTitle(int resultNum) {
        // Puts the result count into the evaluation heading string.
        return getContext().getString(R.string.search_result_title_evaluation, resultNum);
    }
}
