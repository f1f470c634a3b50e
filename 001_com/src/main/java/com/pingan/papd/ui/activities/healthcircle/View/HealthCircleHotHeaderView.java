package com.pingan.papd.ui.activities.healthcircle.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsHotInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;

/**
 * The hot topics above the find page's list, one line per topic; a click reports the topic's
 * position.
 */
public class HealthCircleHotHeaderView extends LinearLayout {

    public interface ItemClickListener {
        void onItemClick(int selPosition);
    }

    private ItemClickListener itemClickListener;

    public HealthCircleHotHeaderView(Context context) {
        this(context, null);
    }

    public HealthCircleHotHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the hot topics of the bundle; none clears the header. */
    public void setData(SnsHotInfo hotInfo) {
        removeAllViews();
        if (hotInfo == null || hotInfo.hotTopicInfoList == null) {
            return;
        }
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < hotInfo.hotTopicInfoList.size(); i++) {
            SnsTopicInfo topic = hotInfo.hotTopicInfoList.get(i);
            TextView line = new TextView(getContext());
            line.setPadding(padding, padding, padding, padding);
            line.setText("#" + topic.topic + "#");
            final int position = i;
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            addView(line);
        }
    }
}
