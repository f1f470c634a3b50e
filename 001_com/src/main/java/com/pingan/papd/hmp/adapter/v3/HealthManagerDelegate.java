/*
 * Adapter delegate for the health-manager module, laid out as a title header over a grid of
 * showcase image cards. The delegate creates one ViewHolder per inflated item, and the holder
 * installs its click handlers once in its constructor. Each bind hands over the full item list and
 * a position, from which the holder extracts one page-info record. The header shows that record's
 * title and the grid shows the showcases of its first booth. A tap on a card or on the header
 * opens the linked scheme and records a tracking event named for this module.
 */
package com.pingan.papd.hmp.adapter.v3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.v2.title.HorizontalTitleViewDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.views.hmp.v3.BaseItemUrlProvider;
import com.pingan.papd.ui.views.hmp.v3.ItemUrlProvider;
import com.pingan.papd.ui.views.hmp.v3.VerticalGridCardImageView;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class HealthManagerDelegate extends BaseDelegate {
    /**
     * Casts the generic holder to this delegate's ViewHolder, so only holders from
     * createViewHolder may be bound here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(BaseViewHolder holder, List data, int position) {
        bindViewHolder((ViewHolder) holder, data, position);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent; the recycler attaches the view, and parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_hmp_health_manager_layout, parent, false));
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> data, int position) {
        holder.bindData(context, data, position);
    }

    protected HealthManagerDelegate() {
        // No argument goes to the base class; context comes from BaseDelegate.
        super(null);
    }

    class ViewHolder extends BaseViewHolder<View> {
        private HorizontalTitleViewDelegate titleDelegate;
        private VerticalGridCardImageView gridView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleDelegate = new HorizontalTitleViewDelegate(itemView);
            // Runs on header taps that carry operation content, ahead of the header's own
            // navigation.
            titleDelegate.setOnEventListener(new HorizontalTitleViewDelegate.OnEventListener() {
                @Override
                public void onEvent(HorizontalTitleViewDelegate.TitleInfo titleInfo) {
                    EventHelper.trackEventWithValue(HealthManagerDelegate.this.context, "pajk_med_home_hth_mgt_center_more_click", "");
                }
            });
            gridView = (VerticalGridCardImageView) ViewUtil.findView(itemView, R.id.hm_layout);
            gridView.setOnItemClickListener(new VerticalGridCardImageView.OnItemClickListener() {
                @Override
                public void onItemClick(ItemUrlProvider itemUrlProvider, int position) {
                    handleItemClick((BaseItemUrlProvider) itemUrlProvider, position);
                }

                public void handleItemClick(BaseItemUrlProvider itemUrlProvider, int position) {
                    // A provider with no showcase data is ignored, with no navigation and no
                    // event.
                    OPMShowcase showcase = itemUrlProvider.getData();
                    if (showcase != null) {
                        SchemeUtil.openScheme(null, HealthManagerDelegate.this.context, showcase.operationContent);
                        // Position is the card's index in the grid, sent as text alongside the
                        // title; a missing title is sent as "null".
                        EventHelper.trackEventWithVarargs(HealthManagerDelegate.this.context, "pajk_med_home_hth_mgt_center_click", "\u70b9\u6807\u9898",
                                "index", position + "", "title", showcase.title + "");
                    }

                }
            });

            // Cards get a width-to-height rate of 21/9, about 2.33.
            gridView.setItemWidthHeightRate(21f / 9f);

        }

        /**
         * Without a record the grid is emptied with null; the header handles a null record by
         * hiding.
         */
        public void bindData(Context context, List<BaseModuleItem> data, int position) {
            OPMMainPageInfo pageInfo = getPageInfo(data, position);
            titleDelegate.bindPageInfo(pageInfo);

            if (pageInfo != null) {
                OPMBooth opmBooth = pageInfo.getFirstOPMBooth();
                if (opmBooth != null) {
                    gridView.bindData(BaseItemUrlProvider.from(opmBooth.showcases));
                }
            } else {
                gridView.bindData(null);
            }
        }

        // 取出数据
        private OPMMainPageInfo getPageInfo(List<BaseModuleItem> data, int position) {
            // Size falls back to 0 for a null list, which sends every non-negative position to the
            // null return; with 5 items, position 5 is rejected because the last valid index is 4.
            int size = data == null ? 0 : data.size();
            if (position > size - 1) {
                PajkLogger.log("HealthManagerDelegate", "getRCMainPageInfo: position=" + position + ", size=" + size);
                return null;
            }
            BaseModuleItem moduleItem = data.get(position);
            if (moduleItem == null) {
                PajkLogger.log("HealthManagerDelegate", "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            // getModuleItemData must return an OPMMainPageInfo here, or a ClassCastException is
            // thrown.
            OPMMainPageInfo pageInfo = (OPMMainPageInfo) moduleItem.getModuleItemData();
            if (pageInfo == null) {
                PajkLogger.log("HealthManagerDelegate", "getRCMainPageInfo: pageInfo maybe not null!");
                return null;
            }
            return pageInfo;
        }
    }
}
