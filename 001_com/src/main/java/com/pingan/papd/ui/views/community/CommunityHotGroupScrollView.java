package com.pingan.papd.ui.views.community;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.GroupInfo;

import java.util.List;

/**
 * A horizontal row of hot chat groups, one cell (group name) each, and a last "more" cell.
 * A click on a cell goes to onItemClick with its group, the last cell to onMore.
 */
public class CommunityHotGroupScrollView extends HorizontalScrollView {

    public interface OnViewClickListener {
        void onItemClick(GroupInfo groupInfo);

        void onMore();
    }

    private final LinearLayout row;
    private OnViewClickListener listener;

    public CommunityHotGroupScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<GroupInfo> groups) {
        row.removeAllViews();
        if (groups == null) {
            return;
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final GroupInfo group : groups) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            cell.setText(group.name);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(group);
                    }
                }
            });
            row.addView(cell);
        }
        TextView more = new TextView(getContext());
        more.setGravity(Gravity.CENTER);
        more.setPadding(padding, padding, padding, padding);
        more.setText("...");
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMore();
                }
            }
        });
        row.addView(more);
    }
}
