/*
 * Adds the "collect gift" banner module to the medical main page. It inflates a layout holding an
 * AutoScrollViewPager2 and a circle indicator. Its ViewHolder wires one MedicalGiftBannerAdapter
 * to the pager when it is created. On every bind it pulls the booth list out of the widget
 * module's content, sizes the indicator, pushes margin, corner radius and booths into the adapter,
 * and starts auto-scrolling. The whole item is hidden whenever the item, the booth response or its
 * booth list is null.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.gift;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.advertmodule.util.DensityUtil;
import com.pingan.papd.R;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentDynamicRightBooth;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VDynamicRightBooth;
import com.pingan.papd.medical.mainpage.ventity.listitem.DrawGiftGuaranteeItemInfo;
import com.pingan.views.indicator.ViewPage2CircleIndicator;
import com.pingan.views.viewpager2.autoscroll.AutoScrollViewPager2;

import java.util.ArrayList;
import java.util.List;

public class MedicalGiftBannerDelegate extends AbsLifeCycleDelegate implements ActivityLifecycle, FragmentVisibleToUser {

    public MedicalGiftBannerDelegate(Context context) {
        super(context);
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
        }
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly. The fixed id lets
     * the banner view be found under parentView.
     */
    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup parentView) {
        View view = inflater.inflate(R.layout.item_medical_gift_banner,
                parentView, false);
        view.setId(R.id.medical_item_banner_view);
        parentView.addView(view);
    }

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View itemView) {
        return createGiftViewHolder(itemView);
    }

    /**
     * createViewHolder goes through this protected hook so that a subclass can return its own
     * ViewHolder type.
     */
    protected ViewHolder createGiftViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Holds the pager, its adapter and the indicator for one gift-banner item, created once and
     * reused across binds.
     */
    static class ViewHolder extends AbsTitleBaseViewHolder<View, DrawGiftGuaranteeItemInfo> {
        private AutoScrollViewPager2 viewPager;
        private MedicalGiftBannerAdapter adapter;
        private ViewPage2CircleIndicator indicator;

        public ViewHolder(View itemView) {
            super(itemView);
            viewPager = (AutoScrollViewPager2) itemView.findViewById(R.id.viewpager_gift);
            // Starts with an empty list. The real booths arrive later through setBooths in
            // bindData.
            adapter = new MedicalGiftBannerAdapter(itemView.getContext(), new ArrayList<VDynamicRightBooth>());
            viewPager.setAdapter(adapter);
            indicator = (ViewPage2CircleIndicator) itemView.findViewById(R.id.medical_banner_dot);
            // The indicator follows page changes of this pager. Snap mode makes the dot jump
            // between positions instead of sliding.
            indicator.setViewPager(viewPager);
            indicator.setSnap(true);
        }

        @Override
        protected void bindData(DrawGiftGuaranteeItemInfo item, int position) {
            super.bindData(item, position);
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            DCWidgetModuleInfo dcWidgetContentInfo = item.getData();
            // The module content is cast to DCWidgetContentDynamicRightBooth, so this holder
            // assumes its item always carries that widget type.
            DCWidgetContentDynamicRightBooth contentInfo = (DCWidgetContentDynamicRightBooth) dcWidgetContentInfo.realWidgetContent.toRealDCWidgetContent();
            if (contentInfo.vDynamicRightBoothsResp == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            List<VDynamicRightBooth> booths = contentInfo.vDynamicRightBoothsResp.dynamicBooths;
            if (booths == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // With one booth the adapter reports a single page, so the indicator is hidden and
            // looping turned off. Otherwise the indicator loops and shows one dot per real booth,
            // matching the adapter's modulo over Integer.MAX_VALUE pages.
            if (booths.size() == 1) {
                indicator.setVisibility(View.INVISIBLE);
                indicator.setInfiniteLoop(false);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setInfiniteLoop(true);
                indicator.setCount(booths.size());
            }

            // The margin goes in before setBooths, because setBooths notifies and the rebind must
            // see the new margin.
            adapter.setHorizontalMargin(getLeftMargin(item));
            adapter.setBooths(booths, getCornerRadius(item));
            adapter.notifyDataSetChanged();
            // Auto-scroll is started on every bind, once the adapter holds the new booths.
            viewPager.startAutoScroll();
        }

        /**
         * The border's cornerRadius is treated as dp and converted to pixels for the adapter. A
         * missing module or border falls back to a new DCWidgetBorder.
         */
        private int getCornerRadius(DrawGiftGuaranteeItemInfo item) {
            DCWidgetBorder border = null;
            DCWidgetModuleInfo moduleInfo = item != null ? item.getData() : null;
            if (moduleInfo != null && moduleInfo.widgetBorder != null)
                border = moduleInfo.widgetBorder;
            else border = new DCWidgetBorder();
            return DensityUtil.dip2px(itemView.getContext(), border.cornerRadius);
        }

        /**
         * Returns the border's leftMargin unconverted, because the adapter itself doubles it and
         * converts it from dp.
         */
        private int getLeftMargin(DrawGiftGuaranteeItemInfo item) {
            DCWidgetBorder border = null;
            DCWidgetModuleInfo moduleInfo = item != null ? item.getData() : null;
            if (moduleInfo != null && moduleInfo.widgetBorder != null)
                border = moduleInfo.widgetBorder;
            else border = new DCWidgetBorder();
            return border.leftMargin;
        }
    }
}
