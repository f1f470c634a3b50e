/*
 * Shows a list of medicine entries by filling the row hooks of BaseItemListView; each row has a
 * thumbnail, a name and an optional spec line. createItemView inflates a row and keeps its icon,
 * title and description views in fields. bindView then writes the entity into those kept views,
 * and getTitle formats a heading from the item count.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.display.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganMedicineEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

public class NewsItemView extends BaseItemListView<LoganMedicineEntity> {

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDesc;
    private Context mContext;

    public NewsItemView(Context context) {
        super(context);
        mContext = context;
    }

    public NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View view = View.inflate(getContext(), R.layout.view_search_result_drug_item, null);
        mIcon = (ImageView) ViewFinder.findView(view, R.id.item_icon);
        mTitle = (TextView) ViewFinder.findView(view, R.id.item_title);
        mDesc = (TextView) ViewFinder.findView(view, R.id.item_desc);

        // The separator line is hidden on the final row only: with getCount() of 3, the row at
        // position 2 loses its line while rows 0 and 1 keep it.
        final int lastItemIndex = getCount() - 1;
        if (position == lastItemIndex) {
            View line = ViewFinder.findView(view, R.id.sp_line_view);
            line.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void bindView(View view, int position, LoganMedicineEntity item) {
        mTitle.setText(item.name);
        // An empty or null spec clears the text. Otherwise the spec follows the label directly,
        // with no separator added between them.
        if (TextUtils.isEmpty(item.spec)) {
            mDesc.setText("");
        } else {
            String spec = mContext.getString(R.string.lable_spec);
            mDesc.setText(spec + item.spec);
        }
        String imageUrl = ImageUtils.getThumbnailFullPath(item.img, "120x120");
        ImageLoader2.displayImage(getContext(), mIcon, imageUrl, R.drawable.ground_liebiaomoren);
    }

    @Override
    public String getTitle(int count) {
        return getContext().getString(R.string.search_result_title_drug, count);
    }
}
