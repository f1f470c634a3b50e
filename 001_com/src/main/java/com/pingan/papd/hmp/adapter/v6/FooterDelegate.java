/*
 * Shows the footer row of the home page list: it inflates a layout holding one TextView, fills it
 * with the summary text of the OPMMainPageInfo carried by the bound item, and two seconds later
 * turns that text into an endlessly repeating marquee. The adapter framework calls
 * onCreateItemViewHolder and onBindItemViewHolder, which hand off to createViewHolder and
 * bindViewHolder. getMainPageInfo guards the lookup, logging and returning null for a position
 * past the end, a null item or null data, and in those cases the text is left untouched.
 */
package com.pingan.papd.hmp.adapter.v6;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

/**
 * 首页底部模块
 */
public class FooterDelegate extends BaseDelegate {
    protected FooterDelegate() {
        super(null);
    }


    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, List items, int position) {
        // The cast holds only for holders built by this delegate's onCreateItemViewHolder, so this
        // delegate must be registered for its own view type.
        bindViewHolder((ViewHolder) viewHolder, items, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // The context used here is the inherited field; inflating with the parent but attachToRoot
        // false gives the row proper layout params while leaving attachment to the RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ViewHolder(context, layoutInflater.inflate(R.layout.view_mp_footer_layout, parent, false)
        );
    }

    public void bindViewHolder(final ViewHolder holder, List<BaseModuleItem> items, int position) {
        OPMMainPageInfo pageInfo = getMainPageInfo(items, position);
        if (pageInfo == null) return;
        String summary = pageInfo.summary;
        // A null summary becomes an empty string, so a recycled holder never keeps the text of the
        // item it showed before.
        holder.summaryView.setText(summary == null ? "" : summary);
        // The Runnable captures the holder, not the item, so it acts on whatever the holder shows
        // when the two seconds are up; each bind posts one more such Runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.summaryView.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 跑马灯
                // A marquee scrolls only while its TextView has focus or is selected; focusable
                // alone takes no focus, so the view is also selected to start it.
                holder.summaryView.setFocusable(true);
                holder.summaryView.setFocusableInTouchMode(true);
                holder.summaryView.setMarqueeRepeatLimit(-1); //无限重复
                holder.summaryView.setSelected(true);

            }
        }, 2000); //两秒后开始滚动

    }

    private OPMMainPageInfo getMainPageInfo(List<BaseModuleItem> items, int position) {
        // A null list counts as size 0, so the check below returns null before items.get is
        // reached; for example size 3 and position 3 gives 3 > 2 and returns null.
        int size = items == null ? 0 : items.size();
        if (position > size - 1) {
            PajkLogger.log("FooterDelegate", "getRCMainPageInfo: position=" + position + ", size=" + size);
            return null;
        }

        BaseModuleItem moduleItem = items.get(position);
        if (moduleItem == null) {
            PajkLogger.log("FooterDelegate", "getRCMainPageInfo: moduleItem maybe not null!");
            return null;
        }

        // The module item must carry OPMMainPageInfo data; any other type makes this cast throw
        // ClassCastException.
        OPMMainPageInfo pageInfo = (OPMMainPageInfo) moduleItem.getModuleItemData();
        if (pageInfo == null) {
            PajkLogger.log("FooterDelegate", "getRCMainPageInfo: pageInfo maybe not null!");
            return null;
        }

        return pageInfo;
    }


    public class ViewHolder extends BaseViewHolder<View> {
        private TextView summaryView;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            // The view found under this id must be a TextView in view_mp_footer_layout, or the
            // cast fails when the holder is created.
            summaryView = (TextView) findView(itemView, R.id.legal_case);
        }
    }
}
