/*
 * Builds the famous-doctor free consultation module. It shows a title row that opens a jump URL,
 * an optional HTML summary, and a horizontal RecyclerView of doctor cards. The delegate, not the
 * holder, owns the item adapter, the spacing decoration, the backing list and the context captured
 * at creation, so every holder it creates shares one adapter and one list. bindViewHolder
 * collapses the row first and expands it only after finding page data with at least one consult
 * item.
 */
package com.pingan.papd.hmp.adapter.v8;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FamousDocFreeConsultDelegate extends BaseDelegate {
    private static final String TAG = "FamousDocFreeConsultDelegate";

    /**
     * Captured from the parent in createViewHolder before the holder is built, because the
     * holder's constructor uses it for its layout manager.
     */
    private Context itemContext;
    private FamousDocFreeConsultItemAdapter itemAdapter;
    /**
     * Passed to the adapter by reference and refilled in place on each bind, so the adapter always
     * reads the latest items from this one object.
     */
    private List<FamousDocFreeConsult.ItemData> consultItems = new ArrayList<>();
    private LayoutInflater inflater;
    private FamousDocFreeConsultItemDecoration itemDecoration;

    protected FamousDocFreeConsultDelegate() {
        super(null);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        itemContext = parent.getContext();
        inflater = LayoutInflater.from(itemContext);
        // Inflated against the parent without attaching, so the root gets
        // RecyclerView.LayoutParams, which applyVisibility casts and changes.
        View rootView = inflater.inflate(R.layout.main_page_item_famous_doctor_free_consult, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    public void bindViewHolder(final ViewHolder holder, List<BaseModuleItem> list, int position) {
        BaseModuleItem baseModuleItem = list.get(position);
        // Collapsing first means every early return below leaves the row hidden at zero size
        // instead of showing stale content.
        holder.applyVisibility(false);

        if (baseModuleItem == null) {
            PajkLogger.log(TAG, "onBindItemViewHolder: baseModuleItem maybe not null!");
            return;
        }

        OPMMainPageInfo mainPageInfo = getMainPageInfo(list, position);
        if (mainPageInfo == null) {
            PajkLogger.log(TAG, "onBindItemViewHolder: mainPageInfo maybe not null!");
            return;
        }

        final FamousDocFreeConsult consult = mainPageInfo.famousDocFreeConsult;

        // A missing module, a null item array or an empty item array all keep the row collapsed.
        if (consult == null || consult.items == null || consult.items.length <= 0) {
            PajkLogger.log(TAG, "onBindItemViewHolder: famousDocFreeConsult maybe not null");
            return;
        }

        holder.applyVisibility(true);
        holder.titleText.setText(consult.title);
        // Html.fromHtml runs only for a non-empty summary; an empty one hides the summary view.
        String desc = !TextUtils.isEmpty(consult.summary) ? consult.summary : null;
        if (TextUtils.isEmpty(desc)) {
            holder.summaryText.setVisibility(View.GONE);
        } else {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(Html.fromHtml(desc));
        }

        // Replaced on every bind so the click opens the jump URL of the consult bound last, after
        // logging the title-click event with its label.
        holder.titleRoom.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onViewClick(View v) {
                EventHelper.onEventWithLabel(context, "pajk_med_home_famousdoclive_more_click","点标题");
                SchemeUtil.openScheme(null, itemContext, consult.jumpUrl);
            }
        });

        if (consult.items != null && consult.items.length > 0) {

            holder.consultList.setVisibility(View.VISIBLE);
            if (itemDecoration == null) {
                itemDecoration = new FamousDocFreeConsultItemDecoration(DisplayUtil.dpToPx(itemContext, 6.0F));
            }

            // Removing before adding keeps the shared decoration attached once; rebinding the same
            // list would otherwise stack another 6dp gap after every card each time.
            holder.consultList.removeItemDecoration(itemDecoration);
            holder.consultList.addItemDecoration(itemDecoration);
            // The adapter is created only once and attached to any holder lacking it. Later binds refill the shared list
            // in place and notify, so the adapter sees the new items through the same list object.
            if (itemAdapter == null) {
                consultItems.clear();
                consultItems.addAll(Arrays.asList(consult.items));
                itemAdapter = new FamousDocFreeConsultItemAdapter(itemContext, consultItems);
                holder.consultList.setAdapter(itemAdapter);
            } else {
                consultItems.clear();
                consultItems.addAll(Arrays.asList(consult.items));
                itemAdapter.notifyDataSetChanged();
                // A holder created after the adapter already exists gets it attached here.
                if (holder.consultList.getAdapter() != itemAdapter) {
                    holder.consultList.setAdapter(itemAdapter);
                }
            }
        } else {
            holder.consultList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the position is past the end, the item is null or its data is null. For
     * example, position 3 with size 3 fails because 3 > 2. The cast expects the module data to be
     * an OPMMainPageInfo.
     */
    private OPMMainPageInfo getMainPageInfo(List<BaseModuleItem> list, int position) {
        int size = list == null ? 0 : list.size();
        if (position > size - 1) {
            PajkLogger.log(TAG, "getRCMainPageInfo: position=" + position + ", size=" + size);
            return null;
        }

        BaseModuleItem moduleItem = list.get(position);
        if (moduleItem == null) {
            PajkLogger.log(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
            return null;
        }

        OPMMainPageInfo pageInfo = (OPMMainPageInfo) moduleItem.getModuleItemData();
        if (pageInfo == null) {
            PajkLogger.log(TAG, "getRCMainPageInfo: pageInfo maybe not null!");
            return null;
        }

        return pageInfo;
    }

    public class ViewHolder extends BaseViewHolder<View> {

        View rootView;
        TextView titleText;
        TextView summaryText;
        RecyclerView consultList;
        RelativeLayout titleRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.famous_doc_free_consult_title);
            summaryText = (TextView) itemView.findViewById(R.id.famous_doc_free_consult_doc_num_desc);
            consultList = (RecyclerView) itemView.findViewById(R.id.famous_doc_free_consult_data);
            titleRoom = (RelativeLayout) itemView.findViewById(R.id.title_room);

            consultList.setAnimation(null);
            // Horizontal scrolling list. itemContext is already set because createViewHolder
            // assigns it before calling this constructor.
            consultList.setLayoutManager(new LinearLayoutManager(itemContext, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * A hidden row is GONE and also sized 0 by 0, so it takes no space in the list. A shown
         * row wraps its height and fills the width.
         */
        public void applyVisibility(boolean visible) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            if (visible) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            rootView.setLayoutParams(layoutParams);
        }

    }
}
